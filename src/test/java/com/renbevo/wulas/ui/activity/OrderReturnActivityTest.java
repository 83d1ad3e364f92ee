/*
 * Checks the return screen, opened with a "type" extra (9 for an order, 10 for a deal) and the
 * order id. An empty reason is refused with a toast, and the counter shows how many of 50
 * characters remain. A sent reason moves the order to a returned status and reopens the signing
 * tabs with CLEAR_TOP. The server state is read back through order() after each send. A return the
 * server refuses for the order's status leaves the screen open with nothing started.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.renbevo.wulas.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.renbevo.wulas.ui.activity.SignOrderActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 returning an order (type 9) or a deal (type 10) with a reason. */
public class OrderReturnActivityTest extends OrderTestBase {

    static OrderReturnActivity open(String type, String roId) {
        return start(OrderReturnActivity.class, new Intent().putExtra("type", type).putExtra("id", roId));
    }

    @Test
    public void orderIsReturnedWithItsReason() throws Exception {
        login();
        OrderReturnActivity a = open("9", "RO1012");
        assertEquals("还能输入50字", shown(a, R.id.tv_surplus));
        click(a.findViewById(R.id.btn_sure));
        assertEquals("请填写退回的原因!", ShadowToast.getTextOfLatestToast());
        // The typed reason is longer than the limit, and the counter must read 0, not a negative
        // number.
        type(a, R.id.et_return, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
        assertEquals("还能输入0字", shown(a, R.id.tv_surplus));   // 50 characters at most
        type(a, R.id.et_return, "佣金方案选错了，请重新选择");
        // 13 characters typed leaves 37 of 50.
        assertEquals("还能输入37字", shown(a, R.id.tv_surplus));
        click(a.findViewById(R.id.btn_sure));
        Intent tabs = waitForStarted(TabSignOrderActivity.class);
        assertTrue((tabs.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        JSONObject o = order("RO1012");
        // Type 9 on an order gives status 55, listed as 退回 in the order tab.
        assertEquals(55, o.getInt("roStatus"));
        assertEquals("佣金方案选错了，请重新选择", o.getString("returnTxt"));
        TabSignOrderActivity list = start(TabSignOrderActivity.class, tabs);
        ListView orders = TabSignOrderActivityTest.list(list.orderFragment);
        waitFor(() -> "退回".equals(TabSignOrderActivityTest.labels(orders).get("RO1012")));
    }

    @Test
    public void dealIsReturnedAndAReviewedOrderIsNot() throws Exception {
        login();
        OrderReturnActivity a = open("10", "RO1021");
        type(a, R.id.et_return, "合同号填错");
        click(a.findViewById(R.id.btn_sure));
        TabSignOrderActivity list = start(TabSignOrderActivity.class, waitForStarted(TabSignOrderActivity.class));
        // Type 10 on a deal gives status 75.
        assertEquals(75, order("RO1021").getInt("roStatus"));
        // The returned deal is looked for in the deal tab's list, reached through its radio
        // button.
        click(list.findViewById(R.id.rb_wait_deal));
        ListView deals = TabSignOrderActivityTest.list(list.dealFragment);
        waitFor(() -> "退回".equals(TabSignOrderActivityTest.labels(deals).get("RO1021")));

        OrderReturnActivity b = open("9", "RO1015");      // 45: under review
        type(b, R.id.et_return, "资料不全");
        click(b.findViewById(R.id.btn_sure));
        waitForToast("当前状态（下定审核中）不能进行此操作");
        assertNull(shadowOf(b).getNextStartedActivity());
        // The refusal keeps the status at 45 and the screen open; only cancel finishes it.
        assertEquals(45, order("RO1015").getInt("roStatus"));
        assertFalse(b.isFinishing());
        click(b.findViewById(R.id.btn_cancel));
        assertTrue(b.isFinishing());
    }
}
