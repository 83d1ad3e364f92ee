/*
 * Tests the older arrival record: it loads a visited report, shows the receptionist and customer,
 * opens the visit photo in a pager dialog and starts the order screen with the report's ids and
 * customer. A second test fails the load and then checks that a late reply is harmless.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.activity.SignOrderActivity;
import com.renbevo.wulas.widgets.dialog.PhotoViewPagerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J27: the older arrival record shows the visit, its photo, and goes on to the order screen. */
public class ConfirmDetailsActivityTest extends JobTest {

    @Test
    public void showsTheVisitAndGoesOnToTheOrder() throws Exception {
        login();
        ConfirmDetailsActivity activity = start(ConfirmDetailsActivity.class, new Intent().putExtra("roId", "RO1008"));
        TextView receptionist = (TextView) activity.findViewById(R.id.cd_img_service_name);
        // The fields fill only when the reply arrives on another thread, so the test waits for the
        // first one before reading the rest.
        waitFor(() -> "周婷".equals(receptionist.getText().toString()));
        assertEquals("13500000001", ((TextView) activity.findViewById(R.id.cd_img_service_mobile)).getText().toString());
        assertEquals("孙丽", ((TextView) activity.findViewById(R.id.ca_tv_cust_name)).getText().toString());

        click(activity.findViewById(R.id.cd_img_service_img));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoViewPagerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(activity.findViewById(R.id.cd_btn_submit_ok));
        // waitForStarted drains the started-activity queue until an intent for SignOrderActivity
        // turns up; its four extras come from the loaded report and are compared in the order
        // listed.
        Intent order = waitForStarted(SignOrderActivity.class);
        assertEquals(Arrays.asList("RO1008", "G01", "孙丽", "13700000008"), Arrays.asList(order.getStringExtra("roId"),
                order.getStringExtra("gId"), order.getStringExtra("custName"), order.getStringExtra("custMobile")));
    }

    @Test
    public void survivesAnHttpErrorAndALateReply() throws Exception {
        login();
        Intent intent = new Intent().putExtra("roId", "RO1008");
        server.failNext("GetReportOrderDetail", 500);
        start(ConfirmDetailsActivity.class, intent);
        waitForToast("连接服务器失败");
        leaveBeforeTheReply(ConfirmDetailsActivity.class, intent);   // the late reply neither crashes nor shows an error
    }
}
