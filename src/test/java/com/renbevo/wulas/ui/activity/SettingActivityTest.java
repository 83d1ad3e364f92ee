/*
 * Checks the settings screen after a login. settings() loads the user through the app's own
 * request into CacheStrong along with a chosen project, then starts the screen. The tests read the
 * shown name, version and project. They check that logout clears the session, user, project and
 * saved password and that each link starts its screen.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.UserEntity;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.SharedPreferencesUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J4 settings. */
public class SettingActivityTest extends JobTest {

    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private SettingActivity settings() throws Exception {
        login();
        // The screen reads the user from CacheStrong, so the user must be filled in before start.
        CacheStrong.userEntity = new com.google.gson.Gson().fromJson(
                HttpRequsetHelper.getInstance().getUserBySDetail().toBlocking().first(), UserEntity.class);
        CacheStrong.currentGId = "G01";
        CacheStrong.currentGName = "锦绣江南";
        return start(SettingActivity.class, new Intent());
    }

    @Test
    public void showsTheUserVersionAndProjectAndLogsOut() throws Exception {
        SettingActivity a = settings();
        assertEquals("张晓燕", text(a, R.id.tv_setting_name));
        assertEquals("V 1.0", text(a, R.id.tv_setting_version));
        assertEquals("锦绣江南", text(a, R.id.tv_setting_project_name));
        // A saved password is planted so that the logout can be seen to clear it.
        SharedPreferencesUtils.saveString(a, "login_pwd", PASSWORD);

        click(a.findViewById(R.id.bgn_setting_logout));
        Intent login = waitForStarted(LoginActivity.class);
        // CLEAR_TOP clears the screens above the login screen in the task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("", CacheStrong.sessionid);
        assertNull(CacheStrong.userEntity);
        assertNull(CacheStrong.currentGId);
        assertEquals("", SharedPreferencesUtils.getString(a, "login_pwd", ""));
        assertEquals(MOBILE, SharedPreferencesUtils.getString(a, "login_phone", MOBILE));
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        SettingActivity a = settings();
        // Each click only records the started intent, so one settings instance serves every link
        // in turn.
        click(a.findViewById(R.id.rl_setting_project));
        waitForStarted(ChangeProjectActivity.class);
        click(a.findViewById(R.id.tv_setting_modifypwd));
        waitForStarted(ModifyPwdActivity.class);
        click(a.findViewById(R.id.tv_account_logout));
        waitForStarted(LogoutAccountActivity.class);
        click(a.findViewById(R.id.tv_user_agreement));
        Intent web = waitForStarted(WebActivity.class);
        assertEquals("用户协议", web.getStringExtra("title"));
        // Only the page's file name is checked, not the host.
        assertTrue(web.getStringExtra("url").endsWith("user-agreement.html"));
        click(a.findViewById(R.id.tv_privacy));
        web = waitForStarted(WebActivity.class);
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("app_privacy.htm"));
    }
}
