package com.renbevo.wulas.utils;

import android.content.Context;

/**
 * 包内信息保存
 */
public class PackageUtils {

    /**
     * 保存字符串到 SP，与 SharedPreferencesUtils 同一个文件，所以可以用 SharedPreferencesUtils.getString 读回。
     */
    public static void saveStringInfoToSP(Context context, String key, String value) {
        SharedPreferencesUtils.saveString(context, key, value);
    }
}
