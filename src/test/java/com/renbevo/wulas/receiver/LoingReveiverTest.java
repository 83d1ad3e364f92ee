/*
 * Covers the expired-session path and the crash screen. loginFromScreen logs in through the login
 * screen, then replaces the saved password and has the stub expire the sessions, so the home
 * screen's next request gets the expired reply. The saved password then decides whether the app
 * logs back in or falls back to the login screen. Other tests feed a 504 body to
 * MyResponseBodyConverter on a plain thread, send the "login_receiver" broadcast directly, and
 * raise an exception through the default uncaught handler.
 */
package com.renbevo.wulas.receiver;

import android.content.Intent;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.http.MyResponseBodyConverter;
import com.renbevo.wulas.ui.activity.LoginActivity;
import com.renbevo.wulas.ui.activity.MainActivity;
import com.renbevo.wulas.ui.crash.CrashHandler;
import com.renbevo.wulas.ui.crash.CrashLogActivity;
import com.renbevo.wulas.utils.SharedPreferencesUtils;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J24 session expiry and J25 the crash screen. */
public class LoingReveiverTest extends JobTest {

    /** Logs in from the login screen, as the user does, and leaves the home screen's start behind. */
    private String loginFromScreen(String savedPassword) throws Exception {
        SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "permissions", true);
        LoginActivity activity = start(LoginActivity.class, new Intent());
        type(activity, R.id.et_login_mobile, MOBILE);
        type(activity, R.id.et_login_pwd, PASSWORD);
        click(activity.findViewById(R.id.btn_login_ok));
        waitForStarted(MainActivity.class);
        // Only the saved password changes here; the live session lasts until the expiry below.
        SharedPreferencesUtils.saveString(activity, "login_pwd", savedPassword);
        server.expireSessions();
        // Returns the session id from before the expiry, so callers can check that a new one was
        // issued.
        return CacheStrong.sessionid;
    }

    @Test
    public void expiredSessionLogsInAgainAndOpensHome() throws Exception {
        String old = loginFromScreen(PASSWORD);
        start(MainActivity.class, new Intent());
        waitForStarted(MainActivity.class);
        // A different session id shows the app logged in again with the saved password.
        assertNotEquals(old, CacheStrong.sessionid);
        assertTrue(CacheStrong.UserIsLogin);
    }

    @Test
    public void expiredSessionWithAWrongSavedPasswordOpensLogin() throws Exception {
        loginFromScreen("wrong123");
        start(MainActivity.class, new Intent());
        // With a wrong saved password, the re-login fails and the login screen opens.
        waitForStarted(LoginActivity.class);
    }

    @Test
    public void status504OpensHomeFromAWorkerThread() throws Exception {
        // The one-slot array lets the lambda hand back any throwable, since a lambda can only
        // capture effectively final locals.
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                // The body carries status 504 and the converter runs off the main thread, as for a
                // network reply.
                new MyResponseBodyConverter(String.class).convert(ResponseBody.create(
                        MediaType.parse("application/json"), "{\"status\":504}"));
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        worker.start();
        worker.join();
        // The worker must finish without throwing, and the home screen must still start.
        assertEquals(null, failure[0]);
        waitForStarted(MainActivity.class);
    }

    @Test
    public void uncaughtExceptionOpensTheCrashScreen() throws Exception {
        // The default handler is saved here and restored in finally, so the handler installed by
        // the app does not carry into later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "permissions", true);
            start(LoginActivity.class, new Intent());
            // Calling the installed handler directly, instead of throwing, keeps the test thread
            // running.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            Intent intent = waitForStarted(CrashLogActivity.class);
            // The crash screen is started with the intent it was sent, and its log must contain
            // the exception message.
            CrashLogActivity crash = start(CrashLogActivity.class, intent);
            assertTrue(((TextView) crash.findViewById(R.id.tv_crash_log)).getText().toString().contains("boom"));
            // After handling one crash, the app's CrashHandler is still the default handler.
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void expiredSessionWithTheLoginAnsweredByAnHttpErrorOpensLogin() throws Exception {
        loginFromScreen(PASSWORD);
        // The re-login request made after the broadcast answers with status 500.
        server.failNext("LoginUserByS", 500);
        // one expired reply, as MyResponseBodyConverter sends it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("login_receiver"));
        waitForStarted(LoginActivity.class);
    }
}
