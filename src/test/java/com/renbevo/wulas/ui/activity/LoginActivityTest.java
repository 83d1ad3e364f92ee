/*
 * Robolectric tests of the login screen: the first-run consent dialog, the version check against
 * the test server, field validation, a real login, and the agreement link that opens WebActivity.
 * Most tests start through consented(), which first stores the same "permissions" flag that
 * accepting the dialog is shown to write. The two consent tests start without it. Validation
 * results are read as the latest toast, so each step must raise a new toast for its assertion to
 * be meaningful.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.ui.dialog.ApplyPermissionDialog;
import com.renbevo.wulas.utils.SharedPreferencesUtils;
import com.renbevo.wulas.widgets.dialog.VersionDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1 login and J26 web page. */
public class LoginActivityTest extends JobTest {

    private LoginActivity consented() {
        // The flag is stored before start so that it is already in place when the activity is
        // created.
        SharedPreferencesUtils.saveBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "permissions", true);
        return start(LoginActivity.class, new Intent());
    }

    @Test
    public void firstRunAsksConsentAndKeepsIt() {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ApplyPermissionDialog);
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
        // Accepting both dismisses the dialog and persists the flag. The flag is read with default
        // false, so an unset key would fail here.
        assertTrue(SharedPreferencesUtils.getBoolean(activity, "permissions", false));
    }

    @Test
    public void refusingConsentClosesTheApp() {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertTrue(activity.isFinishing());
        // Cancelling finishes the activity and leaves the flag unset.
        assertFalse(SharedPreferencesUtils.getBoolean(activity, "permissions", false));
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // The server reports 9.0, which the screen treats as newer; the 1.0 case below is treated
        // as the same version.
        server.setAndroidVersion("9.0", "http://127.0.0.1/wulas.apk");
        consented();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        server.setAndroidVersion("1.0", "http://127.0.0.1/wulas.apk");
        consented();
        // Waiting for a condition cannot prove that something is absent, so pending work is first
        // allowed to run out and the dialog is checked afterwards.
        idleUntilQuiet();
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionDialog);
    }

    @Test
    public void loginSavesThePhoneAndOpensHome() throws Exception {
        LoginActivity activity = consented();
        type(activity, R.id.et_login_mobile, MOBILE);
        type(activity, R.id.et_login_pwd, PASSWORD);
        click(activity.findViewById(R.id.btn_login_ok));
        waitForStarted(MainActivity.class);
        // A successful login leaves a session id and stores both credentials under login_phone and
        // login_pwd.
        assertFalse(CacheStrong.sessionid.isEmpty());
        assertEquals(MOBILE, SharedPreferencesUtils.getString(activity, "login_phone", ""));
        assertEquals(PASSWORD, SharedPreferencesUtils.getString(activity, "login_pwd", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = consented();
        type(activity, R.id.et_login_mobile, MOBILE);
        type(activity, R.id.et_login_pwd, "wrong123");
        click(activity.findViewById(R.id.btn_login_ok));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));
        // A refused login leaves the session id empty.
        assertTrue(CacheStrong.sessionid.isEmpty());
    }

    @Test
    public void loginChecksTheFieldsInOrder() throws Exception {
        LoginActivity activity = consented();
        // Each row is phone, password and expected toast. Together they show the order of checks:
        // phone present, phone format (a 10-digit number fails), password present, then length 6
        // to 16 (5 and 17 characters both fail).
        String[][] cases = {
                {"", "", "请输入手机号"},
                {"1380013800", "", "手机号格式不正确"},
                {MOBILE, "", "请输入密码"},
                {MOBILE, "12345", "密码长度为6-16位"},
                {MOBILE, "12345678901234567", "密码长度为6-16位"},
        };
        for (String[] c : cases) {
            type(activity, R.id.et_login_mobile, c[0]);
            type(activity, R.id.et_login_pwd, c[1]);
            click(activity.findViewById(R.id.btn_login_ok));
            // Every case must raise its own toast; a case that raised none would be compared with
            // the previous case's text.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void agreementLinkOpensTheWebPage() throws Exception {
        LoginActivity activity = consented();
        click(activity.findViewById(R.id.tv_user_agreement));
        Intent intent = waitForStarted(WebActivity.class);
        // Robolectric only records the started intent, so the web screen is started by hand from
        // that intent.
        WebActivity web = start(WebActivity.class, intent);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title_middle_textview)).getText().toString());
        // The WebView shadow records the last URL passed for loading.
        assertEquals("https://m.sample-site.example/user-agreement.html",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
