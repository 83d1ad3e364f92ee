/*
 * Drives the customer detail screen for one signed report order against the stub server. The first
 * test reads the timeline back through the list adapter and follows a click into the deal screen.
 * The second test makes the detail request fail, then opens the screen again and leaves it before
 * the reply arrives.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.ui.activity.SignDealActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J27: the older customer detail shows a signed deal with its timeline and opens the deal screen. */
public class CustDetailsActivityTest extends JobTest {

    @Test
    public void showsTheSignedDealAndItsTimeline() throws Exception {
        login();
        // The screen takes the order id from the "roId" extra, and the same id must come back
        // inside the ReportDetails handed to the deal screen.
        CustDetailsActivity activity = start(CustDetailsActivity.class, new Intent().putExtra("roId", "RO1025"));
        ListView timeline = (ListView) activity.findViewById(R.id.cd_listview);
        // Waiting for the adapter keeps the reads below from running before the detail reply is on
        // screen.
        waitFor(() -> timeline.getAdapter() != null);
        // Signed: the full mobile and the house are shown.
        assertEquals("13700000013", ((TextView) activity.findViewById(R.id.tv_pcd_cust_mobile)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.od_ll_arrive_show).getVisibility());
        assertEquals("9栋/2602", ((TextView) activity.findViewById(R.id.od_tv_house_num)).getText().toString());
        List<String> steps = new ArrayList<>();
        // Each row is built fresh through getView with no recycled view, so every timeline step is
        // read even where the list has not laid out that row.
        for (int i = 0; i < timeline.getAdapter().getCount(); i++) {
            View row = timeline.getAdapter().getView(i, null, timeline);
            steps.add(((TextView) row.findViewById(R.id.item_axis_status)).getText().toString());
        }
        // The steps must appear in this exact order, not just be present.
        assertEquals(Arrays.asList("报备客户", "客户到访", "客户下定", "客户签约"), steps);

        click(activity.findViewById(R.id.od_rl_arrive_in));
        Intent deal = waitForStarted(SignDealActivity.class);
        assertEquals("RO1025", ((ReportDetails) deal.getSerializableExtra("details")).roId);
    }

    @Test
    public void survivesAnHttpErrorAndALateReply() throws Exception {
        login();
        Intent intent = new Intent().putExtra("roId", "RO1025");
        // The detail call is set to fail with status 500 before the screen starts, so the screen's
        // first request gets the error.
        server.failNext("GetReportOrderDetail", 500);
        start(CustDetailsActivity.class, intent);
        waitForToast("连接服务器失败");
        // The same intent is reused, so the second screen asks for the same order.
        leaveBeforeTheReply(CustDetailsActivity.class, intent);   // the late reply neither crashes nor shows an error
    }
}
