/*
 * Installs one process-wide handler for uncaught exceptions. When a thread dies with an exception,
 * the handler prints the stack trace, opens CrashLogActivity with the throwable in its extras, and
 * then exits the app through AppManager. active() must run before any of this happens; getInstance
 * builds the single instance on first use.
 */
package com.renbevo.wulas.ui.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renbevo.wulas.utils.AppManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Context mContext ;

    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context);
                }
            }
        }
        return instance;
    }

    private CrashHandler(Context context) {
        // Keeps the application context, so the caller's Activity is not held for the life of the
        // process.
        this.mContext = context.getApplicationContext();
    }

    public static void active(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(getInstance(context));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        Intent intent = new Intent(mContext, CrashLogActivity.class);
        // The context is not an Activity, so the new screen needs a task of its own to start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("e", ex);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

        AppManager.getAppManager().AppExit(mContext);
    }
}
