/*
 * Tests the move-out add screen, reached from the return tab, which lists ordered and dealt orders
 * in two tabs. It checks that a second page loads on scrolling and that a chosen row opens the
 * move-out screen. tabList waits until the fragment at a tab index has a RecyclerView holding a
 * given number of rows; row and text come from OrderBillListActivityTest.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.renbevo.wulas.ui.activity.OrderBillListActivityTest.row;
import static com.renbevo.wulas.ui.activity.OrderBillListActivityTest.text;
import static org.junit.Assert.assertEquals;

/** J22 add move-out: the ordered and the dealt orders in two tabs. */
public class BackAddActivityTest extends JobTest {

    /** The list of the tab at the index, once it shows the count of rows. */
    static RecyclerView tabList(BackAddActivity activity, int tab, int count) throws Exception {
        // A one-slot array carries the list found inside the waitFor lambda back out.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // The fragment's index in the manager is taken as its tab index; a tab not added yet
            // gives null and the wait goes on.
            Fragment page = activity.getSupportFragmentManager().getFragments().size() > tab
                    ? activity.getSupportFragmentManager().getFragments().get(tab) : null;
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recyclerview);
            // The count is checked on every try, so asking for 11 after a scroll waits for the
            // second page.
            return list[0] != null && list[0].getAdapter().getItemCount() == count;
        });
        return list[0];
    }

    @Test
    public void moveOutListsOrdersAndDealsAndOpensTheChosenOne() throws Exception {
        login();
        TabSignOrderActivity tabs = start(TabSignOrderActivity.class, new Intent());
        // The return tab must be shown before its add button opens the screen.
        click(tabs.findViewById(R.id.rb_return));
        click(tabs.findViewById(R.id.ll_add_back));
        // The move-out add screen is started with the intent that was sent for it.
        BackAddActivity activity = start(BackAddActivity.class, waitForStarted(BackAddActivity.class));
        assertEquals("添加退房", text(activity.getWindow().getDecorView(), R.id.title_middle_textview));
        TabLayout tabLayout = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("已下定", tabLayout.getTabAt(0).getText());
        assertEquals("已成交", tabLayout.getTabAt(1).getText());

        View ordered = row(tabList(activity, 0, 2), 0);
        assertEquals("王芳", text(ordered, R.id.tv_name));
        assertEquals("13700000004", text(ordered, R.id.tv_mobile));
        assertEquals("推荐人：王建国 13911110001", text(ordered, R.id.tv_recomm));

        tabLayout.getTabAt(1).select();
        RecyclerView deals = tabList(activity, 1, 10);
        // Scrolling far past the end asks for the next page, and the wait for eleven rows below
        // confirms it arrived.
        deals.scrollBy(0, 100000);
        tabList(activity, 1, 11);
        click(row(deals, 0));
        Intent detail = waitForStarted(BackOrderActivity.class);
        // The row opens the move-out screen with its id and the flag the signed orders use.
        assertEquals("RO1033", detail.getStringExtra("id"));
        assertEquals("70", detail.getStringExtra("flag"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        login();
        BackAddActivity activity = start(BackAddActivity.class, new Intent());
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView deals = tabList(activity, 1, 10);
        server.failNext("GetReportOrderList", 500);
        deals.scrollBy(0, 100000);
        // The failed page shows exactly one toast.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // Scrolling back a little and then to the end again makes a new scroll to the end, which
        // must ask for the same second page.
        deals.scrollBy(0, -50);
        deals.scrollBy(0, 100000);
        tabList(activity, 1, 11);
    }
}
