/*
 * Robolectric tests of the forgotten-password screen: sending an SMS code, the send button's
 * countdown, field validation and the reset itself. fill types all four fields, sendCode requests
 * a code and waits for the success toast, and loginStatus asks the server directly whether a
 * password logs in. The tests show that the countdown and the entered mobile survive a restart of
 * the screen. They also show that saved code state is removed after a reset or after the minute,
 * and that a wrong or expired code leaves the old password valid.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.widget.Button;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J5 forgotten password. */
public class ModifyPwdActivityTest extends JobTest {

    /**
     * This password passes the format checks that "12345" and "abc_12345" fail.
     */
    private static final String NEW_PASSWORD = "newpass88";

    private static void fill(ModifyPwdActivity a, String mobile, String code, String pwd1, String pwd2) {
        type(a, R.id.et_forget_mobile, mobile);
        type(a, R.id.et_forget_code, code);
        type(a, R.id.et_forget_pwd1, pwd1);
        type(a, R.id.et_forget_pwd2, pwd2);
    }

    private static void sendCode(ModifyPwdActivity a, String mobile) throws Exception {
        type(a, R.id.et_forget_mobile, mobile);
        click(a.findViewById(R.id.btn_forget_send));
        // Callers read server.lastSmsCode right after this, so the success toast is awaited first.
        waitForToast("验证码发送成功!");
    }

    private static int loginStatus(String password) throws Exception {
        return new JSONObject(HttpRequsetHelper.getInstance().loginUserByS(MOBILE, password)
                .toBlocking().first()).getInt("status");
    }

    @Test
    public void resetByTheSmsCodeThenOnlyTheNewPasswordLogsIn() throws Exception {
        ModifyPwdActivity a = start(ModifyPwdActivity.class, new Intent());
        sendCode(a, MOBILE);
        Button send = (Button) a.findViewById(R.id.btn_forget_send);
        assertTrue(send.getText().toString().matches("[1-6]?\\dS"));
        assertFalse(send.isClickable());
        fill(a, MOBILE, server.lastSmsCode(MOBILE), NEW_PASSWORD, NEW_PASSWORD);
        click(a.findViewById(R.id.btn_forget_ok));
        Intent login = waitForStarted(LoginActivity.class);
        assertEquals("修改成功,请重新登录!", ShadowToast.getTextOfLatestToast());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(SharedPreferencesUtils.getString(a, "code_session", null));
        assertEquals(200, loginStatus(NEW_PASSWORD));
        // After the reset the new password answers 200 and the old one 400.
        assertEquals(400, loginStatus(PASSWORD));
    }

    @Test
    public void theCountdownAndTheCodeOutliveARestartUntilTheMinuteIsOver() throws Exception {
        ModifyPwdActivity first = start(ModifyPwdActivity.class, new Intent());
        sendCode(first, MOBILE);
        // The first instance is finished; the new instance must read back the countdown and the
        // mobile on its own.
        first.finish();

        ModifyPwdActivity again = start(ModifyPwdActivity.class, new Intent());
        Button send = (Button) again.findViewById(R.id.btn_forget_send);
        // what is left of the minute (the wall clock ran on between the two screens)
        assertTrue(send.getText().toString(), send.getText().toString().matches("[1-6]?\\dS"));
        assertFalse(send.isClickable());
        assertEquals(MOBILE, ((android.widget.EditText) again.findViewById(R.id.et_forget_mobile)).getText().toString());
        // the code sent before the restart still resets the password
        fill(again, MOBILE, server.lastSmsCode(MOBILE), NEW_PASSWORD, NEW_PASSWORD);
        click(again.findViewById(R.id.btn_forget_ok));
        waitForStarted(LoginActivity.class);

        // Running the looper for 61 seconds passes the one-minute countdown. The button resets to
        // its resend label, becomes clickable again, and code_mobile is removed.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());
        assertNull(SharedPreferencesUtils.getString(again, "code_mobile", null));
    }

    @Test
    public void resetChecksTheFieldsInOrderAndRefusesAWrongOrExpiredCode() throws Exception {
        ModifyPwdActivity a = start(ModifyPwdActivity.class, new Intent());
        // A 10-digit number fails the format check at once with no request. The unregistered
        // 11-digit number is refused in a reply, hence the wait.
        type(a, R.id.et_forget_mobile, "1380013800");
        click(a.findViewById(R.id.btn_forget_send));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_forget_mobile, "13900000000");
        click(a.findViewById(R.id.btn_forget_send));
        waitForToast("该手机号未注册");

        // Before any code is sent, an empty or 10-digit phone fails the format check, and a valid
        // phone with any code is refused because no code was sent.
        String[][] before = {
                {"", "", "", "", "手机号码格式不正确"},
                {"1380013800", "", "", "", "手机号码格式不正确"},
                {MOBILE, "123456", NEW_PASSWORD, NEW_PASSWORD, "请发送验证码"},
        };
        for (String[] c : before) {
            fill(a, c[0], c[1], c[2], c[3]);
            click(a.findViewById(R.id.btn_forget_ok));
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        sendCode(a, MOBILE);
        String code = server.lastSmsCode(MOBILE);
        // The sixth digit is raised by one with wrap-around, so a code ending in 9 gets a wrong
        // one ending in 0.
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        // The order of checks is: code present, new password present, its format (5 characters, or
        // one with an underscore, fails), repeat present, repeat format (17 characters fails),
        // then a match between the two.
        String[][] after = {
                {"", "", "", "请输入验证码"},
                {code, "", "", "请输入密码"},
                {code, "12345", "", "密码格式不正确"},
                {code, "abc_12345", "", "密码格式不正确"},
                {code, NEW_PASSWORD, "", "请输入密码"},
                {code, NEW_PASSWORD, "12345678901234567", "密码格式不正确"},
                {code, NEW_PASSWORD, "newpass89", "密码不一致,请重新输入"},
        };
        for (String[] c : after) {
            fill(a, MOBILE, c[0], c[1], c[2]);
            click(a.findViewById(R.id.btn_forget_ok));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        fill(a, MOBILE, wrong, NEW_PASSWORD, NEW_PASSWORD);
        click(a.findViewById(R.id.btn_forget_ok));
        waitForToast("验证码错误");
        // Once the codes are expired, even the right code is refused; after both refusals the old
        // password still logs in.
        server.expireSmsCodes();
        fill(a, MOBILE, code, NEW_PASSWORD, NEW_PASSWORD);
        click(a.findViewById(R.id.btn_forget_ok));
        waitForToast("验证码已过期，请重新获取");
        assertEquals(200, loginStatus(PASSWORD));
    }
}
