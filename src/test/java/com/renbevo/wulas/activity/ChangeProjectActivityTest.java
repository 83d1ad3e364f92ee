/*
 * Tests the older project picker: after login it loads the user's gardens into a list, a tap on a
 * row stores that garden in CacheStrong and finishes, and the clear button empties the choice. A
 * second test fails the load and checks that the progress dialog is dismissed.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J27: the older project picker lists the user's gardens, picks one or clears the choice. */
public class ChangeProjectActivityTest extends JobTest {

    @Test
    public void picksAGardenOrClearsIt() throws Exception {
        login();
        ChangeProjectActivity activity = start(ChangeProjectActivity.class, new Intent());
        // JobTest nulls currentGId before each test, so the screen starts with its all-gardens
        // label and no clear button.
        assertEquals("全部楼盘", ((TextView) activity.findViewById(R.id.m_cp_tv_cur_project)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cp_tv_project_clean).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.m_cp_lv_all_project);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Builds row 1 straight from the adapter; the click passes the same position and id 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("滨江一号", ((TextView) row.findViewById(R.id.list_item)).getText().toString());
        list.performItemClick(row, 1, 1);
        assertEquals("G02", CacheStrong.currentGId);
        assertTrue(activity.isFinishing());

        // CacheStrong is static and is not reset between starts inside one test, so the second
        // screen shows the garden picked above.
        activity = start(ChangeProjectActivity.class, new Intent());
        assertEquals("滨江一号", ((TextView) activity.findViewById(R.id.m_cp_tv_cur_project)).getText().toString());
        click(activity.findViewById(R.id.cp_tv_project_clean));
        assertNull(CacheStrong.currentGId);
        assertNull(CacheStrong.currentGName);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anHttpErrorClosesTheProgress() throws Exception {
        login();
        server.failNext("GetUserBySDetail", 500);
        start(ChangeProjectActivity.class, new Intent());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
