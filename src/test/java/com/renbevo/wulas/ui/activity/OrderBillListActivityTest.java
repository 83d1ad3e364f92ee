/*
 * Drives the bill list screen in Robolectric against the test server. It opens the list either
 * from the home screen's returned-orders figure or directly with a "flag" extra, then waits until
 * the RecyclerView's adapter holds the expected number of rows. It then reads row text and clicks
 * rows to check which screen each row starts and with which extras. The helpers are chained: rows
 * waits for the count, row scrolls one position into view so its holder exists, and text reads one
 * TextView under it. The third test also covers paging after a failed load and the reload that
 * follows a finished action.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.http.HttpRequsetHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J21 bill list: the home screen's three figures open it by flag. */
public class OrderBillListActivityTest extends JobTest {

    /**
     * The comma list of statuses the returned-orders figure sends; tests that open the list
     * directly use it to get the same ten-row first page.
     */
    static final String FLAG_BACK = "55,57,75,77,85,92";

    /**
     * Starts the list with only the flag extra, as a home-screen figure would.
     */
    static OrderBillListActivity open(String flag) {
        return start(OrderBillListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderBillListActivity.class).putExtra("flag", flag));
    }

    /** The list's row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling alone does not bind a holder for an off-screen position; idling the main
        // looper lets the layout pass run, so the lookup below returns a holder instead of null.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RecyclerView rows(Activity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list fills from the server asynchronously, so the count is polled rather than read
        // once; the caller gets the list only once exactly count rows are bound.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void returnedOrdersFigureListsThemAndATapOpensTheirScreen() throws Exception {
        login();
        CacheStrong.currentGId = "G01";     // the project chosen before
        CacheStrong.currentGName = "锦绣江南";
        MainActivity main = start(MainActivity.class, new Intent());
        // The home figure must read 3 before the click, matching the three rows the list then
        // shows for the same project.
        waitFor(() -> "3".equals(text(main.getWindow().getDecorView(), R.id.tv_back_num)));
        click(main.findViewById(R.id.rl_back));
        // The click only records the started intent; start builds the list from that intent, so it
        // carries the flag the home screen chose.
        OrderBillListActivity activity = start(OrderBillListActivity.class, waitForStarted(OrderBillListActivity.class));
        assertEquals("退回订单", text(activity.getWindow().getDecorView(), R.id.title_middle_textview));
        RecyclerView list = rows(activity, 3);
        // Expected rows in server order: customer name, mobile, recommender and status label.
        String[][] shown = {{"林静", "13700000016", "赵强", "拒绝"}, {"杨洋", "13700000006", "李红梅", "下定退回"},
                {"王芳", "13700000004", "李红梅", "退房失败"}};
        for (int i = 0; i < shown.length; i++) {
            View row = row(list, i);
            assertEquals(shown[i][0], text(row, R.id.item_tv_cust_name));
            assertEquals(shown[i][1], text(row, R.id.item_tv_cust_mobile));
            assertEquals(shown[i][2], text(row, R.id.item_tv_recomm_name));
            assertEquals(shown[i][3], text(row, R.id.item_sign_status));
        }
        // The third row (王芳, 退房失败) opens the move-out screen, which takes its order id under "id"
        // instead of "roId".
        click(row(list, 2));
        assertEquals("RO1032", waitForStarted(BackOrderActivity.class).getStringExtra("id"));
    }

    @Test
    public void eachFlagRoutesItsRowsByStatus() throws Exception {
        login();
        OrderBillListActivity visit = open("5");
        assertEquals("报备待接收", text(visit.getWindow().getDecorView(), R.id.title_middle_textview));
        View first = row(rows(visit, 3), 0);
        // Rows of this list hide the status label and show a time instead.
        assertEquals(View.GONE, first.findViewById(R.id.item_sign_status).getVisibility());
        assertFalse(text(first, R.id.tv_time).isEmpty());
        click(first);
        // The confirm screen needs both the order id and the customer id.
        Intent intent = waitForStarted(ConfirmReportActivity.class);
        assertEquals("RO1001", intent.getStringExtra("roId"));
        assertEquals("C001", intent.getStringExtra("custId"));

        // Only the arrived order whose deal protection ends within a week.
        OrderBillListActivity order = open("25");
        assertEquals("成交待过期", text(order.getWindow().getDecorView(), R.id.title_middle_textview));
        View overdue = row(rows(order, 1), 0);
        assertEquals("待下定", text(overdue, R.id.item_sign_status));
        click(overdue);
        intent = waitForStarted(SignOrderActivity.class);
        assertEquals("RO1009", intent.getStringExtra("roId"));
        assertEquals("G01", intent.getStringExtra("gId"));
        assertEquals("周杰", intent.getStringExtra("custName"));
        assertEquals("13700000009", intent.getStringExtra("custMobile"));

        // Returned orders: 55/57 reopen the order, 75/77/85 the deal, 92 the move-out.
        RecyclerView back = rows(open(FLAG_BACK), 10);
        // Each pair is the expected order id and screen for rows 0 to 5 in list order.
        Object[][] routes = {{"RO1028", SignDealActivity.class}, {"RO1026", SignDealActivity.class},
                {"RO1018", SignOrderActivity.class}, {"RO1020", SignOrderActivity.class},
                {"RO1032", BackOrderActivity.class}, {"RO1029", SignDealActivity.class}};
        for (int i = 0; i < routes.length; i++) {
            click(row(back, i));
            intent = waitForStarted((Class<?>) routes[i][1]);
            // Only BackOrderActivity takes its id under "id"; the other screens take it under
            // "roId".
            if (routes[i][1] == BackOrderActivity.class) {
                assertEquals(routes[i][0], intent.getStringExtra("id"));
            } else {
                assertEquals(routes[i][0], intent.getStringExtra("roId"));
                // Only the deal screen gets the "成交详情" title extra; SignOrderActivity rows get no
                // title at all.
                assertEquals(routes[i][1] == SignDealActivity.class ? "成交详情" : null, intent.getStringExtra("title"));
            }
        }
    }

    @Test
    public void loadsTheNextPageAndReloadsAfterAFinishedAction() throws Exception {
        login();
        OrderBillListActivity activity = open(FLAG_BACK);
        RecyclerView list = rows(activity, 10);
        server.failNext("GetReportOrderList", 500);   // a failed load-more asks for the same page again
        // Scrolling far past the end triggers load-more, and that request is the one answered with
        // the failure.
        list.scrollBy(0, 100000);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请求失败"));
        // Scrolling back a little and down again triggers load-more a second time; the retry adds
        // one row, making 11, with 吴敏 as the new last row.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("吴敏", text(row(list, 10), R.id.item_tv_cust_name));

        // Row 4 is the move-out order RO1032, the same one routed to BackOrderActivity above.
        click(row(list, 4));
        ShadowActivity.IntentForResult moveOut = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("RO1032", moveOut.intent.getStringExtra("id"));
        // The update goes straight through the app's request helper and is blocked on, so the
        // server has changed the order before any result arrives.
        HttpRequsetHelper.getInstance().updateReportBack("RO1032", "资料已补齐", new JSONArray(), new JSONArray())
                .toBlocking().first();
        shadowOf(activity).receiveResult(moveOut.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result must not reload, so the count is still 11 at once.
        assertEquals(11, list.getAdapter().getItemCount());
        shadowOf(activity).receiveResult(moveOut.intent, Activity.RESULT_OK, null);
        // RESULT_OK reloads from the first page; the updated order drops out, so ten rows remain
        // and none of them shows 王芳.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        for (int i = 0; i < 10; i++) {
            assertFalse("王芳".equals(text(row(list, i), R.id.item_tv_cust_name)));
        }
    }
}
