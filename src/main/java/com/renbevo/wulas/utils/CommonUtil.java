/*
 * Static helpers for the screens: input checks (mobile number, password, ID card, numbers), number
 * and phone formatting for display, and image compression to Base64 for upload. Others map a Uri
 * to a path, check storage and network, toggle password visibility, and fill the report invite
 * views. The only shared state is the compiled patterns and the upload limits.
 */
package com.renbevo.wulas.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbevo.wulas.WulasApplication;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.ReportDetails;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 拍照上传图片存放的目录（与 ConfirmArriveActivity 的拍照路径一致）
     */
    private static final String UPLOAD_DIR = "WuLaS/Upload";

    /**
     * 上传图片压缩：长边不超过该像素，JPEG 体积不超过该字节数
     */
    private static final int UPLOAD_MAX_SIDE = 1280;
    /**
     * 200 KB, measured on the JPEG bytes before Base64 encoding, which adds about a third again.
     */
    private static final int UPLOAD_MAX_BYTES = 200 * 1024;

    /**
     * Each pattern is compiled once here, so every check only builds a Matcher.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    private static final Pattern FLOAT = Pattern.compile("^\\d+\\.\\d+$");
    /**
     * The birth date is checked only by field range (year 1800–2099, month 01–12, day 01–31), not
     * against the calendar.
     */
    private static final Pattern IDCARD_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9X]$");
    /**
     * Eight leading digits, then month, day and three more digits. This form has no check digit,
     * so a match returns true at once.
     */
    private static final Pattern IDCARD_15 = Pattern.compile(
            "^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    /**
     * 弹出短 Toast。CacheStrong.canToast 为 false（登录失效跳转期间）时不弹；context 为空或消息为空时也不弹。
     */
    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg) || !CacheStrong.canToast) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 密码：6-16 位字母或数字
     */
    public static boolean isPassWord(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    /**
     * 是否全部为汉字
     */
    public static boolean isChinaise(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    /**
     * 身份证号：18 位（含末位校验码，X 须大写）或旧的 15 位
     */
    public static boolean isIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (IDCARD_15.matcher(idcard).matches()) {
            return true;
        }
        if (!IDCARD_18.matcher(idcard).matches()) {
            return false;
        }
        // Each of the first 17 digits, guaranteed digits by the regex, is multiplied by its weight
        // and summed. The sum mod 11 picks the check character: for example, a sum of 205 gives
        // 205 % 11 = 7, so the last character must be '5'.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * weights[i];
        }
        return idcard.charAt(17) == checkCodes[sum % 11];
    }

    /**
     * 是否为带小数点的数字，如 "89.5"
     */
    public static boolean isFolat(String str) {
        return str != null && FLOAT.matcher(str).matches();
    }

    /**
     * 是否为 int 范围内的整数
     */
    public static boolean isInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // Out-of-range text such as "2147483648" also throws NumberFormatException and returns
            // false. A leading "+" or "-" is accepted.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 手机号中间四位打码：13812345678 → 138****5678；不是 11 位时原样返回
     */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        // Keeps characters 0–2 and 7–10. Any 11-character string is masked, whether or not it is
        // all digits.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 数字字符串用于显示：最多保留两位小数并去掉末尾的 0，如 "89.50" → "89.5"，"1200000.00" → "1200000"；
     * 不是数字时原样返回
     */
    public static String formatStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            // Trimmed so surrounding spaces do not fail BigDecimal. "0.##" with HALF_UP gives
            // "1.005" → "1.01" and "2.999" → "3", and the pattern has no grouping separators.
            BigDecimal value = new BigDecimal(str.trim());
            DecimalFormat format = new DecimalFormat("0.##");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(value);
        } catch (NumberFormatException e) {
            // Non-numeric text such as "abc" comes back unchanged.
            return str;
        }
    }

    /**
     * 小数统一为两位，如 "89.5" → "89.50"，"89.456" → "89.46"
     */
    public static String formatFloat(String str) {
        // Unlike formatStr, a null or non-numeric input throws (NullPointerException or
        // NumberFormatException), so callers must pass a number.
        return new BigDecimal(str.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 去掉小数末尾多余的 0 和小数点，如 "100.00" → "100"，"1.50" → "1.5"
     */
    public static String subZeroAndDot(String str) {
        // indexOf > 0 requires a dot after the first character, so "100" keeps its zeros and ".50"
        // is left untouched. Trace: "100.00" → strip trailing zeros → "100." → strip dot → "100".
        if (str != null && str.indexOf('.') > 0) {
            str = str.replaceAll("0+$", "");
            str = str.replaceAll("\\.$", "");
        }
        return str;
    }

    /**
     * URL 编码（UTF-8），用于接口中的中文参数；null 原样返回
     */
    public static String urlEncoder(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The checked exception is rethrown unchecked; every Java platform must support UTF-8.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 把图片文件压缩后转成 Base64（JPEG，不换行）：先按长边不超过 1280px 采样，再降低质量直到
     * 不超过 200KB。文件为空或不是图片时返回 null。
     */
    public static String compressFileToBase64(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // The sample size doubles until the long side fits. For a 4000×3000 image, 4000/2 = 2000
        // is still too large and 4000/4 = 1000 ≤ 1280, so sampleSize is 4 and the bitmap is about
        // 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > UPLOAD_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 90, 80, … to 10 and stops there even if the output is still over 200
        // KB, so the limit is a target rather than a guarantee.
        while (out.size() > UPLOAD_MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Recycled after the last compress, since out already holds the encoded bytes.
        bitmap.recycle();
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /**
     * Uri 转文件路径：file 或无 scheme 直接取路径，content 从媒体库查询 DATA 列；查不到返回 null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the MediaStore DATA column is requested. A provider without that column or
            // without a row leaves path null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 确保拍照上传目录存在（有存储卡时创建）
     */
    public static void checkFileExist() {
        if (!hasSdcard()) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), UPLOAD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 外部存储是否已挂载
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean checkNetWorkStatus() {
        // Uses the application context from WulasApplication. Before its onCreate has run that
        // context is null, and this reports no network.
        Context context = WulasApplication.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前版本名；取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 切换密码明文/密文并更换眼睛图标：密文 → 明文时显示 showImg，明文 → 密文时显示 hideImg。
     * 光标移到末尾。
     */
    public static void resetEys(ImageButton button, EditText editText, int hideImg, int showImg) {
        // The current transformation decides the direction, so the first call on a password field
        // reveals the text.
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            button.setImageResource(showImg);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            button.setImageResource(hideImg);
        }
        editText.setSelection(editText.getText().length());
    }

    /**
     * 报备详情的楼盘与邀约信息：gardenView 显示报备楼盘名；有预计到访时间（经纪人邀约客户到访的时间）
     * 时 inviteInfoView 显示“邀约到访：yyyy-MM-dd HH:mm”，没有时隐藏 inviteInfoView。
     */
    public static void setReportInviteInfo(ReportDetails details, TextView gardenView, TextView inviteInfoView) {
        if (details == null) {
            return;
        }
        if (gardenView != null) {
            gardenView.setText(details.gName);
        }
        if (inviteInfoView != null) {
            // StringToString tries every DateStyle. If none matches, the raw value is shown as it
            // is, and only a null or empty value hides the view.
            String visitDate = DateUtil.StringToString(details.expectVisitDate, DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
            if (TextUtils.isEmpty(visitDate)) {
                visitDate = details.expectVisitDate;
            }
            if (TextUtils.isEmpty(visitDate)) {
                inviteInfoView.setVisibility(View.GONE);
            } else {
                inviteInfoView.setText("邀约到访：" + visitDate);
                inviteInfoView.setVisibility(View.VISIBLE);
            }
        }
    }
}
