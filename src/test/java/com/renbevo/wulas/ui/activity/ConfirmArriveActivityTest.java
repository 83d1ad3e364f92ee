/*
 * Exercises the arrival form for order RO1004. The first test fills the receptionist's name and
 * mobile, the customer intent, a comment, the visitor count, a photo and a date, then submits. It
 * checks that the order comes back from the server with each value and with status 25. The second
 * test submits after each field in turn and expects that field's validation toast, while the order
 * stays at status 10. open logs in and waits for the customer name. pickPhoto answers the system
 * picker with a file of PHOTO bytes, and collect finds the date dialog's wheels.
 */
package com.renbevo.wulas.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.contrarywind.view.WheelView;
import com.renbevo.wulas.R;
import com.renbevo.wulas.http.HttpRequsetHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 confirming an arrival. */
public class ConfirmArriveActivityTest extends ReportJobTest {

    /** A 16 x 16 PNG. */
    static final byte[] PHOTO = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAA"
            + "FklEQVR4nGM4ceISSYhhVMOohuGrAQA/ymIfmJ2tOwAAAABJRU5ErkJggg==");

    private ConfirmArriveActivity open() throws Exception {
        login();
        // The order id goes in the "roId" extra; waiting for the customer name means the order has
        // loaded.
        ConfirmArriveActivity activity = start(ConfirmArriveActivity.class, new Intent().putExtra("roId", "RO1004"));
        waitFor(() -> "王芳".equals(text(activity, R.id.ca_tv_cust_name)));
        return activity;
    }

    /** Picks the photo through BaseActivity's picker, answering the system picker with a file. */
    private static void pickPhoto(Activity activity) throws Exception {
        // Permissions are granted before the photo control is tapped, so the picker can launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.ca_img_submit));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File file = new File(activity.getCacheDir(), "form.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PHOTO);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Reads the toast right after the click without waiting, so each validation message must be
     * shown before any request is made.
     */
    private static void submitExpecting(Activity activity, String toast) {
        click(activity.findViewById(R.id.ca_btn_submit_ok));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects every WheelView depth-first in child order, so list positions follow the dialog's
     * layout.
     */
    private static void collect(View root, List<WheelView> wheels) {
        if (root instanceof WheelView) {
            wheels.add((WheelView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void arrivalSendsAllItsValuesAndMovesTheOrderToArrived() throws Exception {
        ConfirmArriveActivity activity = open();
        assertEquals("王建国", text(activity, R.id.tv_pcd_recomm_name));
        type(activity, R.id.ca_et_service_name, "周婷");
        type(activity, R.id.ca_et_service_mobile, "13500000009");
        RadioButton first = activity.findViewById(R.id.ca_rb_1);
        RadioButton second = activity.findViewById(R.id.ca_rb_2);
        click(first);
        click(second);
        // The intent radios act as one group: checking the second unchecks the first. The second
        // one is sent as 犹豫中，请跟进.
        assertFalse(first.isChecked());
        type(activity, R.id.ca_edit_comment, "想看南向三居");
        type(activity, R.id.et_arrive_number, "2");
        pickPhoto(activity);

        click(activity.findViewById(R.id.tv_sure_date));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        // Setting the third wheel to its first item gives the first day of the current month, as
        // the expected value below shows.
        wheels.get(2).setCurrentItem(0);
        click(withText(dialog.getWindow().getDecorView(), "确定"));
        String day = new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01";
        // Turns the yyyy-MM-01 form into yyyy年MM月01日: the first dash becomes 年, the remaining dash
        // becomes 月, and 日 is appended.
        assertEquals(day.replaceFirst("-", "年").replace("-", "月") + "日", text(activity, R.id.tv_sure_date));

        click(activity.findViewById(R.id.ca_btn_submit_ok));
        waitFor(activity::isFinishing);
        assertEquals("到访提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject order = order("RO1004");
        assertEquals(25, order.getInt("roStatus"));
        assertEquals("周婷", order.getString("recName"));
        assertEquals("13500000009", order.getString("recMobile"));
        assertEquals("犹豫中，请跟进", order.getString("custIntent"));
        assertEquals("想看南向三居", order.getString("custReview"));
        assertEquals(day, order.getString("visitUserDate"));
        assertEquals("2", order.getString("visitCode"));
        assertEquals(1, order.getJSONArray("visitImgList").length());
        // Asks for orders with status "25", page size 10, and expects RO1004 among them.
        String arrived = HttpRequsetHelper.getInstance().getReportOrderList(null, null, null, null, "25", 0, 0, 10)
                .toBlocking().first();
        assertTrue(arrived.contains("RO1004"));
    }

    @Test
    public void arrivalChecksEachFieldInOrderAndSendsNothingBefore() throws Exception {
        ConfirmArriveActivity activity = open();
        submitExpecting(activity, "请输入接待人姓名");
        type(activity, R.id.ca_et_service_name, "Zhou");
        submitExpecting(activity, "姓名必须是中文");
        type(activity, R.id.ca_et_service_name, "周婷");
        submitExpecting(activity, "请输入接待人电话");
        type(activity, R.id.ca_et_service_mobile, "1350000000");
        submitExpecting(activity, "手机号格式不正确");
        // neither the customer's nor the agent's own mobile
        type(activity, R.id.ca_et_service_mobile, "13700000004");
        submitExpecting(activity, "请确认接待人电话是否正确");
        type(activity, R.id.ca_et_service_mobile, "13911110001");
        submitExpecting(activity, "请确认接待人电话是否正确");
        type(activity, R.id.ca_et_service_mobile, "13500000001");
        submitExpecting(activity, "请上传确认到访单");
        pickPhoto(activity);
        submitExpecting(activity, "请选择客户意向");
        click(activity.findViewById(R.id.ca_rb_3));
        submitExpecting(activity, "请选择到访时间");
        assertFalse(activity.isFinishing());
        // Status 10 is unchanged, which shows no failed submit reached the server.
        assertEquals(10, order("RO1004").getInt("roStatus"));
    }
}
