/*
 * Stand-in for com.zhihu.matisse Matisse: the image picker. forResult hands over to the system's
 * own picker (ACTION_GET_CONTENT for the chosen image types, several at once when maxSelectable >
 * 1, offered beside the camera when capture is on); obtainPathResult turns the returned Uris into
 * file paths. Written from its callers.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 图片选择：Matisse.from(activity)...forResult(requestCode)，在 onActivityResult 中用
 * obtainPathResult(data) 取得路径
 */
public final class Matisse {

    /** Kept for obtainPathResult, which gets only the result Intent. */
    private static Context sAppContext;
    /** File the camera was asked to write for the last forResult, if the camera was offered. */
    private static String sCapturePath;
    private static Uri sCaptureUri;

    private final Activity mActivity;
    private Set<MimeType> mMimeTypes;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private int mMaxSelectable = 1;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    /**
     * The image types offered. mediaTypeExclusive has no effect: only images are offered.
     */
    public Matisse choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMimeTypes = mimeTypes;
        return this;
    }

    /**
     * Also offers taking a photo; needs captureStrategy.
     */
    public Matisse capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public Matisse captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /**
     * Accepted for the call chain; the system picker loads its own thumbnails.
     */
    public Matisse imageEngine(GlideEngine engine) {
        return this;
    }

    /**
     * Opens the picker; the result comes back to the activity's onActivityResult under
     * requestCode.
     */
    public void forResult(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        if (mMimeTypes != null) {
            List<String> types = new ArrayList<>();
            for (MimeType type : mMimeTypes) {
                types.add(type.mimeTypeName);
            }
            pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        }
        if (mMaxSelectable > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        sCapturePath = null;
        sCaptureUri = null;
        Intent intent = pick;
        Intent camera = mCapture && mCaptureStrategy != null ? captureIntent() : null;
        if (camera != null) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * A camera intent writing to a new file shared through the strategy's FileProvider, or null
     * when there is no camera app or the file cannot be shared.
     */
    private Intent captureIntent() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> cameras = mActivity.getPackageManager().queryIntentActivities(camera, 0);
        File dir = mCaptureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (cameras.isEmpty() || dir == null) {
            return null;
        }
        dir.mkdirs();
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(mActivity, mCaptureStrategy.authority, file);
        } catch (IllegalArgumentException e) {
            // The provider's paths do not cover this folder.
            return null;
        }
        int grant = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        camera.addFlags(grant);
        for (ResolveInfo info : cameras) {
            mActivity.grantUriPermission(info.activityInfo.packageName, uri, grant);
        }
        sCapturePath = file.getAbsolutePath();
        sCaptureUri = uri;
        return camera;
    }

    /**
     * File paths of the picked images (or of the photo just taken): file:// Uris give their path,
     * content:// Uris the media file's path when readable, else a copy in the app's cache folder.
     * Empty when nothing usable came back.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        // The camera usually returns no Uri; its photo is in the file it was given.
        if (uris.isEmpty() && sCapturePath != null && new File(sCapturePath).length() > 0) {
            paths.add(sCapturePath);
        }
        for (int i = 0; i < uris.size(); i++) {
            String path = toPath(uris.get(i), i);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Uri uri, int n) {
        if (uri.equals(sCaptureUri)) {
            return sCapturePath;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || sAppContext == null) {
            return null;
        }
        ContentResolver resolver = sAppContext.getContentResolver();
        String path = null;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // The provider has no file path column.
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(resolver, uri, n);
    }

    private static String copyToCache(ContentResolver resolver, Uri uri, int n) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(sAppContext.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + n
                + (extension == null ? "" : "." + extension));
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
