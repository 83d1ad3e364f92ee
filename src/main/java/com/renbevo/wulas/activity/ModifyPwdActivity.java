/*
 * Password-reset screen: the user requests an SMS code for a mobile number, then submits the code
 * with a new password entered twice. A successful send returns session and ExecName values, which
 * are held in fields and also saved under code_session, code_execname and code_mobile. code_time,
 * rewritten by TimeCount on each tick, records when the 60-second resend lock began, so reopening
 * the screen within that time resumes the countdown and refills the number. A successful reset
 * clears the stored code values and login_pwd and goes to LoginActivity.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbevo.wulas.R;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.SharedPreferencesUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPwdActivity extends BaseActivity {

	@Bind(R.id.btn_forget_send)
	Button mTvBtnSend;
	@Bind(R.id.et_forget_mobile)
	EditText mForgetMobile;
	@Bind(R.id.et_forget_code)
	EditText mForgetCode;
	@Bind(R.id.et_forget_pwd1)
	EditText mForgetPwd1;
	@Bind(R.id.et_forget_pwd2)
	EditText mForgetPwd2;
	/* 更新验证码界面内容 */
	private TimeCount timeCount;
	/**
	 * Empty until a send succeeds in this instance; onClick may reload it and execName from
	 * preferences.
	 */
	private String sessionMsg;
	private String execName;


	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_forget_pwd);
		ButterKnife.bind(this);
	}

	@Override
	protected void initTitleBar() {
		// Uses mForgetMobile, so the views must already be bound by initContentView.
		new TitleBarBuilder(this).
				setNormalTitle("忘记密码");
		/* 重置验证码界面时间 */
		long codeTime = SharedPreferencesUtils.getLong(ModifyPwdActivity.this, "code_time", 0);
		// Example: code_time saved 20 000 ms ago gives an interval of 20 000, so the timer runs
		// for the remaining 40 000; the default 0 gives a huge interval and takes the clearing
		// branch.
		long interval = System.currentTimeMillis() - codeTime;
		if (interval < 60000) {
			//显示多少秒后可以重新发送
			int remainingMillis = (int) (60000 - interval);
			timeCount = new TimeCount(remainingMillis, 1000);
			timeCount.start();
			//还显示手机号码
			String mobile = SharedPreferencesUtils.getString(ModifyPwdActivity.this, "code_mobile", null);
			if (!TextUtils.isEmpty(mobile))
				mForgetMobile.setText(mobile);
		} else {
			//超过60S则清除所有验证码缓存
			SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_session");
			SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_execname");
			SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_mobile");
			SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_time");
		}
	}


	@OnClick({R.id.btn_forget_send, R.id.btn_forget_ok})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_forget_send:
				String mobile = mForgetMobile.getText().toString().trim();
				// The number is checked before showProgress, so invalid input never shows the
				// progress indicator.
				if (TextUtils.isEmpty(mobile) || !CommonUtil.isMobileNO(mobile)) {
					CommonUtil.showToast(this, "手机号码格式不正确");
					return;
				}
				showProgress();
				//发送短信
				httpVerifyByMsg(mobile);
				break;
			case R.id.btn_forget_ok:
				String registerPhone = mForgetMobile.getText().toString().trim();
				if (TextUtils.isEmpty(registerPhone) || !CommonUtil.isMobileNO(registerPhone)) {
					CommonUtil.showToast(this, "手机号码格式不正确");
					return;
				}
				//重新进入界面时，sessionMsg为空需要从缓存中重新获取
				if (TextUtils.isEmpty(sessionMsg)) {
					String codeMobile = SharedPreferencesUtils.getString(ModifyPwdActivity.this, "code_mobile", null);
					if (!TextUtils.isEmpty(codeMobile) && registerPhone.equals(codeMobile)) {
						sessionMsg = SharedPreferencesUtils.getString(ModifyPwdActivity.this, "code_session", null);
						execName = SharedPreferencesUtils.getString(ModifyPwdActivity.this, "code_execname", null);
					}
				}
				//没有发送验证码
				if (TextUtils.isEmpty(sessionMsg)) {
					CommonUtil.showToast(this, "请发送验证码");
					return;
				}
				String checkCode = mForgetCode.getText().toString().trim();
				if (TextUtils.isEmpty(checkCode)) {
					CommonUtil.showToast(this, "请输入验证码");
					return;
				}
				// Passwords are trimmed before both the format checks and the equality test below.
				String pwd1 = mForgetPwd1.getText().toString().trim();
				if (TextUtils.isEmpty(pwd1)) {
					CommonUtil.showToast(this, "请输入密码");
					return;
				}
				if (!CommonUtil.isPassWord(pwd1)) {
					CommonUtil.showToast(this, "密码格式不正确");
					return;
				}
				String pwd2 = mForgetPwd2.getText().toString().trim();
				if (TextUtils .isEmpty(pwd2)) {
					CommonUtil.showToast(this, "请输入密码");
					return;
				}
				if (!CommonUtil.isPassWord(pwd2)) {
					CommonUtil.showToast(this, "密码格式不正确");
					return;
				}
				if (!pwd1.equals(pwd2)) {
					CommonUtil.showToast(this, "密码不一致,请重新输入");
					return;
				}
				//重置密码
				httpResetPwd(registerPhone, sessionMsg, execName, checkCode, pwd1);
				break;
		}
	}

	private void httpResetPwd(String mobile, String session, String execName, String verificationCode, String password) {
		showProgress();
		HttpRequsetHelper.getInstance().resetPwd(mobile, session, execName, verificationCode, password, new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					JSONObject json = new JSONObject(response.body());
					if (json.getInt("status") == 200) {
						SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_session");
						SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_execname");
						SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_mobile");
						SharedPreferencesUtils.remove(ModifyPwdActivity.this, "login_pwd");
						/* 修改成功,请重新登录! */
						CommonUtil.showToast(ModifyPwdActivity.this, "修改成功,请重新登录!");
						Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
						// CLEAR_TOP finishes the activities above an existing LoginActivity in the
						// task, including this screen; without one, a new LoginActivity starts.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						CommonUtil.showToast(ModifyPwdActivity.this, json.optString("msg",""));
					}
				} catch (Exception e) {
					// Any failure here, including an unparsable or missing body, shows the
					// connection toast.
					CommonUtil.showToast(ModifyPwdActivity.this,"连接服务器失败");
					e.printStackTrace();
				}
				hideProgress();
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				CommonUtil.showToast(ModifyPwdActivity.this,"连接服务器失败");
				hideProgress();
			}
		});
	}

	/* 计时器更新显示 */
	class TimeCount extends CountDownTimer {
		/**
		 * millisInFuture is 60 000 after a fresh send or the remainder computed in initTitleBar,
		 * ticking every 1 000 ms.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * When the activity is finishing, all four code keys are cleared; otherwise the button
		 * re-enables, and only the time and mobile keys go, while the session values stay usable
		 * for submitting.
		 */
		@Override
		public void onFinish() {
			// 计时完毕时触发
			if (isFinishing()) {
				SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_session");
				SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_execname");
				SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_mobile");
				SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_time");
				cancel();
			} else {
				mTvBtnSend.setText("重新发送");
				mTvBtnSend.setClickable(true);
				SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_time");
				SharedPreferencesUtils.remove(ModifyPwdActivity.this, "code_mobile");
			}
		}

		/**
		 * Example: at 42 300 ms left the label reads "42S" (integer division), and code_time
		 * becomes now − 17 700, so initTitleBar later finds a 17 700 interval and resumes with 42
		 * 300.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			long seconds = millisUntilFinished / 1000;
			// Written on every tick, including while finishing: the time the 60 s began, as initTitleBar reads it.
			SharedPreferencesUtils.saveLong(ModifyPwdActivity.this, "code_time", System.currentTimeMillis() - 60000 + millisUntilFinished);
			// Once the activity is finishing, the timer stops instead of updating a button that is
			// going away.
			if (isFinishing()) {
				cancel();
			} else {
				mTvBtnSend.setText(seconds + "S");
				// Keeps the send button disabled during the countdown; onFinish makes it clickable
				// again.
				mTvBtnSend.setClickable(false);
			}
		}
	}

	/**
	 * 发送验证码
	 */
	private void httpVerifyByMsg(final String mobile) {
		// On status 200 a fresh 60-second timer starts, and the session, ExecName and mobile are
		// kept both in fields and in preferences; code_time is written by the timer's ticks, not
		// here.
		HttpRequsetHelper.getInstance().verifyByMsg(mobile, 1, 5, new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					JSONObject json = new JSONObject(response.body());
					if (json.getInt("status") == 200) {
						//发送成功
						timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
						timeCount.start();
						sessionMsg = json.getString("sessionmsg");
						execName = json.getString("ExecName");
						CommonUtil.showToast(ModifyPwdActivity.this, "验证码发送成功!");
						SharedPreferencesUtils.saveString(ModifyPwdActivity.this, "code_session", sessionMsg);
						SharedPreferencesUtils.saveString(ModifyPwdActivity.this, "code_execname", execName);
						SharedPreferencesUtils.saveString(ModifyPwdActivity.this, "code_mobile", mobile);
					} else {
						CommonUtil.showToast(ModifyPwdActivity.this,json.optString("msg",""));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				hideProgress();
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				CommonUtil.showToast(ModifyPwdActivity.this, "网络加载失败");
				hideProgress();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown would tick on into the unbound button; a recreated screen resumes it from code_time.
		if (timeCount != null) timeCount.cancel();
		// Nulls the five bound fields through the generated unbind.
		ButterKnife.unbind(this);
	}
}
