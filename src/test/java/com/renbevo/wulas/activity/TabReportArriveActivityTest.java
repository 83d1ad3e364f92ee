/*
 * Tests the report/arrive tab screen: listing, searching, opening the confirm screen, switching to
 * the invalid tab, and the error and late-reply cases driven through the stub server. The static
 * helpers find the list of the fragment on show and read it through its adapter.
 * TabSignOrderActivityTest reuses them because its screen uses the same list, search and cancel
 * ids. The helpers return null instead of failing while no fragment view or adapter exists yet, so
 * they can sit inside waitFor conditions that keep retrying.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.adapter.WaitReportAdapter;
import com.renbevo.wulas.entity.RoList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: the older report/arrive tabs list, search and open the older confirm screen. */
public class TabReportArriveActivityTest extends JobTest {

    /** The list of the tab on show. */
    static ListView shownList(FragmentActivity activity) {
        // The tab on show is the first fragment that is not hidden and already has a view;
        // fragments without a view are skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.ar_listview);
            }
        }
        // Null until some tab fragment has created its view.
        return null;
    }

    /** The texts of one view in every row of the tab on show, or null before the first reply. */
    static List<String> column(FragmentActivity activity, int id) {
        ListView list = shownList(activity);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (adapter == null) {
            // Null lets callers tell that no reply has been handled yet apart from a reply with no
            // rows.
            return null;
        }
        List<String> texts = new ArrayList<>();
        // A ListView with footers wraps its adapter, so getCount includes the footer rows; with
        // ten rows and one load-more footer, the count is 11 and ten texts are read.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsSearchesAndOpensTheConfirmScreen() throws Exception {
        login();
        TabReportArriveActivity activity = start(TabReportArriveActivity.class, new Intent());
        // The null check comes first because column returns null until the first reply; three rows
        // is the stub's first list for this tab.
        waitFor(() -> column(activity, R.id.item_tv_cust_name) != null
                && column(activity, R.id.item_tv_cust_name).size() == 3);
        assertTrue(column(activity, R.id.item_tv_cust_name).contains("刘德明"));

        type(activity, R.id.et_ra_searchkey, "陈思雨");
        click(activity.findViewById(R.id.img_ra_search));
        // The search must leave exactly one row, for that customer.
        waitFor(() -> Arrays.asList("陈思雨").equals(column(activity, R.id.item_tv_cust_name)));
        ListView list = shownList(activity);
        // The freshly built row view handles the click itself, so performClick on it opens the
        // confirm screen with that order's id.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("RO1002", waitForStarted(ConfirmReportActivity.class).getStringExtra("roId"));

        // Cancel clears the search before the tab change, so the invalid tab lists all invalid
        // reports and not only matches.
        click(activity.findViewById(R.id.tv_ra_cancel));
        ((RadioButton) activity.findViewById(R.id.rb_ra_invalid)).setChecked(true);
        // the first page of the eleven invalid reports
        waitFor(() -> column(activity, R.id.item_tv_report_info) != null
                && column(activity, R.id.item_tv_report_info).size() == 10);
        // The first page must hold all three kinds of invalid reason, not just one.
        assertTrue(column(activity, R.id.item_tv_report_info).containsAll(
                Arrays.asList("客户无效", "过到访保护期", "过成交保护期")));
    }

    @Test
    public void aRecreationKeepsOneSetOfTabs() throws Exception {
        login();
        recreateKeepsOneSetOfLists(TabReportArriveActivity.class);
    }

    /** The pull-to-refresh spinner of the tab on show. */
    static boolean refreshing(FragmentActivity activity) {
        // The spinner is the SwipeRefreshLayout that directly wraps the list; the cast depends on
        // that layout.
        return ((SwipeRefreshLayout) shownList(activity).getParent()).isRefreshing();
    }

    /** Checks each tab in turn and waits for its list's spinner to stop. */
    static void showEachTab(FragmentActivity activity, int... tabs) throws Exception {
        for (int tab : tabs) {
            // Each tab's request is set to fail before the tab is checked, so the wait below shows
            // the spinner stops on an error, not on data.
            server.failNext("GetReportOrderList", 500);
            ((RadioButton) activity.findViewById(tab)).setChecked(true);
            // Returns only after the newly checked tab's spinner has stopped.
            waitFor(() -> !refreshing(activity));
        }
    }

    @Test
    public void eachListStopsItsSpinnerOnAnHttpError() throws Exception {
        login();
        // The tab shown at start gets the same failing first request.
        server.failNext("GetReportOrderList", 500);
        TabReportArriveActivity activity = start(TabReportArriveActivity.class, new Intent());
        waitFor(() -> !refreshing(activity));
        showEachTab(activity, R.id.rb_wait_arrive, R.id.rb_ra_arrive_ok, R.id.rb_ra_invalid);
    }

    /**
     * For each tab: opens the screen on it, searches, and leaves the screen while that list's
     * request is on its way; its reply then lands on the destroyed screen.
     */
    static void leaveWhileEachTabLoads(Class<? extends FragmentActivity> cls, int... tabs) throws Exception {
        for (int tab : tabs) {
            // Each tab starts on a new screen, so no earlier tab's state carries over.
            ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(cls, new Intent()).setup();
            ((RadioButton) c.get().findViewById(tab)).setChecked(true);
            // Lets the tab's first load finish before the lock is taken, so the only request left
            // pending is the search sent below.
            idleUntilQuiet();
            synchronized (server) {   // the stub answers under its lock: the reply comes after the destroy
                type(c.get(), R.id.et_ra_searchkey, "张");
                // The search runs inside the lock, so its request goes out but the stub cannot
                // answer it yet.
                c.get().findViewById(R.id.img_ra_search).performClick();
                // runs the main looper only up to the task that sends the request
                while (!refreshing(c.get())) {
                    // The loop stops as soon as the spinner shows, which marks the search request
                    // as sent.
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
                // The screen is destroyed while the lock is still held, before any reply exists.
                c.pause().stop().destroy();
            }
            // Releasing the lock lets the reply come and be processed against the destroyed
            // screen; the test passes if nothing throws.
            idleUntilQuiet();
        }
    }

    @Test
    public void aListReplyAfterTheUserLeftIsDropped() throws Exception {
        login();
        // All four tabs are covered, including the one shown at start.
        leaveWhileEachTabLoads(TabReportArriveActivity.class,
                R.id.rb_wait_report, R.id.rb_wait_arrive, R.id.rb_ra_arrive_ok, R.id.rb_ra_invalid);
    }

    @Test
    public void aRecycledRowWithoutASafetyDateShowsNoDaysLeft() {
        RoList dated = new RoList();
        // Only the first row has safety dates; the second is an empty RoList.
        dated.setReportSafetyDate("2030-01-01 10:00:00");
        dated.setDealSafetyDate("2030-01-01 10:00:00");
        ArrayList<RoList> rows = new ArrayList<>(Arrays.asList(dated, new RoList()));
        TabReportArriveActivity activity = start(TabReportArriveActivity.class, new Intent());
        WaitReportAdapter arrive = new WaitReportAdapter(activity, rows, 1);
        // The row at position 1 is built on the view returned for position 0, as ListView
        // recycling would pass it, so the first row's date must not stay in it.
        View row = arrive.getView(1, arrive.getView(0, null, null), null);
        // Empty text shows the dated row's value was cleared for the row without a date.
        assertEquals("", ((TextView) row.findViewById(R.id.item_tv_arrive_date)).getText().toString());
        WaitReportAdapter arriveOk = new WaitReportAdapter(activity, rows, 2);
        row = arriveOk.getView(1, arriveOk.getView(0, null, null), null);
        // The adapter built with 2 is checked the same way on its own date view.
        assertEquals("", ((TextView) row.findViewById(R.id.item_tv_arrive_ok_date)).getText().toString());
    }
}
