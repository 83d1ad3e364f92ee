/*
 * Stand-in for com.zhihu.matisse MimeType: the image types the picker may offer. Written from its
 * callers.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * 可选图片类型
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
