/*
 * Static helpers that read and write typed values in one private SharedPreferences file, looked up
 * by name on every call. Each write goes through apply(), so it returns at once and the disk write
 * happens in the background. A read made right after a save in the same process already sees the
 * new value.
 */
package com.renbevo.wulas.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用唯一的 SharedPreferences 文件的读写（登录信息、验证码缓存、权限同意标记等）。
 */
public class SharedPreferencesUtils {

    /**
     * 文件名；PackageUtils 也写入这个文件。
     */
    static final String SP_NAME = "wulas_config";

    /**
     * Context.getSharedPreferences returns the same cached instance for the same name within a
     * process, so looking it up on every call does not reload the file.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    /**
     * 删除一个键
     */
    public static void remove(Context context, String key) {
        // Once the key is removed, every getter here returns its defValue for it.
        getSp(context).edit().remove(key).apply();
    }
}
