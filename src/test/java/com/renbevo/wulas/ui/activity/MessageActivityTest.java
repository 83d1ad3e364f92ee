/*
 * Robolectric tests of the message list and the message detail against the test server. messages()
 * logs in and waits for a first page of 20 rows. scroll, row and list locate rows on screen, and
 * drag feeds a synthetic finger gesture to the refresh layout and then draws frames so the
 * animations advance. swipeDelete uses drag to open a row's menu and tap its first button.
 * serverIds and unread query the server directly, so each test can compare what the screen shows
 * with the stored messages and the unread count.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.http.HttpRequsetHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 messages (list, paging, refresh, swipe delete, open) and J8 message detail. */
public class MessageActivityTest extends JobTest {

    private MessageActivity messages() throws Exception {
        login();
        MessageActivity a = start(MessageActivity.class, new Intent());
        // The paging tests depend on the first page holding exactly 20 rows.
        waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 20);
        scroll(a, 0);
        return a;
    }

    private static ListView list(MessageActivity a) {
        return (ListView) a.findViewById(R.id.m_slv_message);
    }

    /** Scrolls the list so that the position is the first row on screen. */
    private static void scroll(MessageActivity a, int position) {
        list(a).setSelection(position);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);   // the next frame lays the list out
    }

    /** The row shown at a position on screen. */
    private static ViewGroup row(MessageActivity a, int position) {
        ListView list = list(a);
        // A ListView keeps children only for rows on screen, so the position is offset by the
        // first visible one; getChildAt returns null for a row that is off screen.
        return (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.m_tv_kind_title)).getText().toString();
    }

    private static boolean unreadDot(View row) {
        return row.findViewById(R.id.item_title_read).getVisibility() == View.VISIBLE;
    }

    /** A finger drag on the refresh layout, then the frames the host draws while the spinner animates. */
    private static void drag(MessageActivity a, float x0, float y0, float x1, float y1) {
        View target = a.findViewById(R.id.m_srl_refresh);
        long t = SystemClock.uptimeMillis();
        // The gesture is a down, ten evenly spaced moves 20 ms apart, then an up at 400 ms. For a
        // swipe from x=300 to x=40, the fifth move is at 300 - 260*5/10 = 170.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x1, y1, 0));
        // Nothing draws the window during a test, so frames are drawn into an off-screen 320x480
        // bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            // Stamping the current clock into the view's attach info before each draw makes every
            // frame see time pass. This is done by reflection on the framework field mAttachInfo.
            ReflectionHelpers.setField(ReflectionHelpers.getField(target, "mAttachInfo"), "mDrawingTime",
                    SystemClock.uptimeMillis());
            target.getRootView().draw(canvas);
            // With 100 ms of main-looper time between frames, the ten frames cover one second.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Swipes the row left and taps the first button of the menu it shows. */
    private static void swipeDelete(MessageActivity a, int position) {
        ViewGroup row = row(a, position);
        float y = row.getTop() + row.getHeight() / 2f;
        drag(a, 300, y, 40, y);
        // A left swipe moves child 0, the content, to the left. Child 1 holds the menu buttons,
        // and its first button is delete.
        assertTrue(row.getChildAt(0).getTranslationX() < 0);
        TextView button = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals("删除", button.getText().toString());
        click(button);
    }

    private static List<Integer> serverIds() throws Exception {
        List<Integer> ids = new ArrayList<>();
        // Ids are collected from pages 0, 1 and 2, so a deleted id must be missing from all three.
        for (int page = 0; page < 3; page++) {
            JSONArray rows = new JSONObject(HttpRequsetHelper.getInstance().getMessageList(page, null)
                    .toBlocking().first()).getJSONArray("MsgList");
            for (int i = 0; i < rows.length(); i++) ids.add(rows.getJSONObject(i).getInt("MsgId"));
        }
        return ids;
    }

    private static int unread() throws Exception {
        return new JSONObject(HttpRequsetHelper.getInstance().getUnReadMsgNum().toBlocking().first()).getInt("msgNum");
    }

    @Test
    public void homeIconOpensTheListAndATapOpensTheDetailAndMarksTheRowRead() throws Exception {
        login();
        MainActivity home = start(MainActivity.class, new Intent());
        click(home.findViewById(R.id.main_title_message));
        // The intent started by the icon click is used to start the list screen by hand.
        MessageActivity a = start(MessageActivity.class, waitForStarted(MessageActivity.class));
        waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 20);
        scroll(a, 0);
        // newest first: MsgId 1 (today, unread), 2, 4, then 3 (read)
        assertEquals("新报备客户", title(row(a, 0)));
        assertTrue(unreadDot(row(a, 0)));
        assertFalse(unreadDot(row(a, 3)));
        // This simulates a tap on row 0, MsgId 1.
        shadowOf(list(a)).performItemClick(0);
        Intent detail = waitForStarted(MessageCategoryActivity.class);
        assertEquals(1, detail.getIntExtra("msgId", 0));
        // The list is scrolled again so it is laid out anew before the row's dot is read.
        scroll(a, 0);
        assertFalse(unreadDot(row(a, 0)));
    }

    @Test
    public void theNextPageComesNearTheEndAndPullingDownStartsAgain() throws Exception {
        MessageActivity a = messages();
        // rows 16..19 on screen: row 17 is the third from the end. (Row 22 is never shown: it would
        // ask for the empty third page, whose late reply could stop the spinner of the pull below.)
        scroll(a, 16);
        // Bringing row 17 on screen asks for page two and grows the list from 20 to 25 rows.
        waitFor(() -> list(a).getAdapter().getCount() == 25);
        // the second page follows the first: MsgId 21, 22 ...
        scroll(a, 18);
        // Rows 20 and 21 are the first two rows of page two.
        assertEquals("成交财务退回", title(row(a, 20)));
        assertEquals("新报备客户", title(row(a, 21)));

        scroll(a, 0);
        // Dragging 360 px down from the top of the list pulls to refresh. The list falls back to
        // the first page's 20 rows and the spinner stops.
        drag(a, 160, 40, 160, 400);
        waitFor(() -> list(a).getAdapter().getCount() == 20
                && !((android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.m_srl_refresh)).isRefreshing());
        // Paging works again after the refresh.
        scroll(a, 16);
        waitFor(() -> list(a).getAdapter().getCount() == 25);
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        MessageActivity a = messages();
        // The next GetMessageList request fails with HTTP 500, so the page request triggered by
        // scrolling ends in the failure toast.
        server.failNext("GetMessageList", 500);
        scroll(a, 16);
        waitFor(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("请求失败"));
        // Scrolling away and back asks for page two again, and this time it loads.
        scroll(a, 0);
        scroll(a, 16);
        waitFor(() -> list(a).getAdapter().getCount() == 25);
    }

    @Test
    public void theSwipeMenuDeletesTheMessageAndItsRow() throws Exception {
        MessageActivity a = messages();
        // The server starts with 5 unread messages; deleting the unread MsgId 2 leaves 4.
        assertEquals(5, unread());
        // The title of row 2 is kept so the test can check that it moves up into row 1.
        String next = title(row(a, 2));
        swipeDelete(a, 1);   // MsgId 2, unread
        waitForToast("删除成功");
        assertEquals(19, list(a).getAdapter().getCount());
        scroll(a, 0);
        assertEquals(next, title(row(a, 1)));
        assertFalse(serverIds().contains(2));
        assertEquals(4, unread());

        // a message already gone on the server: its message, and the row stays
        HttpRequsetHelper.getInstance().delMessage(4).toBlocking().first();
        swipeDelete(a, 1);
        waitForToast("消息不存在");
        assertEquals(19, list(a).getAdapter().getCount());
    }

    @Test
    public void theDetailShowsTheMessageAndTheHomeIconFollowsWhatWasReadOrDeleted() throws Exception {
        login();
        // Home is built through a controller so it can be paused and resumed later in the test.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ImageView icon = (ImageView) home.get().findViewById(R.id.main_title_message);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.main_xiaoxi_dot
                && ((TextView) home.get().findViewById(R.id.tv_visit_num)).length() > 0
                && ((TextView) home.get().findViewById(R.id.tv_order_report)).length() > 0
                && ((TextView) home.get().findViewById(R.id.tv_per_sell)).length() > 0);

        MessageCategoryActivity d = start(MessageCategoryActivity.class,
                new Intent().putExtra("msgId", 4));
        waitFor(() -> "成交被退回".equals(((TextView) d.findViewById(R.id.m_tv_sd_title)).getText().toString()));
        assertEquals(LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")),
                ((TextView) d.findViewById(R.id.m_tv_sd_date)).getText().toString());
        assertEquals("审核通知", ((TextView) d.findViewById(R.id.m_tv_sd_form)).getText().toString());
        assertEquals("客户马琳（B座1508）的成交资料被退回：合同价款页缺失。",
                ((TextView) d.findViewById(R.id.m_tv_sd_content)).getText().toString());
        // Viewing message 4 drops the unread count to 4.
        assertEquals(4, unread());

        // Viewing messages 1, 2 and 6 and deleting 9 takes the count from 4 to 0.
        for (int id : new int[]{1, 2, 6}) {
            MessageCategoryActivity other = start(MessageCategoryActivity.class, new Intent().putExtra("msgId", id));
            waitFor(() -> ((TextView) other.findViewById(R.id.m_tv_sd_title)).length() > 0);
        }
        HttpRequsetHelper.getInstance().delMessage(9).toBlocking().first();
        assertEquals(0, unread());
        // The icon is checked after home has been paused and resumed.
        home.pause().resume();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.main_xiaoxi);
    }
}
