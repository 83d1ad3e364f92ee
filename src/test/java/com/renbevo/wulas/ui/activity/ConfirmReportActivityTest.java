/*
 * Drives the report confirmation screen for three orders. Accepting RO1001 finishes the screen and
 * moves the order to status 10 with a safety date. Marking RO1002 invalid moves it to status 15,
 * after which a second action is refused by the server. RO1003 shows the quick-through block and
 * its call and message buttons dial or text the agent. open logs in, passes the order and customer
 * ids, and waits until the name and intent summary have loaded.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renbevo.wulas.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J10 confirming a report. */
public class ConfirmReportActivityTest extends ReportJobTest {

    private ConfirmReportActivity open(String roId, String custId, String name) throws Exception {
        login();
        Intent intent = new Intent().putExtra("roId", roId).putExtra("custId", custId);
        ConfirmReportActivity activity = start(ConfirmReportActivity.class, intent);
        // Waits for the intent summary as well as the name, because the two may load separately
        // and the tests assert on both.
        waitFor(() -> name.equals(text(activity, R.id.tv_pcd_cust_name))
                && !text(activity, R.id.tv_confirm_report_intent).isEmpty());
        return activity;
    }

    @Test
    public void acceptingTheReportMovesItOnToTheArrival() throws Exception {
        ConfirmReportActivity activity = open("RO1001", "C001", "刘德明");
        assertEquals("13700000001", text(activity, R.id.tv_pcd_cust_mobile));
        assertEquals("王建国", text(activity, R.id.tv_pcd_recomm_name));
        assertEquals("13911110001", text(activity, R.id.tv_pcd_recomm_mobile));
        assertEquals("锦绣江南", text(activity, R.id.tv_pcd_recomm_garden));
        // The summary joins type, region, rooms, price range in 万 and area range in ㎡, separated
        // by vertical bars.
        assertEquals("住宅 | 山西省-太原市 | 3居  | 100.00-150.00万 | 90～120㎡",
                text(activity, R.id.tv_confirm_report_intent));

        click(activity.findViewById(R.id.btn_report_success));
        waitFor(activity::isFinishing);
        assertEquals("报备已确认有效", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject order = order("RO1001");
        assertEquals(10, order.getInt("roStatus"));
        // Accepting stamps a non-empty safety date on the order along with status 10.
        assertFalse(order.getString("reportSafetyDate").isEmpty());
    }

    @Test
    public void invalidEndsTheReportAndAMovedReportTakesNoSecondAction() throws Exception {
        // a hidden customer's mobile is masked; no area or budget bound reads 不限
        ConfirmReportActivity activity = open("RO1002", "C002", "陈思雨");
        assertEquals("137****0002", text(activity, R.id.tv_pcd_cust_mobile));
        assertEquals("公寓 住宅 | 山西省 | 80.00-不限 万| 60～不限㎡", text(activity, R.id.tv_confirm_report_intent));
        click(activity.findViewById(R.id.btn_report_invalid));
        waitFor(activity::isFinishing);
        assertEquals("报备已标记为无效", ShadowToast.getTextOfLatestToast());
        assertEquals(15, order("RO1002").getInt("roStatus"));

        // Reopening with the same intent reloads the order, which is now invalid, so accepting it
        // is refused with a status message.
        ConfirmReportActivity again = start(ConfirmReportActivity.class, activity.getIntent());
        waitFor(() -> "陈思雨".equals(text(again, R.id.tv_pcd_cust_name)));
        click(again.findViewById(R.id.btn_report_success));
        waitForToast("当前状态（客户无效）不能进行此操作");
        assertFalse(again.isFinishing());
        // The screen stays open and the status is still 15, so the refused action changed nothing.
        assertEquals(15, order("RO1002").getInt("roStatus"));
    }

    @Test
    public void callAndMessageGoToTheAgent() throws Exception {
        ConfirmReportActivity activity = open("RO1003", "C003", "张伟");
        // a quick-through report shows its own block
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_direct_layout).getVisibility());
        assertEquals("小店区,迎泽区", text(activity, R.id.tv_needdistrict));
        assertEquals("不限", text(activity, R.id.tv_guide_district));

        // Both the dial and the SMS intents go to the agent's mobile 13911110003, not to the
        // customer's.
        click(activity.findViewById(R.id.img_pcd_call));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13911110003", call.getDataString());
        click(activity.findViewById(R.id.img_pcd_msg));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13911110003", sms.getDataString());
    }
}
