/*
 * Checks that the settings screen shows the cached user name and project name. It also checks that
 * the project row opens the project change screen and that logout clears the session and project
 * and opens the login screen with CLEAR_TOP.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.UserEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J27: the older settings screen shows the user and project and logs out to the older login. */
public class SettingActivityTest extends JobTest {

    @Test
    public void showsTheUserAndLogsOut() throws Exception {
        login();
        // The user and project are written straight into CacheStrong after login, so the screen
        // shows these values rather than fetched ones.
        CacheStrong.userEntity = new UserEntity();
        CacheStrong.userEntity.usName = "张晓燕";
        CacheStrong.currentGName = "滨江一号";
        SettingActivity activity = start(SettingActivity.class, new Intent());
        assertEquals("张晓燕", ((TextView) activity.findViewById(R.id.tv_setting_name)).getText().toString());
        assertEquals("滨江一号", ((TextView) activity.findViewById(R.id.tv_setting_project_name)).getText().toString());

        click(activity.findViewById(R.id.rl_setting_project));
        waitForStarted(ChangeProjectActivity.class);
        click(activity.findViewById(R.id.bgn_setting_logout));
        Intent login = waitForStarted(LoginActivity.class);
        // Masking keeps only the CLEAR_TOP bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Logout empties the session id, clears the project name and finishes the settings screen.
        assertTrue(CacheStrong.sessionid.isEmpty());
        assertNull(CacheStrong.currentGName);
        assertTrue(activity.isFinishing());
    }
}
