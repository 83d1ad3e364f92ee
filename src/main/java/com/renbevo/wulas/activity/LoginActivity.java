/*
 * Collects a mobile number and password, checks them locally, and posts a login request. On status
 * 200 it stores the session id and a logged-in flag in CacheStrong's static fields, saves both
 * inputs, and opens MainActivity. On start it fills the inputs from the saved values under the
 * same two keys, so the read and write keys must stay identical.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbevo.wulas.R;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.PackageUtils;
import com.renbevo.wulas.utils.SharedPreferencesUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.et_login_mobile)
    EditText etLoginMobile;
    @Bind(R.id.et_login_pwd)
    EditText etLoginPwd;
    @Bind(R.id.img_login_show)
    ImageButton mImgShow;

    private boolean isOpen = false;//密码是否可查看

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("用户登录");
        //读取手机号与密码并显示
        String phoneNum = SharedPreferencesUtils.getString(this, "login_phone", "");
        String pwd = SharedPreferencesUtils.getString(this, "login_pwd", "");
        etLoginMobile.setText(phoneNum);
        etLoginPwd.setText(pwd);

    }

    @OnClick({R.id.btn_login_ok, R.id.et_to_forget, R.id.img_login_show})
    public void onClick(View v) {
        switch (v.getId()) {
            //是否显示密码
            case R.id.img_login_show:
                // After toggling, the cursor is moved to the end of the text.
                CommonUtil.resetEys(mImgShow, etLoginPwd, R.drawable.denglu_xianshi, R.drawable.denglu_dianliang);
                isOpen = !isOpen;
                // The trimmed length is never more than the text's length, so setSelection stays
                // in range.
                String content = etLoginPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(content))
                    etLoginPwd.setSelection(content.length());
                break;
            //忘记密码 进入到修改密码页面
            case R.id.et_to_forget:
                Intent it = new Intent(LoginActivity.this, ModifyPwdActivity.class);
                startActivity(it);
                break;
            //登录按钮
            case R.id.btn_login_ok:
                // The checks run in order and stop at the first failure: empty mobile, bad mobile
                // format, empty password, then password length.
                String mobile = etLoginMobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    CommonUtil.showToast(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (!CommonUtil.isMobileNO(mobile)) {
                    CommonUtil.showToast(LoginActivity.this, "手机号格式不正确");
                    return;
                }
                String pwd = etLoginPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    CommonUtil.showToast(LoginActivity.this, "请输入密码");
                    return;
                }
                // The bounds are inclusive: 6 and 16 characters pass, while 5 or 17 are rejected.
                if (pwd.length() < 6 || pwd.length() > 16) {
                    CommonUtil.showToast(LoginActivity.this, "密码长度为6-16位");
                    return;
                }
                // 登陆
                showProgress();
                httpLogin(mobile, pwd);
                break;
        }
    }


    private void httpLogin(String mobile, String pwd) {
        HttpRequsetHelper.getInstance().loginUserByS(mobile, pwd, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject js = new JSONObject(response.body());
                    if (js.getInt("status") == 200) {
                        //请求成功
                        CacheStrong.sessionid = js.getString("sessionid");
                        CacheStrong.UserIsLogin = true;
                        //存储用户名密码
                        saveUserInfoToSP();
                        Intent it = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(it);
                    } else {
                        CommonUtil.showToast(LoginActivity.this, js.optString("msg", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the progress indicator is hidden on success, on a
                // server error and on a parse error alike.
                hideProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CommonUtil.showToast(LoginActivity.this, "网络加载失败");
                hideProgress();
            }
        });

    }

    //存储登录信息
    private void saveUserInfoToSP() {
        // Trims both values before saving, so the saved values are the ones the next launch puts
        // back into the fields.
        PackageUtils.saveStringInfoToSP(getApplicationContext(), "login_phone", etLoginMobile.getText().toString().trim());
        PackageUtils.saveStringInfoToSP(getApplicationContext(), "login_pwd", etLoginPwd.getText().toString().trim());
    }
}
