/*
 * Starts the home screen after a login and waits for the user and first garden to load. It then
 * clicks each entry and checks which screen opens, and checks the double back press that exits. A
 * second test fails the user request and checks that the progress dialog still closes.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J27: the older home screen loads the user, takes the first garden and routes to the older screens. */
public class MainActivityTest extends JobTest {

    @Test
    public void loadsTheUserAndRoutesToTheOlderScreens() throws Exception {
        login();
        MainActivity activity = start(MainActivity.class, new Intent());
        TextView house = (TextView) activity.findViewById(R.id.main_tv_house_name);
        // The house name is filled from the reply, so waiting on its text also waits for the
        // garden id and user name checked next.
        waitFor(() -> "锦绣江南".equals(house.getText().toString()));
        assertEquals("G01", CacheStrong.currentGId);
        assertEquals("张晓燕", CacheStrong.userEntity.usName);

        // Each click must open its own screen: settings, project change, report tabs and order
        // tabs, in that order.
        click(activity.findViewById(R.id.title_right_imageview));
        waitForStarted(SettingActivity.class);
        click(activity.findViewById(R.id.main_tv_house_exchange));
        waitForStarted(ChangeProjectActivity.class);
        click(activity.findViewById(R.id.main_iv_report));
        waitForStarted(TabReportArriveActivity.class);
        click(activity.findViewById(R.id.main_iv_reserve));
        waitForStarted(TabSignOrderActivity.class);

        // The first back press only shows the toast and keeps the screen; a second press in a row
        // finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anHttpErrorClosesTheProgress() throws Exception {
        login();
        server.failNext("GetUserBySDetail", 500);
        start(MainActivity.class, new Intent());
        // ShadowDialog returns the last dialog shown, which must be dismissed even though the user
        // request failed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
