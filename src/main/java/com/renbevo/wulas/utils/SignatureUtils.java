/*
 * Produces two digests. The first is the SHA1 fingerprint of the app's first signing certificate,
 * read through the package manager and kept in a static field. The second is the MD5 hex of any
 * text. getSHA1 reaches the package manager through the application-wide context, so it can only
 * produce a value once that context exists.
 */
package com.renbevo.wulas.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.renbevo.wulas.WulasApplication;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名与摘要
 */
public class SignatureUtils {

    /**
     * Stays null until a computation succeeds. Every early "" return leaves it unset, so a later
     * call tries again.
     */
    private static String sSha1;

    /**
     * 本应用签名证书的 SHA1，形如 "AB:CD:..."（大写、冒号分隔），接口请求中作为 signature 发送。
     * 包没有签名（如单元测试环境）或取不到时返回空串。取到后缓存。
     */
    public static String getSHA1() {
        if (sSha1 != null) {
            return sSha1;
        }
        Context context = WulasApplication.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed. SHA1 gives 20 bytes, so the result is 20 hex
            // pairs joined by 19 colons, 59 characters in all.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as FF.
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            sSha1 = sb.toString();
            return sSha1;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * UTF-8 字符串的 MD5，小写 32 位十六进制
     */
    public static String MD5(String str) {
        try {
            // Using the UTF-8 bytes makes the hash independent of the platform's default charset.
            // A null str throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
