/*
 * Checks the order details screen, which open starts with a roId and a title. One test follows an
 * order from the signing tab list through details, the sign screen's submit and back, passing each
 * screen's result code and intent up with receiveResult so the screen below refreshes. Another
 * walks a table of orders to check the status label and which screen the arrive-in row opens. The
 * first test checks the failure toast and a reply that arrives after leaving.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.ReportDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 order details, opened from the order and deal lists. */
public class OrderDetailsActivityTest extends OrderTestBase {

    static OrderDetailsActivity open(String roId, String title) throws Exception {
        OrderDetailsActivity a = start(OrderDetailsActivity.class,
                new Intent().putExtra("roId", roId).putExtra("title", title));
        // The status field stays empty until the detail reply is bound, so non-empty status text
        // marks the screen as loaded.
        waitFor(() -> ((TextView) a.findViewById(R.id.wo_tv_status)).getText().length() > 0);
        return a;
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anHttpErrorIsToldAndAReplyAfterLeavingIsDropped() throws Exception {
        login();
        server.failNext("GetReportOrderDetail", 500);
        start(OrderDetailsActivity.class, new Intent().putExtra("roId", "RO1012"));
        // The 500 reply must surface as this toast.
        waitForToast("连接服务器失败");
        leaveBeforeTheReply(OrderDetailsActivity.class, new Intent().putExtra("roId", "RO1012"));
    }

    @Test
    public void orderIsShownAndItsSubmitRefreshesIt() throws Exception {
        grantPicker();
        login();
        TabSignOrderActivity tabs = start(TabSignOrderActivity.class, new Intent());
        ListView orders = TabSignOrderActivityTest.list(tabs.orderFragment);
        waitFor(() -> rows(orders).size() == 10);
        // The row is found by its order id, not a fixed position, so the list's order does not
        // change which row is clicked.
        shadowOf(orders).performItemClick(TabSignOrderActivityTest.indexOf(orders, "RO1012"));
        Intent opened = waitForStarted(OrderDetailsActivity.class);
        // Started from the list's own intent, so the extras, and the 下定详情 title checked below, are
        // exactly what the list sends.
        OrderDetailsActivity a = start(OrderDetailsActivity.class, opened);
        waitFor(() -> shown(a, R.id.wo_tv_status).length() > 0);
        assertEquals("下定详情", shown(a, R.id.title_middle_textview));
        assertEquals("冯雪", shown(a, R.id.ca_tv_cust_name));
        // Under this title the mobile is masked, unlike under the deal title checked at the end of
        // the third test.
        assertEquals("137****0012", shown(a, R.id.ca_tv_cust_mobile));
        assertEquals("赵强", shown(a, R.id.wo_tv_comm_name));
        assertEquals("锦绣江南", shown(a, R.id.wo_tv_comm_company));
        assertEquals("3栋/1802", shown(a, R.id.od_tv_house_num));
        assertEquals("待确定", shown(a, R.id.wo_tv_status));
        assertEquals("到访时间", shown(a, R.id.wo_tv_order_status));

        click(a.findViewById(R.id.od_rl_arrive_in));
        Intent intent = waitForStarted(SignOrderActivity.class);
        assertEquals("RO1012", ((ReportDetails) intent.getSerializableExtra("details")).roId);
        // the sign screen takes the details: filled at once, then the user adds both images and submits
        ActivityController<SignOrderActivity> sign = Robolectric.buildActivity(SignOrderActivity.class, intent).setup();
        SignOrderActivity s = sign.get();
        assertEquals("A套餐：总价1%", shown(s, R.id.sd_tv_house_select));
        GridView grid = s.findViewById(R.id.so_girdview);
        // Both image slots are filled, each answered by a picker result that answerPicker writes
        // to a new file.
        for (int slot = 0; slot < 2; slot++) {
            shadowOf(grid).performItemClick(slot);
            answerPicker(s);
        }
        click(s.findViewById(R.id.sure_btn_submit));
        clickInDialog("确定");
        waitFor(s::isFinishing);
        // Submitting moves the order to 45, which details then shows as 审核中.
        assertEquals(45, order("RO1012").getInt("roStatus"));
        // Robolectric does not hand a finished activity's result back to its caller, so the sign
        // screen's code and data are delivered to details by hand.
        shadowOf(a).receiveResult(intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        waitFor(() -> shown(a, R.id.wo_tv_status).equals("审核中"));
        // Details marks itself RESULT_OK after refreshing on a change, which is what lets the list
        // below refresh in turn.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("下定时间", shown(a, R.id.od_tv_order_deal));
        // back in the list the order shows under review
        a.onBackPressed();
        shadowOf(tabs).receiveResult(opened, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        waitFor(() -> "审核中".equals(TabSignOrderActivityTest.labels(orders).get("RO1012")));
    }

    @Test
    public void statusPicksTheLabelAndTheSignScreen() throws Exception {
        login();
        // roId, label, the screen the order row opens (null: none)
        Object[][] cases = {
                {"RO1015", "审核中", SignOrderActivity.class},      // 45
                {"RO1018", "退回", SignOrderActivity.class},        // 55
                {"RO1016", "待成交", SignDealActivity.class},       // 50
                {"RO1021", "待确定", SignDealActivity.class},       // 60
                {"RO1026", "退回", SignDealActivity.class},         // 75
                {"RO1024", "审核中", null},                         // 65
                {"RO1025", "成交通过", null},                       // 70
        };
        // Every case opens with the deal title; a null screen means the arrive-in click must start
        // nothing.
        for (Object[] c : cases) {
            OrderDetailsActivity a = open((String) c[0], "成交详情");
            // The roId is the assertion message, so a failing case names its order.
            assertEquals(c[0].toString(), c[1], shown(a, R.id.wo_tv_status));
            click(a.findViewById(R.id.od_rl_arrive_in));
            Intent next = shadowOf(a).getNextStartedActivity();
            if (c[2] == null) {
                assertNull(c[0].toString(), next);
            } else {
                assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
                assertEquals(c[0], ((ReportDetails) next.getSerializableExtra("details")).roId);
            }
        }
        // the deal title shows the whole mobile; both phone icons dial
        OrderDetailsActivity a = open("RO1021", "成交详情");
        // Under the deal title the mobile shows in full.
        assertEquals("13700000009", shown(a, R.id.ca_tv_cust_mobile));
        click(a.findViewById(R.id.cd_img_cust_call));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000009", dial.getDataString());
        click(a.findViewById(R.id.wo_img_comm_call));
        assertEquals("tel:13911110002", shadowOf(a).getNextStartedActivity().getDataString());
        // Only the day unit is checked, not the count.
        assertTrue(shown(a, R.id.ca_tv_protect_date).endsWith("天"));
    }
}
