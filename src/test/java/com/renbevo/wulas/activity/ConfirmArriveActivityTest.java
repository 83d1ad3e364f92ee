/*
 * Tests the older arrival confirmation for one report: the screen loads the customer, refuses each
 * missing or bad field with its own message, takes a photo from the gallery and submits; a failed
 * submit keeps the screen and a retry succeeds, changing the report on the server. A second test
 * fails the first load, then leaves a screen before its reply arrives.
 */
package com.renbevo.wulas.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: the older arrival confirmation checks its fields, takes a gallery photo and submits it. */
public class ConfirmArriveActivityTest extends JobTest {

    @Test
    public void checksTheFieldsAndSubmitsTheArrival() throws Exception {
        login();
        ConfirmArriveActivity activity = start(ConfirmArriveActivity.class, new Intent().putExtra("roId", "RO1004"));
        TextView name = (TextView) activity.findViewById(R.id.ca_tv_cust_name);
        waitFor(() -> "王芳".equals(name.getText().toString()));
        // Each row is name, mobile and the expected message, ordered so each row passes the check
        // the row before failed; the last row has valid fields and fails only for the missing
        // photo.
        String[][] cases = {
                {"", "", "请输入接待人姓名"},
                {"Tom", "", "姓名必须是中文"},
                {"周婷", "", "请输入接待人电话"},
                {"周婷", "135", "手机号格式不正确"},
                {"周婷", "13500000001", "请上传确认到访单"},
        };
        for (String[] c : cases) {
            type(activity, R.id.ca_et_service_name, c[0]);
            type(activity, R.id.ca_et_service_mobile, c[1]);
            click(activity.findViewById(R.id.ca_btn_submit_ok));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        click(activity.findViewById(R.id.ca_img_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_select_gallery));
        // The gallery choice starts an ACTION_PICK for a result; a 40 by 30 PNG written to a temp
        // file is handed back as its data Uri.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = File.createTempFile("arrive", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // An HTTP error on submit is reported and the screen stays for another try.
        server.failNext("UpdateReportByS", 500);
        click(activity.findViewById(R.id.ca_btn_submit_ok));
        // Moves the main looper's clock on by 300 ms so tasks posted with a delay up to that run
        // before the toast is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitForToast("连接服务器失败");
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.ca_btn_submit_ok));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitForToast("到访提交成功!");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Reads the report back from the stub server: the submit set status 25, the receptionist's
        // name and one visit image.
        JSONObject detail = ConfirmReportActivityTest.detail("RO1004");
        assertEquals(25, detail.getInt("roStatus"));
        assertEquals("周婷", detail.getString("recName"));
        assertEquals(1, detail.getJSONArray("visitImgList").length());
    }

    @Test
    public void survivesAnHttpErrorAndALateReply() throws Exception {
        login();
        Intent intent = new Intent().putExtra("roId", "RO1004");
        server.failNext("GetReportOrderDetail", 500);
        start(ConfirmArriveActivity.class, intent);
        waitForToast("连接服务器失败");
        // The failed load must also dismiss the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        leaveBeforeTheReply(ConfirmArriveActivity.class, intent);   // the late reply neither crashes nor shows an error
    }
}
