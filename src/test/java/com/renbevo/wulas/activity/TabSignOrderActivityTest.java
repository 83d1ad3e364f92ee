/*
 * Tests the order/deal tab screen with the helpers from TabReportArriveActivityTest, since both
 * screens share the list, search and cancel ids. It checks which screen each row opens by its
 * status and that a recreation keeps one set of tabs. It also checks that every list stops its
 * spinner on an error, that replies after leaving are dropped, and that a failed load-more asks
 * again for the same page.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.activity.OrderDetailsActivity;
import com.renbevo.wulas.ui.activity.SignOrderActivity;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

import org.junit.Test;

import java.util.Arrays;

import static com.renbevo.wulas.activity.TabReportArriveActivityTest.column;
import static com.renbevo.wulas.activity.TabReportArriveActivityTest.leaveWhileEachTabLoads;
import static com.renbevo.wulas.activity.TabReportArriveActivityTest.refreshing;
import static com.renbevo.wulas.activity.TabReportArriveActivityTest.showEachTab;
import static com.renbevo.wulas.activity.TabReportArriveActivityTest.shownList;
import static org.junit.Assert.assertEquals;

/** J27: the older order/deal tabs list by status and route each row to its screen. */
public class TabSignOrderActivityTest extends JobTest {

    private static void clickRow(TabSignOrderActivity activity, int position) {
        ListView list = shownList(activity);
        // performItemClick passes the built row, its position and the position as id, so the
        // list's item click listener handles the row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Searches for one customer by name and waits for that customer's single row. */
    private static void search(TabSignOrderActivity activity, String name) throws Exception {
        type(activity, R.id.et_ra_searchkey, name);
        click(activity.findViewById(R.id.img_ra_search));
        // Waits until the list holds that one name and nothing else.
        waitFor(() -> Arrays.asList(name).equals(column(activity, R.id.item_tv_cust_name)));
    }

    @Test
    public void listsByStatusAndRoutesEachRow() throws Exception {
        login();
        TabSignOrderActivity activity = start(TabSignOrderActivity.class, new Intent());
        // The tab shown at start lists eight rows.
        waitFor(() -> column(activity, R.id.item_tv_cust_name) != null
                && column(activity, R.id.item_tv_cust_name).size() == 8);

        search(activity, "周杰");
        // This row's button shows the status that sends it to the order-entry screen with its id,
        // garden, name and phone.
        assertEquals("待下定", column(activity, R.id.item_sign_btn).get(0));
        clickRow(activity, 0);
        Intent order = waitForStarted(SignOrderActivity.class);
        assertEquals(Arrays.asList("RO1009", "G01", "周杰", "13700000009"), Arrays.asList(order.getStringExtra("roId"),
                order.getStringExtra("gId"), order.getStringExtra("custName"), order.getStringExtra("custMobile")));

        search(activity, "张伟");
        // A row under review opens the order details screen instead, with its own title extra.
        assertEquals("审核中", column(activity, R.id.item_sign_status).get(0));
        clickRow(activity, 0);
        Intent details = waitForStarted(OrderDetailsActivity.class);
        assertEquals("RO1015", details.getStringExtra("roId"));
        assertEquals("下定详情", details.getStringExtra("title"));

        click(activity.findViewById(R.id.tv_ra_cancel));
        ((RadioButton) activity.findViewById(R.id.rb_signed)).setChecked(true);
        // the first page of the eleven signed (70) orders
        waitFor(() -> column(activity, R.id.item_tv_cust_name) != null
                && column(activity, R.id.item_tv_cust_name).size() == 10);
        // A row in the signed tab opens the customer detail screen.
        clickRow(activity, 0);
        waitForStarted(CustDetailsActivity.class);

        ((RadioButton) activity.findViewById(R.id.rb_return)).setChecked(true);
        // The return tab holds a single row, still under review.
        waitFor(() -> column(activity, R.id.item_sign_status) != null
                && column(activity, R.id.item_sign_status).equals(Arrays.asList("退房审核中")));
    }

    @Test
    public void aRecreationKeepsOneSetOfTabs() throws Exception {
        login();
        recreateKeepsOneSetOfLists(TabSignOrderActivity.class);
    }

    @Test
    public void eachListStopsItsSpinnerOnAnHttpError() throws Exception {
        login();
        // The tab shown at start gets a failing first request too, so all four tabs are covered.
        server.failNext("GetReportOrderList", 500);
        TabSignOrderActivity activity = start(TabSignOrderActivity.class, new Intent());
        waitFor(() -> !refreshing(activity));
        showEachTab(activity, R.id.rb_wait_deal, R.id.rb_signed, R.id.rb_return);
    }

    @Test
    public void aListReplyAfterTheUserLeftIsDropped() throws Exception {
        login();
        // Covers all four tabs, including the one shown at start.
        leaveWhileEachTabLoads(TabSignOrderActivity.class,
                R.id.rb_wait_order, R.id.rb_wait_deal, R.id.rb_signed, R.id.rb_return);
    }

    /** Scrolls to the end of the list on show and lets it settle there, as a user's fling does. */
    private static void scrollToEnd(TabSignOrderActivity activity) {
        ListView list = shownList(activity);
        // the last row: the load-more footer below it cannot be selected
        list.setSelection(list.getCount() - 2);
        // Measuring and laying out at the current size places the rows for the new selection
        // before the idle scroll state is reported straight to the LoadListView.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        ((LoadListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        login();
        TabSignOrderActivity activity = start(TabSignOrderActivity.class, new Intent());
        ((RadioButton) activity.findViewById(R.id.rb_signed)).setChecked(true);
        // the first page of the eleven signed (70) orders
        waitFor(() -> column(activity, R.id.item_tv_cust_name) != null
                && column(activity, R.id.item_tv_cust_name).size() == 10);
        // Only the next list request fails, which is the first load-more.
        server.failNext("GetReportOrderList", 500);
        scrollToEnd(activity);
        // Lets the failed reply be handled before the second scroll to the end.
        idleUntilQuiet();
        scrollToEnd(activity);
        // There are eleven signed orders with ten on the first page, so eleven rows means the
        // second page was asked for again and arrived.
        waitFor(() -> column(activity, R.id.item_tv_cust_name).size() == 11);
    }
}
