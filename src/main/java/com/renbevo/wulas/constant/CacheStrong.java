/*
 * Holds login state in static fields shared across the process and stores the user record in
 * shared preferences. setUserEntity only saves the raw string and does not fill userEntity. logout
 * clears the session id, user and selected group in memory and removes the stored user and
 * password keys.
 */
package com.renbevo.wulas.constant;

import android.content.Context;
import android.text.TextUtils;

import com.renbevo.wulas.entity.UserEntity;
import com.renbevo.wulas.utils.SharedPreferencesUtils;

public class CacheStrong {

    public static boolean isReceiverJump = false;//重复跳转的问题
    public static boolean canToast = true;//重复弹Toast

    public static boolean UserIsLogin = false;
    public static String sessionid = "";
    public static UserEntity userEntity;

    /**
     * Selected group; ArriveOkFragment sends currentGId as the group filter of its report
     * requests.
     */
    public static String currentGName;
    public static String currentGId;

    /**
     * A null or empty string is ignored, so a previously stored user stays in place.
     */
    public static void setUserEntity(Context mContext, String userStr) {
        if (!TextUtils.isEmpty(userStr)) {
            SharedPreferencesUtils.saveString(mContext, Constants.SP.USER, userStr);
        }
    }

    public static void logout(Context mContext) {
        sessionid = "";
        userEntity = null;
        currentGName = null;
        currentGId = null;
        SharedPreferencesUtils.remove(mContext, Constants.SP.USER);
        SharedPreferencesUtils.remove(mContext, Constants.SP.LOGIN_PWD);
    }
}
