/*
 * Stand-in for com.zhihu.matisse CaptureStrategy: where a camera photo is saved (public Pictures
 * folder or the app's own) and the FileProvider authority that shares it with the camera app.
 * Written from its callers.
 */
package com.zhihu.matisse.internal.entity;

/**
 * 拍照存储策略
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
