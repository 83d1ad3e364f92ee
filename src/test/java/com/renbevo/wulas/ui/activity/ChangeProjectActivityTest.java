/*
 * Checks the garden picker reached from the home screen. Tapping a row writes the garden's id and
 * name into CacheStrong's static fields and finishes the picker. On resume, the home screen shows
 * that garden and reloads its counts and panel figures for the range that is checked. Because
 * CacheStrong is static, the second test sets it directly to start with a garden already chosen,
 * then sees it ticked and cleared.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 change project. */
public class ChangeProjectActivityTest extends JobTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows as "name:checked" once the gardens arrived. */
    private static String rows(ListView list) throws Exception {
        // Waits until both gardens are in the adapter; populateItems then lays out the rows so
        // getChildAt can reach them. For example, a result reads "锦绣江南:false 滨江一号:true".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            sb.append(i == 0 ? "" : " ").append(((TextView) v.findViewById(R.id.list_item)).getText())
                    .append(':').append(((RadioButton) v.findViewById(R.id.list_item_select)).isChecked());
        }
        return sb.toString();
    }

    /** The six figures of the 报备 panel (A014), then the four of the 业绩 panel (A013). */
    private static String figures(MainActivity home) {
        // Joins the ten figures with single spaces in the order listed, so one string comparison
        // checks both panels.
        return String.join(" ", MainActivityTest.texts(home, R.id.tv_order_report, R.id.tv_order_visit,
                R.id.tv_order_sign, R.id.tv_order_deal, R.id.tv_order_report_fail, R.id.tv_order_deal_fail,
                R.id.tv_per_sell, R.id.tv_per_area, R.id.tv_per_money, R.id.tv_per_getmoney));
    }

    @Test
    public void pickingAGardenFromHomeShowsItAndItsFiguresForTheCheckedRange() throws Exception {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity home = controller.get();
        // These are the figures of all projects for the default day range right after login.
        waitFor(() -> "2 1 1 1 1 0 1 128.80 188.0 12000".equals(figures(home)));
        // 本月 of all projects is kept for later taps
        LocalDate today = LocalDate.now();
        String first = today.withDayOfMonth(1).toString(), last = today.withDayOfMonth(today.lengthOfMonth()).toString();
        // The expected month figures come from MainActivityTest.a014, given the first and last day
        // of the current month and a null garden, meaning all projects.
        String allMonth = MainActivityTest.a014(MainActivityTest.row("A014", first, last, null));
        click(home.findViewById(R.id.rb_order_month));
        // startsWith compares only the six 报备 figures; the four 业绩 figures follow after a space.
        waitFor(() -> figures(home).startsWith(allMonth + " "));
        // Switches back to the day range so the figures checked after picking are day figures.
        click(home.findViewById(R.id.rb_order_day));

        click(home.findViewById(R.id.main_tv_house_name));
        ChangeProjectActivity a = start(ChangeProjectActivity.class, waitForStarted(ChangeProjectActivity.class));
        ListView list = (ListView) a.findViewById(R.id.m_cp_lv_all_project);
        // With no garden chosen, no row is ticked, the label reads 全部楼盘 and the clear control is
        // invisible.
        assertEquals("锦绣江南:false 滨江一号:false", rows(list));
        assertEquals("全部楼盘", text(a, R.id.m_cp_tv_cur_project));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cp_tv_project_clean).getVisibility());
        // Row 1 is 滨江一号, whose id is G02.
        shadowOf(list).performItemClick(1);
        assertEquals("G02", CacheStrong.currentGId);
        assertEquals("滨江一号", CacheStrong.currentGName);
        assertTrue(a.isFinishing());

        // Pausing and resuming makes the home screen read the cached garden again.
        controller.pause().resume();
        assertEquals("滨江一号", text(home, R.id.main_tv_house_name));
        // G02 alone: RO1003 reported; none of its visits overdue; RO1020, RO1026, RO1029, RO7101-RO7105 returned;
        // of yesterday's flows only RO1003's report, and no deal signed
        waitFor(() -> "1 0 8".equals(text(home, R.id.tv_visit_num) + " " + text(home, R.id.tv_order_num)
                + " " + text(home, R.id.tv_back_num)) && "1 0 0 0 0 0 0 0.00 0.0 0".equals(figures(home)));
        // The same month check, now limited to G02.
        String month = MainActivityTest.a014(MainActivityTest.row("A014", first, last, "G02"));
        click(home.findViewById(R.id.rb_order_month));
        waitFor(() -> figures(home).startsWith(month + " "));
    }

    @Test
    public void theCurrentGardenIsTickedAndCanBeCleared() throws Exception {
        login();
        // Set before start so the picker opens with G02 as the current garden.
        CacheStrong.currentGId = "G02";
        CacheStrong.currentGName = "滨江一号";
        ChangeProjectActivity a = start(ChangeProjectActivity.class, new Intent());
        assertEquals("锦绣江南:false 滨江一号:true", rows((ListView) a.findViewById(R.id.m_cp_lv_all_project)));
        assertEquals("滨江一号", text(a, R.id.m_cp_tv_cur_project));
        // Clearing sets both cache fields to null and closes the picker.
        click(a.findViewById(R.id.cp_tv_project_clean));
        assertNull(CacheStrong.currentGId);
        assertNull(CacheStrong.currentGName);
        assertTrue(a.isFinishing());
    }
}
