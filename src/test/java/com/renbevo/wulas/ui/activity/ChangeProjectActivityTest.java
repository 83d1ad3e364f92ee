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

    @Test
    public void pickingAGardenShowsItOnTheHomeHeaderAndCountsOnlyIt() throws Exception {
        login();
        ChangeProjectActivity a = start(ChangeProjectActivity.class, new Intent());
        ListView list = (ListView) a.findViewById(R.id.m_cp_lv_all_project);
        assertEquals("锦绣江南:false 滨江一号:false", rows(list));
        assertEquals("全部楼盘", text(a, R.id.m_cp_tv_cur_project));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cp_tv_project_clean).getVisibility());
        shadowOf(list).performItemClick(1);
        assertEquals("G02", CacheStrong.currentGId);
        assertEquals("滨江一号", CacheStrong.currentGName);
        assertTrue(a.isFinishing());

        MainActivity home = start(MainActivity.class, new Intent());
        assertEquals("滨江一号", text(home, R.id.main_tv_house_name));
        // G02 alone: RO1003 reported; none of its visits overdue; RO1020, RO1026, RO1029, RO7101-RO7105 returned
        waitFor(() -> "1 0 8".equals(text(home, R.id.tv_visit_num) + " " + text(home, R.id.tv_order_num)
                + " " + text(home, R.id.tv_back_num)));
    }

    @Test
    public void theCurrentGardenIsTickedAndCanBeCleared() throws Exception {
        login();
        CacheStrong.currentGId = "G02";
        CacheStrong.currentGName = "滨江一号";
        ChangeProjectActivity a = start(ChangeProjectActivity.class, new Intent());
        assertEquals("锦绣江南:false 滨江一号:true", rows((ListView) a.findViewById(R.id.m_cp_lv_all_project)));
        assertEquals("滨江一号", text(a, R.id.m_cp_tv_cur_project));
        click(a.findViewById(R.id.cp_tv_project_clean));
        assertNull(CacheStrong.currentGId);
        assertNull(CacheStrong.currentGName);
        assertTrue(a.isFinishing());
    }
}
