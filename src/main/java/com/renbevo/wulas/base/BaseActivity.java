/*
 * Base for the older screens. onCreate runs initContentView before initTitleBar, so the title bar
 * can use views the layout has already set up. It then registers the activity with AppManager.
 * onDestroy dismisses the shared progress dialog and unregisters the activity.
 */
package com.renbevo.wulas.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renbevo.wulas.utils.AppManager;

/**
 * 旧版页面的 activity 基类：子类在 initContentView 里设置布局并绑定控件，initTitleBar 随后设置标题栏。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    protected abstract void initContentView(Bundle savedInstanceState);

    protected abstract void initTitleBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState);
        initTitleBar();
        // Registration happens only after both init hooks return, so an exception thrown in them
        // leaves the activity out of the stack.
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * 显示加载框，重复调用只显示一个
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "网络请求中。。。");
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window when the screen closes mid-request.
        hideProgress();
        //通知AppManager结束本Activity
        AppManager.getAppManager().finishActivity(this);
    }
}
