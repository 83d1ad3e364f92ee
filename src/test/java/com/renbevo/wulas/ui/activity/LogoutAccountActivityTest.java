/*
 * Robolectric tests of account cancellation. screen() logs in, caches the user entity from the
 * detail call, opens the screen and presses apply, which swaps the reminder panel for the form.
 * submit types phone and code and presses logout, and the tests read the resulting toasts and the
 * test server's last SMS code. A completed cancellation must clear the cached session and user and
 * make a fresh login report that the account does not exist. Refused attempts must leave the
 * account answering normally.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.UserEntity;
import com.renbevo.wulas.http.HttpRequsetHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J6 account cancellation. */
public class LogoutAccountActivityTest extends JobTest {

    private LogoutAccountActivity screen() throws Exception {
        login();
        // The user entity is set before start, so it is already in place when the activity is
        // created; Gson maps the reply JSON onto UserEntity.
        CacheStrong.userEntity = new Gson().fromJson(
                HttpRequsetHelper.getInstance().getUserBySDetail().toBlocking().first(), UserEntity.class);
        LogoutAccountActivity a = start(LogoutAccountActivity.class, new Intent());
        // The form stays hidden until apply is pressed; after that the reminder is gone and the
        // form is shown.
        assertEquals(View.GONE, a.findViewById(R.id.ll_logout).getVisibility());
        click(a.findViewById(R.id.btn_logout_apply));
        assertEquals(View.GONE, a.findViewById(R.id.ll_close_remind).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_logout).getVisibility());
        return a;
    }

    private static void submit(LogoutAccountActivity a, String mobile, String code) {
        type(a, R.id.et_login_mobile, mobile);
        type(a, R.id.et_code, code);
        click(a.findViewById(R.id.btn_logout));
    }

    @Test
    public void closingTheAccountLogsOutAndItCanNoLongerLogIn() throws Exception {
        LogoutAccountActivity a = screen();
        type(a, R.id.et_login_mobile, MOBILE);
        click(a.findViewById(R.id.get_code));
        waitForToast("验证码发送成功!");
        // The code typed is the one the server last recorded for this phone.
        submit(a, MOBILE, server.lastSmsCode(MOBILE));
        waitForStarted(LoginActivity.class);
        assertEquals("已申请注销账号!", ShadowToast.getTextOfLatestToast());
        assertEquals("", CacheStrong.sessionid);
        assertNull(CacheStrong.userEntity);
        // The server is checked directly: a login with the old credentials is answered with an
        // account-missing message.
        JSONObject reply = new JSONObject(HttpRequsetHelper.getInstance().loginUserByS(MOBILE, PASSWORD)
                .toBlocking().first());
        assertEquals("账号不存在", reply.getString("msg"));
    }

    @Test
    public void theCodeGoesOnlyToTheOwnMobileAndIsChecked() throws Exception {
        LogoutAccountActivity a = screen();
        type(a, R.id.et_login_mobile, "13900000000");
        click(a.findViewById(R.id.get_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A foreign number gets a toast and no code; lastSmsCode returns null for a phone that has
        // none.
        assertNull(server.lastSmsCode("13900000000"));
        // Before any code is sent, a wrong number is refused first, and the account's own number
        // with any code is refused because no code was sent.
        String[][] cases = {
                {"13900000000", "123456", "请输入正确的手机号"},
                {MOBILE, "123456", "请发送验证码"},
        };
        for (String[] c : cases) {
            submit(a, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(a, R.id.et_login_mobile, MOBILE);
        click(a.findViewById(R.id.get_code));
        waitForToast("验证码发送成功!");
        android.widget.TextView send = (android.widget.TextView) a.findViewById(R.id.get_code);
        // During the countdown the button shows the remaining seconds followed by S, 0 to 69 by
        // this pattern (for example "59S"), and it is not clickable.
        assertTrue(send.getText().toString().matches("[1-6]?\\dS") && !send.isClickable());
        String code = server.lastSmsCode(MOBILE);
        submit(a, MOBILE, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // This builds a wrong code by raising the sixth digit by one with wrap-around, so 123459
        // becomes 123450. It assumes a code of at least six digits.
        submit(a, MOBILE, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        waitForToast("验证码错误");
        server.expireSmsCodes();
        submit(a, MOBILE, code);
        waitForToast("验证码已过期，请重新获取");
        // After every refused attempt, the account still answers the detail call with status 200.
        assertEquals(200, new JSONObject(HttpRequsetHelper.getInstance().getUserBySDetail().toBlocking().first())
                .getInt("status"));
    }
}
