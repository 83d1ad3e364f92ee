/*
 * Stand-in for com.zhihu.matisse GlideEngine: the thumbnail loader handed to the picker. The
 * system picker that Matisse opens draws its own thumbnails, so this engine has nothing to load.
 * Written from its callers.
 */
package com.zhihu.matisse.engine.impl;

/**
 * 图片加载引擎（系统选择器自行加载缩略图）
 */
public class GlideEngine {
}
