/*
 * Two-step account closure screen. btn_logout_apply swaps the reminder panel for the form,
 * get_code requests an SMS code, and btn_logout submits the closure. For both requests the typed
 * mobile must exactly match the cached user's usMobile. A successful code request stores
 * sessionMsg and execName from the reply and starts a 60-second countdown on get_code. Submit is
 * refused until sessionMsg is set, and is then sent together with the typed code. On success the
 * cached login is cleared and LoginActivity is opened.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

import org.json.JSONObject;

import butterknife.Bind;
import butterknife.OnClick;

public class LogoutAccountActivity extends BaseActivity {

    @Bind(R.id.ll_close_remind)
    LinearLayout ll_close_remind;
    @Bind(R.id.ll_logout)
    LinearLayout ll_logout;

    @Bind(R.id.et_login_mobile)
    EditText et_login_mobile;//手机号
    @Bind(R.id.et_code)
    EditText et_code;//验证码
    @Bind(R.id.get_code)
    TextView get_code;// 发送验证码
    /**
     * 定时器
     */
    private TimeCount timeCount;
    /**
     * Stays null until a code request succeeds, then gates submission and is sent with
     * closeAccount.
     */
    private String sessionMsg;
    /**
     * Filled from the ExecName field of the code reply.
     */
    private String execName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_account;
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("账号注销");
    }

    @OnClick({R.id.btn_logout_apply, R.id.btn_logout, R.id.get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:

                String mobile = et_login_mobile.getText().toString();
                // TextUtils.equals compares exactly, so a number with spaces or a prefix is
                // rejected and no request is sent.
                if (!TextUtils.equals(CacheStrong.userEntity.usMobile, mobile)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                asyncGetVerifyCode(mobile);
                break;
            case R.id.btn_logout_apply:
                // Only swaps panels; nothing is sent to the server here.
                ll_close_remind.setVisibility(View.GONE);
                ll_logout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_logout:
                String submitMobile = et_login_mobile.getText().toString();
                // Checked again because the field can be edited after the code was sent.
                if (!TextUtils.equals(CacheStrong.userEntity.usMobile, submitMobile)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A code must have been requested successfully first, since only that reply sets
                // sessionMsg.
                if (TextUtils.isEmpty(sessionMsg)) {
                    Toast.makeText(this, "请发送验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String codeStr = et_code.getText().toString();
                if (TextUtils.isEmpty(codeStr)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                asyncLogout(submitMobile, codeStr);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void asyncGetVerifyCode(String mobile) {
        showProgress();

        // Progress shown above is hidden in both _onNext and _onError, so it closes whether the
        // request succeeds or fails.
        addSubscription(HttpRequsetHelper.getInstance().verifyByMsg(mobile, 1, 11)
                .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        hideProgress();
                        try {
                            // 60000 ms in 1000 ms steps gives about sixty one-second ticks. The
                            // timer starts before the reply is parsed, so the countdown runs even
                            // if a key is missing below.
                            timeCount = new TimeCount(60000, 1000);
                            timeCount.start();
                            // org.json getString throws when a key is absent. Keys are
                            // case-sensitive, so a missing "sessionmsg" leaves sessionMsg
                            // unchanged and skips the success toast.
                            sessionMsg = jsonObject.getString("sessionmsg");
                            execName = jsonObject.getString("ExecName");
                            CommonUtil.showToast(LogoutAccountActivity.this, "验证码发送成功!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String message) {
                        hideProgress();
                        CommonUtil.showToast(LogoutAccountActivity.this, message);
                    }
                }));
    }


    private void asyncLogout(String mobile, String code) {
        showProgress();
        // Sends the confirmed mobile, the session value from the code reply, and the code the user
        // typed.
        addSubscription(HttpRequsetHelper.getInstance().closeAccount(mobile, sessionMsg, code)
                .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        hideProgress();
                        try {
                            CommonUtil.showToast(LogoutAccountActivity.this, "已申请注销账号!");
                            // The cached login is cleared before the login screen opens, so the
                            // closed account is not kept signed in.
                            CacheStrong.logout(LogoutAccountActivity.this);
                            Intent intent = new Intent(LogoutAccountActivity.this, LoginActivity.class);
                            // If LoginActivity is already on the back stack, CLEAR_TOP finishes
                            // the activities above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String message) {
                        hideProgress();
                        CommonUtil.showToast(LogoutAccountActivity.this, message);
                    }
                }));
    }

    /**
     * Inner class, so it reads the activity's isFinishing and writes to get_code directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the activity is closing, the timer stops instead of touching its views.
            if (isFinishing()) {
                cancel();
            } else {
                // Makes get_code tappable again so a new code can be requested.
                get_code.setText("重新发送");
                get_code.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the remainder: 59400 ms gives 59, shown as "59S".
            long secondsLeft = millisUntilFinished / 1000;
            if (isFinishing()) {
                cancel();
            } else {
                get_code.setText(secondsLeft + "S");
                // Set on every tick, so get_code stays disabled for the whole countdown.
                get_code.setClickable(false);
            }
        }
    }
}
