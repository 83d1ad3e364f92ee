/*
 * Runs an SMS-code password reset: the user asks for a code for a mobile number, then submits the
 * code and a new password typed twice. A successful send starts a 60 s TimeCount and saves the
 * server's session values and the number under code_* preference keys, and each tick keeps
 * code_time current. Reopening the screen within those 60 s resumes the countdown and refills the
 * number. On reset, the session values come from the fields or, after recreation, from preferences
 * when the typed number matches the stored one. A successful reset clears the stored session and
 * login_pwd and opens LoginActivity.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renbevo.wulas.R;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.SharedPreferencesUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity{
    /**
     * Assigned by the generated ViewBinder; initTitleBar already reads mForgetMobile, so the views
     * must be bound before it runs.
     */
    Button mTvBtnSend;
    EditText mForgetMobile;
    EditText mForgetCode;
    EditText mForgetPwd1;
    EditText mForgetPwd2;

    /**
     * Server values returned by the send request and passed back with the reset. They stay empty
     * until a code is sent in this instance or onClick restores them from preferences.
     */
    private String sessionMsg;
    private String execName;
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_forget_pwd;
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this)
                .setNormalTitle("忘记密码");

        // code_time holds the time the code was sent (saved on each countdown tick). When the key is
        // absent it reads 0, the interval becomes huge and the else branch runs.
        long time = SharedPreferencesUtils.getLong(this, "code_time", 0);
        long interval = System.currentTimeMillis() - time;
        if(interval < 60*1000){
            // Resumes with whatever is left of 60 s. For example, a code sent 20 000 ms ago
            // restarts the timer at 40 000 ms.
            timeCount = new TimeCount((int) (60*1000-interval), 1000);
            timeCount.start();
            // The number is refilled only while the earlier countdown is still running.
            String mobile = SharedPreferencesUtils.getString(this, "code_mobile", null);
            if(!TextUtils.isEmpty(mobile)){
                mForgetMobile.setText(mobile);
            }
        }else{
            // Past 60 s the stored session is dropped, so onClick finds no code_session and asks
            // the user to send a new code.
            SharedPreferencesUtils.remove(this, "code_session");
            SharedPreferencesUtils.remove(this, "code_execname");
            SharedPreferencesUtils.remove(this, "code_mobile");
            SharedPreferencesUtils.remove(this, "code_time");
        }
    }

    /**
     * Both buttons reach this method through the ViewBinder, and it branches on the clicked view's
     * id.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_forget_send:
                //发送验证码
                String mobile = mForgetMobile.getText().toString().trim();
                if(!TextUtils.isEmpty(mobile) && CommonUtil.isMobileNO(mobile)){
                    // The progress indicator shown here is hidden by httpVerifyByMsg's
                    // _onCompleted.
                    showProgress();
                    httpVerifyByMsg(mobile);
                }else{
                    CommonUtil.showToast(this, "手机号码格式不正确");
                }
                break;
            case R.id.btn_forget_ok:
                //点击重置密码
                String resetMobile = mForgetMobile.getText().toString().trim();
                if(!TextUtils.isEmpty(resetMobile) && CommonUtil.isMobileNO(resetMobile)){
                    // After recreation sessionMsg is empty. The stored session is reused only when
                    // the typed number equals code_mobile exactly; any other number leaves it
                    // empty, and the user is told to send a code.
                    if(TextUtils.isEmpty(sessionMsg)){
                        String tempMobile = SharedPreferencesUtils.getString(this, "code_mobile", null);
                        if(!TextUtils.isEmpty(tempMobile) && resetMobile.equals(tempMobile)){
                            sessionMsg = SharedPreferencesUtils.getString(this, "code_session", null);
                            execName = SharedPreferencesUtils.getString(this, "code_execname", null);
                        }
                    }
                    // The checks run in order: number, session, code, first password, second
                    // password, then match. The first one that fails shows its toast, and no
                    // request is sent.
                    if(!TextUtils.isEmpty(sessionMsg)){
                        String code = mForgetCode.getText().toString().trim();
                        if(!TextUtils.isEmpty(code)){
                            String pwd1 = mForgetPwd1.getText().toString().trim();
                            if(!TextUtils.isEmpty(pwd1)){
                                if (CommonUtil.isPassWord(pwd1)){
                                    String pwd2 = mForgetPwd2.getText().toString().trim();
                                    if(!TextUtils.isEmpty(pwd2)){
                                        // Each password is checked for emptiness and format on its
                                        // own, so a mismatch is reported only when both pass.
                                        if (CommonUtil.isPassWord(pwd2)){
                                            if(pwd1.equals(pwd2)){
                                                httpResetPwd(resetMobile, sessionMsg, execName, code, pwd1);
                                            }else {
                                                CommonUtil.showToast(this, "密码不一致,请重新输入");
                                            }
                                        } else {
                                            CommonUtil.showToast(this, "密码格式不正确");
                                        }
                                    }else {
                                        CommonUtil.showToast(this, "请输入密码");
                                    }

                                } else {
                                    CommonUtil.showToast(this, "密码格式不正确");
                                }
                            }else {
                                CommonUtil.showToast(this, "请输入密码");
                            }
                        }else{
                            CommonUtil.showToast(this, "请输入验证码");
                        }
                    }else {
                        CommonUtil.showToast(this, "请发送验证码");
                    }
                }else{
                    CommonUtil.showToast(this, "手机号码格式不正确");
                }
                break;
        }
    }

    private void httpResetPwd(final String mobile, String sessionMsg, String ExecName, String code, String pwd) {
        // The indicator is hidden again in _onCompleted.
        showProgress();
        addSubscription(HttpRequsetHelper.getInstance().resetPwd(mobile, sessionMsg, ExecName, code, pwd)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject object) {
                        //删除验证码发送的参数
                        SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_session");
                        SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_execname");
                        SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_mobile");
                        //删除上一个用户登录状态
                        SharedPreferencesUtils.remove(ModifyPwdActivity.this, "login_pwd");

                        CommonUtil.showToast(ModifyPwdActivity.this, "修改成功,请重新登录!");
                        Intent modifyPswIntent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                        // If LoginActivity is already in the task, CLEAR_TOP finishes the
                        // activities above it, this one included, and brings that instance
                        // forward.
                        modifyPswIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(modifyPswIntent);
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(ModifyPwdActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideProgress();
                    }
                }));
    }

    private void httpVerifyByMsg(final String mobile) {

        addSubscription(HttpRequsetHelper.getInstance().verifyByMsg(mobile, 1, 5)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject object) {
                        try {
                            // The countdown starts only after the server answers with success, so
                            // a failed send leaves the button clickable.
                            timeCount = new TimeCount(60 * 1000, 1000);
                            timeCount.start();
                            // getString throws JSONException when a key is absent. That skips the
                            // toast and the saves below, while the timer started above keeps
                            // running.
                            sessionMsg = object.getString("sessionmsg");
                            execName = object.getString("ExecName");
                            CommonUtil.showToast(ModifyPwdActivity.this, "验证码发送成功!");

                            // Saving these lets onClick restore the session after recreation;
                            // TimeCount.onTick writes code_time separately.
                            SharedPreferencesUtils.saveString(ModifyPwdActivity.this, "code_session", sessionMsg);
                            SharedPreferencesUtils.saveString(ModifyPwdActivity.this, "code_execname", execName);
                            SharedPreferencesUtils.saveString(ModifyPwdActivity.this, "code_mobile", mobile);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(ModifyPwdActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideProgress();
                    }
                }));
    }

    /**
     * Counts down the resend delay, drives the send button's label and keeps code_time in
     * preferences. As an inner class it uses the activity's isFinishing and views directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the activity is finishing, the whole stored session is cleared. Otherwise only
            // code_time and code_mobile are removed, and code_session and code_execname stay.
            if(isFinishing()){
                SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_session");
                SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_execname");
                SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_mobile");
                SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_time");
                cancel();
            }else{
                // Sending is enabled again once the delay has run out.
                mTvBtnSend.setText("重新发送");
                mTvBtnSend.setClickable(true);
                SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_time");
                SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_mobile");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division, so 59 999 ms left shows as 59S.
            long second = millisUntilFinished / 1000;
            // The send time, worked back from what is left of the 60 s.
            SharedPreferencesUtils.saveLong(ModifyPwdActivity.this, "code_time", System.currentTimeMillis() + millisUntilFinished - 60*1000);

            // Once the activity is finishing, the timer stops itself instead of touching the
            // views.
            if(isFinishing()){
                cancel();
            }else{
                mTvBtnSend.setText(second+"S");
                mTvBtnSend.setClickable(false);
            }
        }
    }
}
