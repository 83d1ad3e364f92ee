package com.renbevo.wulas;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RetrofitUtils;
import com.renbevo.wulas.ui.crash.CrashHandler;
import com.renbevo.wulas.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one stub server for the run, reset to its seed before every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static final String MOBILE = "13800138000";
    protected static final String PASSWORD = "wulas123";
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("wulas.base.url", server.baseUrl());
        } else {
            server.reset();
        }
        // Robolectric makes a new Application for each test; drop the singletons that hold the old one.
        clearStatic(HttpRequsetHelper.class, "mInstance");
        clearStatic(RetrofitUtils.class, "apiService");
        clearStatic(CrashHandler.class, "instance");
        CacheStrong.sessionid = "";
        CacheStrong.UserIsLogin = false;
        CacheStrong.currentGId = null;
        CacheStrong.currentGName = null;
        CacheStrong.canToast = true;
        CacheStrong.isReceiverJump = false;
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Replies still on their way would land in the next test, so wait until the main looper has
     * stayed idle for a while; then drop the login receiver, which Robolectric keeps past the test.
     */
    @After
    public void settle() throws Exception {
        idleUntilQuiet();
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            wrapper.context.unregisterReceiver(wrapper.broadcastReceiver);
        }
    }

    /** Runs the main looper until it has had nothing to do for 300 ms. */
    protected static void idleUntilQuiet() throws Exception {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowLooper.idleMainLooper();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /** Logs in through the app's own request and keeps the session, as LoginActivity does. */
    protected void login() throws Exception {
        String reply = HttpRequsetHelper.getInstance().loginUserByS(MOBILE, PASSWORD).toBlocking().first();
        CacheStrong.sessionid = new JSONObject(reply).getString("sessionid");
    }

    /**
     * Opens the screen and leaves it before the server answers (the stub answers under its lock),
     * then lets the late reply in: it must neither crash the app nor show a message.
     */
    protected static void leaveBeforeTheReply(Class<? extends Activity> cls, Intent intent) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        synchronized (server) {
            Robolectric.buildActivity(cls, intent).setup().pause().stop().destroy();
        }
        idleUntilQuiet();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Recreates the tab screen, as a rotation does: one set of its four lists stays, one of them shown. */
    protected static void recreateKeepsOneSetOfLists(Class<? extends FragmentActivity> cls) {
        FragmentManager fm = Robolectric.buildActivity(cls, new Intent()).setup().recreate().get().getSupportFragmentManager();
        ShadowLooper.idleMainLooper();
        assertEquals(4, fm.getFragments().size());
        assertEquals(1, fm.getFragments().stream().filter(Fragment::isVisible).count());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (replies come on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 10 s");
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent waitForStarted(Class<?> cls) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(cls.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
