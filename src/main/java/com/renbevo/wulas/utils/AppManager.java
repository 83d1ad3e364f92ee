/*
 * Keeps one process-wide stack of live activities. BaseActivity.onCreate pushes each activity and
 * onDestroy removes it through finishActivity. finishAllActivity and AppExit finish whatever
 * remains. The stack holds strong references, so an activity stays reachable until it is removed.
 */
package com.renbevo.wulas.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 创建时入栈、销毁时出栈，用于一次关闭全部页面或退出应用。
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * 单例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到栈
     */
    public void addActivity(Activity activity) {
        // The contains check makes a second add of the same activity a no-op, so each activity
        // appears at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 移出并结束指定的 Activity；BaseActivity.onDestroy 也走这里，此时只出栈，不再重复 finish。
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removing first means the onDestroy that finish() later triggers finds nothing left to
        // remove and skips a second finish.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束栈中所有 Activity。遍历副本，因为 finish 可能回调 onDestroy 而修改栈。
     */
    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<>(activityStack);
        // Clearing before finishing means the onDestroy calls that follow only do no-op removals
        // on an empty stack.
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：结束所有 Activity。不杀进程，进程由系统在没有页面后回收。
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
