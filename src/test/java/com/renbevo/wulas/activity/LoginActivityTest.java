/*
 * Checks that the login screen prefills the saved phone and turns away a wrong saved password with
 * a toast while staying logged out. It then checks that logging in with the typed password opens
 * the home screen and stores that password. The login state is read from the static fields of
 * CacheStrong.
 */
package com.renbevo.wulas.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J27: the older login screen fills in the saved account and logs in through the Callback form. */
public class LoginActivityTest extends JobTest {

    @Test
    public void logsInWithTheSavedAccountAndOpensTheOlderHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The phone and a wrong password are saved before the screen starts, so they are already
        // there when it is created.
        SharedPreferencesUtils.saveString(app, "login_phone", MOBILE);
        SharedPreferencesUtils.saveString(app, "login_pwd", "wrong123");
        LoginActivity activity = start(LoginActivity.class, new Intent());
        assertEquals(MOBILE, ((TextView) activity.findViewById(R.id.et_login_mobile)).getText().toString());

        click(activity.findViewById(R.id.btn_login_ok));
        waitForToast("密码错误");
        // A rejected login must leave the static login flag false.
        assertFalse(CacheStrong.UserIsLogin);

        type(activity, R.id.et_login_pwd, PASSWORD);
        click(activity.findViewById(R.id.btn_login_ok));
        waitForStarted(MainActivity.class);
        assertTrue(CacheStrong.UserIsLogin);
        assertFalse(CacheStrong.sessionid.isEmpty());
        // After success, the saved wrong password has been overwritten by the one typed.
        assertEquals(PASSWORD, SharedPreferencesUtils.getString(app, "login_pwd", ""));
    }
}
