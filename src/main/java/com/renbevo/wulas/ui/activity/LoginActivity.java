/*
 * Runs the login screen. On setup it prefills the mobile number and password saved from the last
 * successful login, then either initialises the SDK and checks for a newer app version or, on
 * first run, asks for permissions. The login button validates both inputs before sending them; a
 * successful response stores the session id in CacheStrong, saves the credentials and opens
 * MainActivity. The permissions flag in SharedPreferences decides which start-up path runs.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.WulasApplication;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.Version;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.ui.dialog.ApplyPermissionDialog;
import com.renbevo.wulas.utils.AppManager;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.PackageUtils;
import com.renbevo.wulas.utils.SharedPreferencesUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;
import com.renbevo.wulas.widgets.dialog.VersionDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    EditText etLoginMobile;
    EditText etLoginPwd;

    ImageButton mImgShow;
    /**
     * Toggled on each tap of the show-password button; nothing else in this class reads it.
     */
    private boolean isOpen = false;

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("用户登录");
        // Both keys default to an empty string, so a first launch shows empty fields;
        // saveUserInfoToSP writes under the same key names.
        String phone = SharedPreferencesUtils.getString(this, "login_phone", "");
        String pwd = SharedPreferencesUtils.getString(this, "login_pwd", "");
        etLoginMobile.setText(phone);
        etLoginPwd.setText(pwd);
        requestPermissionsOrGuide();
    }

    private void requestPermissionsOrGuide() {
        // When the flag is already saved, the SDK is initialised and the version check runs;
        // otherwise the dialog is shown and neither happens on this pass.
        if (SharedPreferencesUtils.getBoolean(LoginActivity.this, "permissions", false)) {
            WulasApplication.initSdk();
            httpVersion();
        } else {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        new ApplyPermissionDialog(this).setListener(new ApplyPermissionDialog.OnDialogEventListener() {
            @Override
            public void onSure() {
                // Accepting initialises the SDK and saves the flag but does not call httpVersion,
                // so the version check first runs the next time initTitleBar finds the flag set.
                WulasApplication.initSdk();
                SharedPreferencesUtils.saveBoolean(LoginActivity.this, "permissions", true);
            }

            @Override
            public void onCancel() {
                // Declining passes control to AppManager's AppExit with this activity instead of
                // continuing to the login form.
                AppManager.getAppManager().AppExit(LoginActivity.this);
            }
        }).show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_login_show:
                CommonUtil.resetEys(mImgShow, etLoginPwd,
                        R.drawable.denglu_xianshi, R.drawable.denglu_dianliang);
                isOpen = !isOpen;
                // The cursor is set at the trimmed length, which never exceeds the text's length,
                // so setSelection stays in range after resetEys.
                String str = etLoginPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    etLoginPwd.setSelection(str.length());
                }
                break;
            case R.id.btn_login_ok:
                // Checks run in order and stop at the first failure with a toast: empty mobile,
                // mobile format per isMobileNO, empty password, then password length outside 6 to
                // 16 characters inclusive, so 5 characters fail and 16 pass.
                String num = etLoginMobile.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    CommonUtil.showToast(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (!CommonUtil.isMobileNO(num)) {
                    CommonUtil.showToast(LoginActivity.this, "手机号格式不正确");
                    return;
                }
                String pwd = etLoginPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    CommonUtil.showToast(LoginActivity.this, "请输入密码");
                    return;
                }
                if (pwd.length() < 6 || pwd.length() > 16) {
                    CommonUtil.showToast(LoginActivity.this, "密码长度为6-16位");
                    return;
                }
                // The progress indicator is hidden in _onCompleted of the login request.
                showProgress();    //打开进度条
                httpLogin(num, pwd);
                break;
            case R.id.et_to_forget:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.tv_user_agreement:
                WebActivity.launcher(this, "用户协议",
                        "https://m.sample-site.example/user-agreement.html");
                break;
            case R.id.tv_privacy:
                WebActivity.launcher(this, "隐私政策",
                        "https://m.sample-site.example/privacy.htm");
                break;
        }
    }

    private void httpLogin(String mobile, String pwd) {
        addSubscription(HttpRequsetHelper.getInstance().loginUserByS(mobile, pwd)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void _onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void _onError(String message) {
                        CommonUtil.showToast(LoginActivity.this, message);
                    }

                    @Override
                    public void _onNext(JSONObject result) {
                        try {
                            // getString throws JSONException if sessionid is absent, before
                            // UserIsLogin or any saved data changes, so such a response leaves
                            // CacheStrong and the stored credentials untouched and only prints the
                            // trace.
                            CacheStrong.sessionid = result.getString("sessionid");
                            CacheStrong.UserIsLogin = true;
                            saveUserInfoToSP();   //存入手机号码和密码，供下次登录之用
                            Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Failures are dropped by the empty _onError. A dialog appears only if status is 200, the
     * installed version name sorts before AndroidNo under String.compareTo, and DownloadPath is
     * non-empty. Example: installed 1.2.0 against AndroidNo 1.3.0 compares '2' with '3', gives a
     * negative result and shows VersionDialog.
     */
    private void httpVersion() {
        addSubscription(HttpRequsetHelper.getInstance().getVersionSet()
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber() {

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(JSONObject result) {
                        Gson gson = new Gson();
                        Version version = gson.fromJson(result.toString(), Version.class);
                        if (null != version && version.status == 200) {  //获取成功
                            String curVersion = CommonUtil.getVersionName(LoginActivity.this);
                            if (curVersion.compareTo(version.AndroidNo) < 0) {
                                if (!TextUtils.isEmpty(version.DownloadPath)) {
                                    if (curVersion.compareTo(version.AndroidNo) < 0) {
                                        new VersionDialog(LoginActivity.this, version).show();
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Stores the trimmed field values, which can differ from the untrimmed mobile and password
     * strings passed to httpLogin.
     */
    private void saveUserInfoToSP() {    //保存登录信息至SP
        PackageUtils.saveStringInfoToSP(getApplicationContext(),
                "login_phone", etLoginMobile.getText().toString().trim());
        PackageUtils.saveStringInfoToSP(getApplicationContext(),
                "login_pwd", etLoginPwd.getText().toString().trim());
    }
}
