/*
 * doForPermission checks each permission and runs the action at once if none is missing. Otherwise
 * it requests only the missing ones under REQUEST_CODE_PERMISSION, and the answer arrives in the
 * activity's onRequestPermissionsResult.
 */
package com.renbevo.wulas.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * requestPermissions 使用的请求码
     */
    public static final int REQUEST_CODE_PERMISSION = 0x500;

    /**
     * 权限都已授予时立即执行 action；否则只申请缺少的权限，不执行 action（授权后需再次操作）。
     */
    public static void doForPermission(Activity activity, Action0 action, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // With no permissions passed, the list stays empty and the action runs immediately.
        if (denied.isEmpty()) {
            action.call();
        } else {
            ActivityCompat.requestPermissions(activity,
                    denied.toArray(new String[denied.size()]), REQUEST_CODE_PERMISSION);
        }
    }
}
