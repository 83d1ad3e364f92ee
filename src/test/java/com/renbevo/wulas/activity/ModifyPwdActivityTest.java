/*
 * Takes the password reset screen through a bad and then a good phone number, a sent SMS code, and
 * a reopen of the screen within the countdown. It continues with a password mismatch, one failed
 * and one successful reset, and finally logs in through HttpRequsetHelper with the new password. A
 * second test checks that the progress dialog closes when sending the code fails.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.http.HttpRequsetHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J27: the older password reset keeps its SMS code across a reopen and resets the password. */
public class ModifyPwdActivityTest extends JobTest {

    @Test
    public void resetsThePasswordWithACodeKeptAcrossAReopen() throws Exception {
        // The first screen gets its own controller, so it can be taken fully down with pause, stop
        // and destroy rather than only finished.
        ActivityController<ModifyPwdActivity> first = Robolectric.buildActivity(ModifyPwdActivity.class, new Intent()).setup();
        ModifyPwdActivity activity = first.get();
        // Ten digits fail the format check, so a toast appears at once and no request is waited
        // for.
        type(activity, R.id.et_forget_mobile, "1380013800");
        click(activity.findViewById(R.id.btn_forget_send));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_forget_mobile, MOBILE);
        click(activity.findViewById(R.id.btn_forget_send));
        waitForToast("验证码发送成功!");
        Button send = (Button) activity.findViewById(R.id.btn_forget_send);
        // While the countdown runs, the label ends with "S" and the button takes no clicks.
        assertTrue(send.getText().toString().endsWith("S"));
        assertFalse(send.isClickable());
        activity.finish();
        first.pause().stop().destroy();

        // Reopened inside the 60 s: the countdown and the phone come back, the code session too.
        activity = start(ModifyPwdActivity.class, new Intent());
        // The phone number comes back from what the first screen kept.
        assertEquals(MOBILE, ((TextView) activity.findViewById(R.id.et_forget_mobile)).getText().toString());
        Button again = (Button) activity.findViewById(R.id.btn_forget_send);
        // Waits until the restored countdown has disabled the button again.
        waitFor(() -> !again.isClickable());
        // The code is the stub server's record of the last SMS for this phone, so it only works if
        // the code session survived the reopen.
        type(activity, R.id.et_forget_code, server.lastSmsCode(MOBILE));
        type(activity, R.id.et_forget_pwd1, "newpass1");
        type(activity, R.id.et_forget_pwd2, "newpass2");
        click(activity.findViewById(R.id.btn_forget_ok));
        // The mismatch is caught on the screen before any request is sent.
        assertEquals("密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_forget_pwd2, "newpass1");
        // The reset fails once; a second click on the same button must send it again, so a failed
        // reply has to leave the form usable.
        server.failNext("ResetPwd", 500);
        click(activity.findViewById(R.id.btn_forget_ok));
        waitForToast("连接服务器失败");
        click(activity.findViewById(R.id.btn_forget_ok));
        waitForToast("修改成功,请重新登录!");
        waitForStarted(LoginActivity.class);
        // Blocks on the first item of the returned observable to log in outside the UI; a JSON
        // status of 200 shows the new password took effect.
        String reply = HttpRequsetHelper.getInstance().loginUserByS(MOBILE, "newpass1").toBlocking().first();
        assertEquals(200, new JSONObject(reply).getInt("status"));
    }

    @Test
    public void anHttpErrorOnSendingClosesTheProgress() throws Exception {
        ModifyPwdActivity activity = start(ModifyPwdActivity.class, new Intent());
        type(activity, R.id.et_forget_mobile, MOBILE);
        server.failNext("VerifyByMsg", 500);
        click(activity.findViewById(R.id.btn_forget_send));
        // The last dialog shown must be dismissed once the failed send is handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
