package com.renbevo.wulas.provider;

import android.support.v4.content.FileProvider;

/**
 * 自定义的FileProvider
 */

public class MyFileProvider extends FileProvider {
}
