/*
 * Tests the older report confirmation: it loads a report, accepts it after one failed try, then
 * finds a second decision refused because the report has moved on. The detail helper fetches a
 * report straight through the app's request helper and is shared with the arrival test.
 */
package com.renbevo.wulas.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.http.HttpRequsetHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: the older report confirmation shows the report and accepts it through the Callback form. */
public class ConfirmReportActivityTest extends JobTest {

    /**
     * Blocks on the first value the request emits and parses it as JSON; both callers use it after
     * login.
     */
    static JSONObject detail(String roId) throws Exception {
        return new JSONObject(HttpRequsetHelper.getInstance().getReportOrderDetail(roId).toBlocking().first());
    }

    @Test
    public void acceptsTheReportOnce() throws Exception {
        login();
        ConfirmReportActivity activity = start(ConfirmReportActivity.class, new Intent().putExtra("roId", "RO1001"));
        TextView name = (TextView) activity.findViewById(R.id.tv_pcd_cust_name);
        waitFor(() -> "刘德明".equals(name.getText().toString()));
        // An HTTP error on accepting is reported and the screen stays.
        server.failNext("UpdateReportByS", 500);
        click(activity.findViewById(R.id.btn_report_success));
        waitForToast("连接服务器失败");
        assertFalse(activity.isFinishing());
        // After the failed accept the loaded report is still shown, so the error does not clear
        // the screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_rcd_see).getVisibility());
        assertEquals("锦绣江南", ((TextView) activity.findViewById(R.id.tv_pcd_recomm_garden)).getText().toString());
        click(activity.findViewById(R.id.btn_report_success));
        waitForToast("报备已确认有效");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stub server now holds status 10 for the report.
        assertEquals(10, detail("RO1001").getInt("roStatus"));

        // Opened again, the report is no longer waiting: the server's reason shows and the screen stays.
        activity = start(ConfirmReportActivity.class, new Intent().putExtra("roId", "RO1001"));
        TextView again = (TextView) activity.findViewById(R.id.tv_pcd_cust_name);
        waitFor(() -> "刘德明".equals(again.getText().toString()));
        // The invalid button on an accepted report gets a refusal from the server whose message
        // starts with a fixed state prefix, and the screen stays open.
        click(activity.findViewById(R.id.btn_report_invalid));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("当前状态"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void survivesAnHttpErrorAndALateReply() throws Exception {
        login();
        Intent intent = new Intent().putExtra("roId", "RO1001");
        server.failNext("GetReportOrderDetail", 500);
        start(ConfirmReportActivity.class, intent);
        waitForToast("连接服务器失败");
        leaveBeforeTheReply(ConfirmReportActivity.class, intent);   // the late reply neither crashes nor shows an error
    }
}
