/*
 * Robolectric tests for the four tabs of TabSignOrderActivity: orders, deals, signed and returns.
 * Each test logs in, starts the activity and waits for a list's first page. It then drives the
 * screen with clicks, typed search keys and touch gestures, and checks row labels, started
 * intents, toasts and the stored order. The static helpers map roIds to positions in the ListView
 * adapters or in the return tab's SignReturnSwipeAdapter. They also build MotionEvent sequences
 * (swipe left, drag up, tap), send them straight to the list and then idle the main looper so the
 * views react. failNextPage queues a server failure before paging, so a test can check that the
 * page is asked for again.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.RoList;
import com.renbevo.wulas.ui.adapter.SignReturnSwipeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 the order/deal tabs: lists, labels, routes, search, paging and the move-out swipe delete. */
public class TabSignOrderActivityTest extends OrderTestBase {

    /**
     * The order, deal and signed fragments all use the id ar_listview, so the fragment picks the
     * list. getView() is null until the fragment has made its view, so the tests call this only
     * after that tab is shown.
     */
    static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.ar_listview);
    }

    /**
     * The return tab holds a RecyclerView instead of a ListView, and it is looked up in
     * returnFragment.
     */
    static RecyclerView recycler(TabSignOrderActivity a) {
        return (RecyclerView) a.returnFragment.getView().findViewById(R.id.recyclerview);
    }

    static SignReturnSwipeAdapter returns(TabSignOrderActivity a) {
        return (SignReturnSwipeAdapter) recycler(a).getAdapter();
    }

    /** Status label of each row by roId. */
    static Map<String, String> labels(ListView list) {
        // LinkedHashMap keeps the rows in list order. The search test relies on this when it
        // compares keySet().toString() with a string such as "[RO1024, RO7202]".
        Map<String, String> map = new LinkedHashMap<>();
        int n = 0;
        // n pairs each row view with the adapter item at the same position. This assumes
        // rows(list) yields the row views in adapter order, starting at position 0.
        for (View row : rows(list)) {
            map.put(((RoList) list.getAdapter().getItem(n++)).getRoId(), textOf(row, R.id.item_sign_status));
        }
        return map;
    }

    /**
     * Gives -1 when the roId is absent. The delete test uses this to prove a row has left the
     * adapter.
     */
    static int position(SignReturnSwipeAdapter adapter, String roId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getRoId().equals(roId)) return i;
        }
        return -1;
    }

    @Test
    public void recreatedTabsShowOneList() throws Exception {
        login();
        recreateKeepsOneSetOfLists(TabSignOrderActivity.class);
    }

    @Test
    public void listsShowTheirStatusesAndOpenTheirScreens() throws Exception {
        login();
        TabSignOrderActivity a = start(TabSignOrderActivity.class, new Intent());
        ListView orders = list(a.orderFragment);
        // The first page shows 10 rows, and the labels are read only after all of them are bound.
        waitFor(() -> rows(orders).size() == 10);
        Map<String, String> labels = labels(orders);
        assertEquals("待下定", labels.get("RO1008"));     // 25
        assertEquals("待确认", labels.get("RO1012"));     // 40, not confirmed yet
        assertEquals("待下定", labels.get("RO1013"));     // 40, saved
        assertEquals("待下定", labels.get("RO1014"));     // 41
        assertEquals("审核中", labels.get("RO1015"));     // 45
        assertEquals("审核中", labels.get("RO1016"));     // 50
        assertEquals("退回", labels.get("RO1018"));       // 55
        assertEquals("财务退回", labels.get("RO1020"));   // 57
        // The row's status picks the screen it opens. RO1008 (待下定) opens SignOrderActivity with
        // the customer's id, name and mobile as extras, while RO1015 (审核中) opens
        // OrderDetailsActivity titled 下定详情.
        shadowOf(orders).performItemClick(indexOf(orders, "RO1008"));
        Intent intent = waitForStarted(SignOrderActivity.class);
        assertEquals("RO1008", intent.getStringExtra("roId"));
        assertEquals("G01", intent.getStringExtra("gId"));
        assertEquals("孙丽", intent.getStringExtra("custName"));
        assertEquals("13700000008", intent.getStringExtra("custMobile"));
        shadowOf(orders).performItemClick(indexOf(orders, "RO1015"));
        intent = waitForStarted(OrderDetailsActivity.class);
        assertEquals("RO1015", intent.getStringExtra("roId"));
        assertEquals("下定详情", intent.getStringExtra("title"));

        // Tabs are switched through their radio buttons, as a user does.
        click(a.findViewById(R.id.rb_wait_deal));
        ListView deals = list(a.dealFragment);
        waitFor(() -> rows(deals).size() == 10);     // the first page of 18
        labels = labels(deals);
        assertEquals("待成交", labels.get("RO1019"));     // 56
        assertEquals("待确认", labels.get("RO1021"));     // 60, not confirmed yet
        assertEquals("待成交", labels.get("RO1022"));     // 60, saved
        assertEquals("待成交", labels.get("RO1023"));     // 61
        assertEquals("审核中", labels.get("RO1024"));     // 65
        assertEquals("审核中", labels.get("RO1025"));     // 70
        assertEquals("退回", labels.get("RO1026"));       // 75
        assertEquals("财务退回", labels.get("RO1028"));   // 77
        // A deal that is not yet confirmed opens the same details screen, but titled 成交详情 instead
        // of 下定详情.
        shadowOf(deals).performItemClick(indexOf(deals, "RO1021"));
        intent = waitForStarted(OrderDetailsActivity.class);
        assertEquals("RO1021", intent.getStringExtra("roId"));
        assertEquals("成交详情", intent.getStringExtra("title"));

        click(a.findViewById(R.id.rb_signed));
        ListView signed = list(a.signedFragment);
        waitFor(() -> rows(signed).size() == 1);
        assertEquals("已签约", labels(signed).get("RO1027"));
        shadowOf(signed).performItemClick(0);
        assertEquals("RO1027", waitForStarted(CustDetailsActivity.class).getStringExtra("roId"));

        click(a.findViewById(R.id.rb_return));
        RecyclerView recycler = recycler(a);
        // Rows are counted through the adapter's data, because the RecyclerView may not have bound
        // views for every position.
        waitFor(() -> returns(a).getData().size() == 10);
        // holder() scrolls each row into place before its label is read, so rows past the screen
        // can be checked as well.
        assertEquals("审核中", textOf(holder(recycler, "RO1030").itemView, R.id.item_sign_status));
        assertEquals("已退回", textOf(holder(recycler, "RO1032").itemView, R.id.item_sign_status));
        assertEquals("已退房", textOf(holder(recycler, "RO1031").itemView, R.id.item_sign_status));
        // The tap goes to rl_content, the sliding content layer of the row. The opened screen gets
        // the roId under the key "id", not "roId".
        click(holder(recycler, "RO1031").itemView.findViewById(R.id.rl_content));
        assertEquals("RO1031", waitForStarted(BackOrderActivity.class).getStringExtra("id"));
        click(a.findViewById(R.id.ll_add_back));
        waitForStarted(BackAddActivity.class);
    }

    @Test
    public void searchFiltersTheShownTabAndCancelClearsIt() throws Exception {
        login();
        TabSignOrderActivity a = start(TabSignOrderActivity.class, new Intent());
        ListView orders = list(a.orderFragment);
        waitFor(() -> rows(orders).size() == 10);
        type(a, R.id.et_ra_searchkey, "冯雪");
        click(a.findViewById(R.id.img_ra_search));
        // The name key leaves only RO1012 in the order list.
        waitFor(() -> labels(orders).keySet().toString().equals("[RO1012]"));
        // the key goes with the user to the next tab
        click(a.findViewById(R.id.rb_wait_deal));
        ListView deals = list(a.dealFragment);
        waitFor(() -> labels(deals).keySet().toString().equals("[RO1024, RO7202]"));
        // the keyboard's search key does the same as the icon
        type(a, R.id.et_ra_searchkey, "1370000001");
        ((EditText) a.findViewById(R.id.et_ra_searchkey)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until RO1022 is shown and RO1019 is gone, which proves the new key replaced the
        // name key.
        waitFor(() -> labels(deals).containsKey("RO1022") && !labels(deals).containsKey("RO1019"));
        click(a.findViewById(R.id.tv_ra_cancel));
        // Cancel both empties the search box and, as the next wait shows, brings the unfiltered
        // rows back.
        assertEquals("", ((EditText) a.findViewById(R.id.et_ra_searchkey)).getText().toString());
        waitFor(() -> labels(deals).containsKey("RO1019"));
    }

    @Test
    public void failedMoveOutSwipesLeftToBeDeleted() throws Exception {
        login();
        TabSignOrderActivity a = start(TabSignOrderActivity.class, new Intent());
        click(a.findViewById(R.id.rb_return));
        RecyclerView recycler = recycler(a);
        waitFor(() -> returns(a).getData().size() == 10);
        // a move-out under review does not move
        SignReturnSwipeAdapter.ItemViewHolder review = holder(recycler, "RO1030");
        swipeLeft(recycler, review.itemView);
        // The under-review row stays at translation 0, so its content did not slide.
        assertEquals(0f, review.mActionViewContent.getTranslationX(), 0f);
        // the failed one opens onto its delete button
        SignReturnSwipeAdapter.ItemViewHolder failed = holder(recycler, "RO1032");
        swipeLeft(recycler, failed.itemView);
        // An opened row is shifted left by exactly the width of its delete button.
        assertEquals(-failed.mActionViewDelete.getWidth(), failed.mActionViewContent.getTranslationX(), 0f);
        // Without this check, a zero-width button would make the assertion above pass as 0 == 0.
        assertTrue(failed.mActionViewDelete.getWidth() > 0);
        // Once the row is open, the tap point 20 px from the right edge falls on the delete
        // button.
        tapRightEnd(recycler, failed.itemView);
        waitForToast("退房报备单删除成功!");
        assertEquals(-1, position(returns(a), "RO1032"));
        // The stored order is checked as well as the list: roStatus must be 50 again, and
        // aliases(order, 3) must be empty.
        assertEquals(50, order("RO1032").getInt("roStatus"));
        assertTrue(aliases(order("RO1032"), 3).isEmpty());
        // it is back among the orders, under review
        click(a.findViewById(R.id.rb_wait_order));
        ListView orders = list(a.orderFragment);
        // A wait is needed here because the order tab loads its list again before the row appears.
        waitFor(() -> "审核中".equals(labels(orders).get("RO1032")));
    }

    @Test
    public void listsLoadTheNextPage() throws Exception {
        login();
        TabSignOrderActivity a = start(TabSignOrderActivity.class, new Intent());
        ListView orders = list(a.orderFragment);
        waitFor(() -> rows(orders).size() == 10);
        // Each drag moves 280 px, so four drags (1120 px) carry the list past its last row and
        // start the next page. That page adds 2 rows, for 12 in all.
        for (int i = 0; i < 4; i++) {     // the finger pushes the list up to its end
            dragUp(orders);
        }
        waitFor(() -> rows(orders).size() == 12);
        assertTrue(labels(orders).containsKey("RO1034"));

        click(a.findViewById(R.id.rb_return));
        RecyclerView recycler = recycler(a);
        waitFor(() -> returns(a).getData().size() == 10);
        for (int i = 0; i < 4; i++) {
            dragUp(recycler);
        }
        // The next page adds one row, RO1042, at index 10.
        waitFor(() -> returns(a).getData().size() == 11);
        assertEquals("RO1042", returns(a).getData().get(10).getRoId());
    }

    /**
     * The bound excludes footer views such as a load-more row, so getItem is never asked for a
     * footer position. A missing roId fails the test with its name instead of giving -1.
     */
    static int indexOf(ListView list, String roId) {
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            if (((RoList) list.getAdapter().getItem(i)).getRoId().equals(roId)) return i;
        }
        throw new AssertionError(roId + " not listed");
    }

    /**
     * scrollToPosition only asks for a layout. Idling the looper runs that layout, so
     * findViewHolderForAdapterPosition can find the holder; without the idle it can return null.
     */
    static SignReturnSwipeAdapter.ItemViewHolder holder(RecyclerView recycler, String roId) {
        int position = position((SignReturnSwipeAdapter) recycler.getAdapter(), roId);
        recycler.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return (SignReturnSwipeAdapter.ItemViewHolder) recycler.findViewHolderForAdapterPosition(position);
    }

    /** Drags a finger from the row's right side leftwards by 150 px and lifts it. */
    static void swipeLeft(RecyclerView recycler, View row) {
        // The finger goes down 20 px from the list's right edge and moves left 30 px every 16 ms
        // for five steps, then lifts 150 px left of the start. On a list 1080 px wide, it runs
        // from x 1060 to 910.
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = recycler.getWidth() - 20;
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x - step * 30, y, 0));
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x - 150, y, 0));
        // 500 ms gives the row time to settle open or closed before it is drawn and measured.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // the display draws the list (the swipe helper moves the row while drawing)
        recycler.draw(new Canvas(Bitmap.createBitmap(recycler.getWidth(), recycler.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger drags the list up by 280 px, slowly enough not to fling. */
    static void dragUp(View list) {
        // The finger moves from y 300 to y 20 in ten steps of 28 px, 100 ms apart, which is about
        // 0.28 px per ms. The UP event is at the last move's point, so it adds no speed that could
        // count as a fling.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, 100, 300 - step * 28, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 100, 20, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** A finger tap at the right end of the row. */
    static void tapRightEnd(RecyclerView recycler, View row) {
        // Down and up 50 ms apart at the same point give a click with no movement, so no swipe
        // starts.
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = recycler.getWidth() - 20;
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The next page's request fails; the finger pushes the list up again. */
    static void failNextPage(View list) throws Exception {
        // The next GetReportOrderList request answers 500. The toast count is taken first, so the
        // wait below sees the error toast for that failure. The final drag asks for the page
        // again, and that request succeeds.
        server.failNext("GetReportOrderList", 500);
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 4; i++) {
            dragUp(list);
        }
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        dragUp(list);
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        login();
        TabSignOrderActivity a = start(TabSignOrderActivity.class, new Intent());
        ListView orders = list(a.orderFragment);
        waitFor(() -> rows(orders).size() == 10);
        failNextPage(orders);
        waitFor(() -> rows(orders).size() == 12);

        click(a.findViewById(R.id.rb_wait_deal));
        ListView deals = list(a.dealFragment);
        waitFor(() -> rows(deals).size() == 10);
        failNextPage(deals);
        waitFor(() -> rows(deals).size() == 18);

        click(a.findViewById(R.id.rb_return));
        RecyclerView recycler = recycler(a);
        waitFor(() -> returns(a).getData().size() == 10);
        failNextPage(recycler);
        // For the RecyclerView, the extra drag alone is not relied on. The list scrolls up a
        // little and then far down, so it passes its end again and asks for the page.
        recycler.scrollBy(0, -50);
        recycler.scrollBy(0, 100000);
        waitFor(() -> returns(a).getData().size() == 11);
    }

    @Test
    public void leavingDuringADeleteTakesItsProgressAway() throws Exception {
        login();
        // The activity is built through its controller instead of start(), so the test can pause,
        // stop and destroy it itself.
        ActivityController<TabSignOrderActivity> c = Robolectric.buildActivity(TabSignOrderActivity.class, new Intent()).setup();
        TabSignOrderActivity a = c.get();
        click(a.findViewById(R.id.rb_return));
        RecyclerView recycler = recycler(a);
        waitFor(() -> returns(a).getData().size() == 10);
        SignReturnSwipeAdapter.ItemViewHolder failed = holder(recycler, "RO1032");
        swipeLeft(recycler, failed.itemView);
        // tap the delete button and leave at once, before its reply
        long down = SystemClock.uptimeMillis();
        float x = recycler.getWidth() - 20, y = failed.itemView.getTop() + failed.itemView.getHeight() / 2f;
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs one main-looper task at a time and stops as soon as the progress dialog is shown.
        // The activity is then torn down while the delete is still waiting for its reply.
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) {
            shadowOf(a.getMainLooper()).runOneTask();
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        c.pause().stop().destroy();
        idleUntilQuiet();
        // After destroy and idling, the dialog must no longer show.
        assertFalse(progress.isShowing());
    }
}
