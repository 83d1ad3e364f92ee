package com.renbevo.wulas;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.renbevo.wulas.receiver.LoingReveiver;
import com.renbevo.wulas.ui.crash.CrashHandler;

/**
 * 应用入口
 */
public class WulasApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // A reply with status 403 broadcasts "login_receiver": log in again
        registerReceiver(new LoingReveiver(), new IntentFilter("login_receiver"));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Runs once the user has agreed to the permission dialog: starts the crash handler.
     */
    public static void initSdk() {
        CrashHandler.active(context);
    }
}
