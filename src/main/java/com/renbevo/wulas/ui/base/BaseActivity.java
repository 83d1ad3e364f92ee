/*
 * Supplies shared behaviour for activities. onCreate sets the subclass layout, binds ButterKnife
 * views, runs initTitleBar and registers the activity with AppManager, and onDestroy undoes each
 * of these steps. In between, subclasses collect Rx subscriptions that are cleared on destroy,
 * show and hide one reusable progress dialog, and launch a Matisse image picker through a
 * permission check for the camera and storage.
 */
package com.renbevo.wulas.ui.base;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renbevo.wulas.utils.AppManager;
import com.renbevo.wulas.utils.PermissionUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * activity基类
 */

public abstract class BaseActivity extends AppCompatActivity{
    /**
     * 图片选择默认请求码
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * This field is public and created up front; addSubscription recreates it if it has been set
     * to null.
     */
    public CompositeSubscription mSubscriptions = new CompositeSubscription();

    private Dialog progressDialog;

    protected abstract int getLayoutId();
    protected abstract void initTitleBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        // initTitleBar runs after the bind, so those fields are already filled.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        initTitleBar();

        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * add subscription
     */
    public void addSubscription(Subscription s) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        this.mSubscriptions.add(s);
    }

    /**
     * show progress dialog
     */
    public void showProgress() {
        if (progressDialog == null) {
            // ProgressDialog.show creates and displays the dialog in one call, so the first call
            // ends with the dialog visible. Later calls reuse this instance.
            progressDialog = ProgressDialog.show(this, "", "网络请求中。。。");
        }

        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    /**
     * hide progress dialog
     */
    public void hideProgress() {
        // Dismissing keeps the instance, so the next showProgress shows the same dialog again.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * on destroy, unbind butterknife view
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        //清除订阅
        if (mSubscriptions != null) {
            // clear unsubscribes and removes every added subscription, and leaves the container
            // usable.
            mSubscriptions.clear();
        }
        //通知AppManager结束本Activity
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * 开始多图片选择，并带上权限处理
     */
    public void startMatisseWithPermission(final int maxSelect) {
        // Uses REQUEST_CODE_CHOOSE, which is 23, as the request code the picker result comes back
        // with.
        startMatisseWithPermission(maxSelect, REQUEST_CODE_CHOOSE);
    }

    /**
     * 开始多图片选择，并带上权限处理
     */
    public void startMatisseWithPermission(final int maxSelect, final int requestCode) {
        // The picker launch is passed to PermissionUtils as a callback, together with the camera
        // and read-storage permissions.
        PermissionUtils.doForPermission(BaseActivity.this, new Action0() {
            @Override
            public void call() {
                startMatisse(maxSelect, requestCode);
            }
        }, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    private void startMatisse(int maxSelect, int requestCode) {

        // The capture authority string must match a FileProvider declared by the app. The
        // selection arrives in onActivityResult under requestCode.
        Matisse.from(BaseActivity.this)
                //图片类型
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), true)
                .capture(true)//是否支持相机
                .captureStrategy(new CaptureStrategy(false, "com.renbevo.wulas.fileprovider"))//拍照存储策略和provider authority
                //图片数量
                .maxSelectable(maxSelect)
                .imageEngine(new GlideEngine())//加载引擎
                .forResult(requestCode);
    }
}
