/*
 * Robolectric tests for TabReportArriveActivity, whose radio buttons switch between fragments that
 * each list report orders. Helpers find the visible fragment's list and read customer names from
 * freshly built adapter rows. Others wait until the list's SwipeRefreshLayout has stopped
 * refreshing and shows the expected rows, tap a row to capture the screen it starts, and send a
 * slow finger drag. The tests cover which screen each tab's rows open, a search that carries
 * across tabs, the project filter, and paging by ten with a failed page asked for again. They also
 * cover pull-to-refresh and lists reloading after a confirm screen returns RESULT_OK.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 the report/arrive tabs, with J10's status moves as the lists show them. */
public class TabReportArriveActivityTest extends ReportJobTest {

    /**
     * Set by open(). The list helpers read it, so each test that uses them calls open() first.
     */
    private TabReportArriveActivity tabs;

    private TabReportArriveActivity open() throws Exception {
        login();
        tabs = start(TabReportArriveActivity.class, new Intent());
        return tabs;
    }

    @Test
    public void recreatedTabsShowOneList() throws Exception {
        login();
        recreateKeepsOneSetOfLists(TabReportArriveActivity.class);
    }

    private ListView list() {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // Only the shown tab's fragment is visible, so its list is the one the user sees.
            if (f.isVisible()) {
                return (ListView) f.getView().findViewById(R.id.ar_listview);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private List<String> names() {
        ListView list = list();
        List<String> names = new ArrayList<>();
        // Footer rows are left out of the count, so only customer rows are read.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView builds a fresh row, so positions outside the visible area can be
            // read too.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.item_tv_cust_name)).getText().toString());
        }
        return names;
    }

    /** Waits until the shown tab's request is answered and it lists these customers. */
    private void waitForNames(String... expected) throws Exception {
        // Both conditions are required, so a list that matches only in the middle of a refresh is
        // not accepted.
        waitFor(() -> !((SwipeRefreshLayout) list().getParent()).isRefreshing()
                && names().equals(Arrays.asList(expected)));
    }

    private void waitForRows(int rows) throws Exception {
        waitFor(() -> !((SwipeRefreshLayout) list().getParent()).isRefreshing() && names().size() == rows);
    }

    /** Taps the row and returns the screen it opened. */
    private Intent tapRow(int position, Class<? extends Activity> next) throws Exception {
        ListView list = list();
        // getChildAt counts only the rows on screen, so the adapter position is shifted by the
        // first visible position.
        click(list.getChildAt(position - list.getFirstVisiblePosition()));
        return waitForStarted(next);
    }

    /** A finger drag on the view from y0 to y1, slow enough to end without a fling. */
    private static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag runs over 1000 ms in ten even steps. For y0 = height-10 and y1 = 10, each move
        // covers a tenth of that span. The up event comes another second later, so no fling
        // follows.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y1, 0));
        // Runs what the drag posted to the main looper, such as a page request or a refresh.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void tabsListTheirOrdersAndOpenTheirScreens() throws Exception {
        open();
        // The first tab is shown on open and lists three orders.
        waitForNames("刘德明", "陈思雨", "张伟");
        Intent intent = tapRow(0, ConfirmReportActivity.class);
        assertEquals("RO1001", intent.getStringExtra("roId"));
        assertEquals("C001", intent.getStringExtra("custId"));

        click(tabs.findViewById(R.id.rb_wait_arrive));
        waitForNames("李娜", "王芳");
        assertEquals("RO1005", tapRow(0, ConfirmArriveActivity.class).getStringExtra("roId"));

        click(tabs.findViewById(R.id.rb_ra_arrive_ok));
        waitForNames("孙丽", "吴敏", "周杰");
        assertEquals("RO1008", tapRow(0, ConfirmDetailsActivity.class).getStringExtra("roId"));

        // The invalid tab's first page holds ten rows, and its rows open the customer details.
        click(tabs.findViewById(R.id.rb_ra_invalid));
        waitForRows(10);
        assertEquals("杨洋", names().get(0));
        assertEquals("RO1006", tapRow(0, CustDetailsActivity.class).getStringExtra("roId"));
    }

    @Test
    public void searchFiltersTheShownTabAndCancelClearsIt() throws Exception {
        open();
        waitForRows(3);
        EditText key = (EditText) tabs.findViewById(R.id.et_ra_searchkey);
        // The spaces around the key still give a match, so the key is trimmed before it is used.
        key.setText(" 张伟 ");
        // Acts as the keyboard's search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForNames("张伟");

        // the key goes with the user to the next tab
        click(tabs.findViewById(R.id.rb_ra_invalid));
        // The tab switch keeps the key, so the invalid tab shows only the match.
        waitForNames("张伟");
        assertEquals("RO1108", tapRow(0, CustDetailsActivity.class).getStringExtra("roId"));

        // part of a mobile, through the search icon
        key.setText("0016");
        click(tabs.findViewById(R.id.img_ra_search));
        waitForNames("林静");

        click(tabs.findViewById(R.id.tv_ra_cancel));
        assertEquals("", key.getText().toString());
        // After cancel, the lists return to their unfiltered size.
        waitForRows(10);
        click(tabs.findViewById(R.id.rb_wait_report));
        waitForNames("刘德明", "陈思雨", "张伟");
    }

    @Test
    public void theChosenProjectLimitsTheLists() throws Exception {
        // Set before the tabs open, so both lists show only G02's orders.
        CacheStrong.currentGId = "G02";
        open();
        waitForNames("张伟");
        click(tabs.findViewById(R.id.rb_wait_arrive));
        waitForNames("李娜");
    }

    @Test
    public void listPagesByTenAndPullingReloadsTheFirstPage() throws Exception {
        open();
        click(tabs.findViewById(R.id.rb_ra_invalid));
        waitForRows(10);
        ListView list = list();
        server.failNext("GetReportOrderList", 500);   // a failed next page is asked for again
        // Drags up at most ten times, until the last row is on screen and the next page is
        // requested.
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            drag(list, list.getHeight() - 10, 10);
        }
        // The failed page leaves exactly one toast.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        drag(list, list.getHeight() - 10, 10);
        // The retried page adds one row after the first ten.
        waitForRows(11);
        assertEquals("张伟", names().get(10));

        // Back at the top, the drag down below starts a pull-to-refresh instead of scrolling.
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        drag(swipe, 10, swipe.getHeight() - 10);
        assertTrue(swipe.isRefreshing());
        // The spinner hands on to the listener when its animation ends on a drawn frame, and
        // Robolectric draws none: hand on as the animation's end does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh reloads only the first page, so the count falls from eleven back to ten.
        waitForRows(10);
    }

    @Test
    public void finishedActionsRefreshTheListAndMoveTheOrder() throws Exception {
        open();
        waitForRows(3);
        // accept 刘德明's report on its own screen
        Intent intent = tapRow(0, ConfirmReportActivity.class);
        // The confirm screen is started from the intent the row tap produced, and the test waits
        // for it to load that customer.
        ConfirmReportActivity confirm = start(ConfirmReportActivity.class, intent);
        waitFor(() -> "刘德明".equals(text(confirm, R.id.tv_pcd_cust_name)));
        click(confirm.findViewById(R.id.btn_report_success));
        waitFor(confirm::isFinishing);
        // Handing RESULT_OK back to the tabs makes the shown list reload without the accepted
        // order.
        shadowOf(tabs).receiveResult(intent, Activity.RESULT_OK, null);
        waitForNames("陈思雨", "张伟");

        // mark 陈思雨's report invalid
        intent = tapRow(0, ConfirmReportActivity.class);
        ConfirmReportActivity invalid = start(ConfirmReportActivity.class, intent);
        waitFor(() -> "陈思雨".equals(text(invalid, R.id.tv_pcd_cust_name)));
        click(invalid.findViewById(R.id.btn_report_invalid));
        waitFor(invalid::isFinishing);
        shadowOf(tabs).receiveResult(intent, Activity.RESULT_OK, null);
        waitForNames("张伟");

        click(tabs.findViewById(R.id.rb_wait_arrive));
        // The accepted order has moved to the wait-arrive tab, and the invalidated one heads the
        // invalid tab.
        waitForNames("刘德明", "李娜", "王芳");
        click(tabs.findViewById(R.id.rb_ra_invalid));
        waitForRows(10);
        assertEquals("陈思雨", names().get(0));
    }
}
