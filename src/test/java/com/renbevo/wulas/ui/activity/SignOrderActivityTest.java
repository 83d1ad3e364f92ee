/*
 * Robolectric tests for SignOrderActivity, the order form, together with static helpers, three of
 * which SignDealActivityTest also imports. The helpers open a form from a list row or from order
 * details, read a view's text, turn the date wheel, and pick a commission plan. The tests fill in
 * and submit an order and walk its checks field by field. They also save an order that lacks a
 * required image, replace and delete server images through PreviewActivity, and keep reviewed
 * orders read-only. Further tests move a complete order on to the deal list and check that a
 * reused plan row in SubmitSelectDialog clears amounts left by the previous row. Every test logs
 * in first except the last, which builds the dialog directly.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.ExpList;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.widgets.dialog.PhotoViewPagerDialog;
import com.renbevo.wulas.widgets.dialog.SubmitSelectDialog;
import com.renbevo.wulas.widgets.dialog.WheelDateDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 the order (下定) form: plans, date, co-owners, images, checks, save, submit and to-deal. */
public class SignOrderActivityTest extends OrderTestBase {

    /** Opened from a list row, as SignOrderFragment does; waits for the details. */
    static SignOrderActivity fromList(String roId, String gId, String name, String mobile) throws Exception {
        SignOrderActivity a = start(SignOrderActivity.class, new Intent().putExtra("roId", roId)
                .putExtra("gId", gId).putExtra("custName", name).putExtra("custMobile", mobile));
        // The name comes straight from the extra. Only the rest of the form waits for the details
        // request.
        assertEquals(name, shown(a, R.id.sd_tv_cust_name));
        // The service name field fills in only when the details answer arrives. Its non-empty text
        // is the signal that the form has loaded.
        waitFor(() -> shown(a, R.id.ca_et_service_name).length() > 0);
        return a;
    }

    /** Opened from the order details with the "details" extra. */
    static <T extends Activity> T withDetails(Class<T> cls, String roId) throws Exception {
        // Turns the server's JSON for the order into a ReportDetails with Gson, so the form gets
        // the same object type the details screen passes in.
        ReportDetails details = new com.google.gson.Gson().fromJson(order(roId).toString(), ReportDetails.class);
        return start(cls, new Intent().putExtra("details", details));
    }

    static String shown(Activity a, int id) {
        // Works for any view that is a TextView, including EditText and Button. Any other view
        // would throw ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the date wheel, lets the user turn the year wheel back by `yearsBack`, and confirms. */
    static void pickDate(Activity a, int id, int yearsBack) {
        click(a.findViewById(id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The tapped field has to open the wheel date dialog. Otherwise the helper fails at once.
        assertTrue(dialog instanceof WheelDateDialog);
        if (yearsBack > 0) {
            // firstWheel takes the first WheelView found depth-first, which this helper treats as
            // the year wheel.
            WheelView wheel = firstWheel(dialog.getWindow().getDecorView());
            // Lowering the index by yearsBack moves the year back that many years. The tests use 1
            // to put the sign date before the order date and 10 to reach a day no plan covers.
            wheel.setCurrentItem(wheel.getCurrentItem() - yearsBack);
        }
        clickInDialog("确定");
    }

    static WheelView firstWheel(View root) {
        // A depth-first search through the view tree. It returns the first wheel found, or null
        // when there is none.
        if (root instanceof WheelView) return (WheelView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                WheelView w = firstWheel(((android.view.ViewGroup) root).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    static String today() {
        // The same pattern the sign-date field displays, so comparisons with shown text match
        // exactly.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }

    /** Taps the commission field and picks the plan in row `row` of the dialog. */
    static void pickPlan(SignOrderActivity a, int row) throws Exception {
        click(a.findViewById(R.id.sd_tv_house_select));
        // The dialog appears only after the tap has been handled, so the helper waits for it
        // instead of reading the latest dialog at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubmitSelectDialog);
        ListView plans = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        shadowOf(plans).performItemClick(row);
    }

    @Test
    public void orderFromTheListIsFilledAndSubmitted() throws Exception {
        grantPicker();
        login();
        SignOrderActivity a = fromList("RO1008", "G01", "孙丽", "13700000008");
        assertEquals("保存", shown(a, R.id.sure_btn_submit));
        click(a.findViewById(R.id.sd_tv_house_select));
        // Plans depend on the order date, so asking for them with no date gives this toast.
        assertEquals("请选择下定日期", ShadowToast.getTextOfLatestToast());
        pickDate(a, R.id.sd_tv_sign_date, 0);
        assertEquals(today(), shown(a, R.id.sd_tv_sign_date));
        click(a.findViewById(R.id.sd_tv_house_select));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubmitSelectDialog);
        ListView plans = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        assertEquals(2, plans.getCount());     // G01's plans in force today, not the expired one
        // Builds row 0 straight from the adapter to read its plan name without waiting for layout.
        assertEquals("A套餐：总价1%", textOf(plans.getAdapter().getView(0, null, plans), R.id.item_tv_name));
        shadowOf(plans).performItemClick(1);
        assertEquals("B套餐：固定8000元", shown(a, R.id.sd_tv_house_select));

        click(a.findViewById(R.id.sd_tv_coowner));
        Intent coowner = waitForStarted(AddCoownerActivity.class);
        // Simulates the co-owner screen returning its result. The joined names go into the field
        // unchanged and are later stored as shareName.
        shadowOf(a).receiveResult(coowner, Activity.RESULT_OK, new Intent().putExtra("coowner", "张丽、王强"));
        assertEquals("张丽、王强", shown(a, R.id.sd_tv_coowner));
        type(a, R.id.sd_et_house_type, "三室两厅");
        type(a, R.id.sd_et_house_num, "3栋");
        type(a, R.id.sd_et_room_num, "1201");
        // Three decimals are typed. The next line expects the extra digit to be dropped.
        type(a, R.id.sd_et_room_area, "120.456");
        assertEquals("120.45", shown(a, R.id.sd_et_room_area));   // two decimals at most
        type(a, R.id.sd_et_total_money, "1800000");

        GridView grid = a.findViewById(R.id.so_girdview);
        shadowOf(grid).performItemClick(0);
        answerPicker(a);
        assertEquals("保存", shown(a, R.id.sure_btn_submit));     // one of the two required images
        server.failNext("UpdateReportByS", 500);                  // a failed save; the submit below stays a submit
        click(a.findViewById(R.id.sure_btn_submit));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请求失败"));
        // Filling the second required slot is what turns "保存" into "提交下定".
        shadowOf(grid).performItemClick(1);
        answerPicker(a);
        assertEquals("提交下定", shown(a, R.id.sure_btn_submit));
        // The annex grid is optional. Its image adds the third alias, "下定附件".
        shadowOf((GridView) a.findViewById(R.id.gv_annex)).performItemClick(0);
        answerPicker(a);

        click(a.findViewById(R.id.sure_btn_submit));
        clickInDialog("确定");
        waitForToast("下定提交成功");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject o = order("RO1008");
        // A submitted order is expected at status 45. The plan picked in row 1 is stored as coId.
        assertEquals(45, o.getInt("roStatus"));
        assertEquals(102, o.getInt("coId"));
        assertEquals("张丽、王强", o.getString("shareName"));
        assertEquals("3栋", o.getString("buildNo"));
        assertEquals("120.45", o.getString("dealArea"));
        assertEquals("1800000", o.getString("expectAmount"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), o.getString("paymentUserDate"));
        // The aliases are listed in the order the three images were added.
        assertEquals(Arrays.asList("定金收据", "认购书", "下定附件"), aliases(o, 1));
        // the uploaded image is served back at its URL
        try (InputStream in = new URL(o.getJSONArray("dealImgList").getJSONObject(0).getString("dealImgUrl")).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void orderChecksTheFieldsInOrder() throws Exception {
        login();
        SignOrderActivity a = fromList("RO1014", "G01", "陈思雨", "13700000002");
        // A null field means "tap with no plan chosen". A total of "0" fails the same way as an
        // empty one. A ten-digit service phone is rejected, while eleven digits pass. A Latin
        // name, a single character, and a surname with a title are all rejected like an empty
        // name.
        String[][] steps = {
                // field to set (null: the plan), its text, the message then shown
                {null, null, "请选择佣金方案"},
                {"" + R.id.sd_et_total_money, "", "请输入购房金额"},
                {"" + R.id.sd_et_total_money, "0", "请输入购房金额"},
                {"" + R.id.sd_et_total_money, "1500000", "请输入接待人姓名"},
                {"" + R.id.ca_et_service_name, "周婷", "请输入接待人电话"},
                {"" + R.id.ca_et_service_mobile, "1350000000", "请检查接待人电话格式"},
                {"" + R.id.ca_et_service_mobile, "13500000001", "请正确填写客户真实姓名!"},
                {"" + R.id.sd_tv_cust_name, "Tom", "请正确填写客户真实姓名!"},
                {"" + R.id.sd_tv_cust_name, "陈", "请正确填写客户真实姓名!"},
                {"" + R.id.sd_tv_cust_name, "陈先生", "请正确填写客户真实姓名!"},
                {"" + R.id.sd_tv_cust_name, "陈思雨", "请选择下定时间"},
                {"" + R.id.sd_tv_sign_date, today(), "请输入户型"},
                {"" + R.id.sd_et_house_type, "两室一厅", "请输入楼栋号"},
                {"" + R.id.sd_et_house_num, "2栋", "请输入室号"},
                {"" + R.id.sd_et_room_num, "301", "请输入成交面积"},
        };
        // These three fields are prefilled from the list row and the details. Clearing them lets
        // every check in the table be reached in order.
        type(a, R.id.ca_et_service_name, "");
        type(a, R.id.ca_et_service_mobile, "");
        type(a, R.id.sd_tv_cust_name, "");
        for (String[] step : steps) {
            if (step[0] != null) {
                type(a, Integer.parseInt(step[0]), step[1]);
            }
            click(a.findViewById(R.id.sure_btn_submit));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            if (step[0] == null) {
                // A plan can only be picked once a date is set. The date is therefore picked just
                // long enough to choose plan 0 and then cleared, so that the "请选择下定时间" row still
                // fires later.
                pickDate(a, R.id.sd_tv_sign_date, 0);
                pickPlan(a, 0);
                type(a, R.id.sd_tv_sign_date, "");
            }
        }
        // The rejected taps leave the order at status 41.
        assertEquals(41, order("RO1014").getInt("roStatus"));

        // no plan of the garden holds a day ten years back
        SignOrderActivity b = fromList("RO1010", "G02", "吴敏", "13700000010");
        // Ten years back, G02 has no plan in force, so tapping the plan field reports that there
        // are none.
        pickDate(b, R.id.sd_tv_sign_date, 10);
        click(b.findViewById(R.id.sd_tv_house_select));
        waitForToast("无佣金套餐");
    }

    @Test
    public void withoutBothImagesTheOrderIsSavedNotSubmitted() throws Exception {
        grantPicker();
        login();
        // RO1013 has its receipt; the subscription form is missing
        SignOrderActivity a = fromList("RO1013", "G02", "刘德明", "13700000001");
        assertEquals("保存", shown(a, R.id.sure_btn_submit));
        click(a.findViewById(R.id.sure_btn_submit));
        waitForToast("下定资料已保存");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);   // no question asked
        JSONObject o = order("RO1013");
        // The save keeps status 40, sets paymentPerfect to 2 and stores no paymentDate.
        assertEquals(40, o.getInt("roStatus"));
        assertEquals(2, o.getInt("paymentPerfect"));
        assertFalse(o.has("paymentDate"));

        // with both images the user is asked first; cancelling sends nothing
        SignOrderActivity b = fromList("RO1013", "G02", "刘德明", "13700000001");
        // Slot 1 is the missing required image. Once it is filled, the button submits and asks
        // first.
        shadowOf((GridView) b.findViewById(R.id.so_girdview)).performItemClick(1);
        answerPicker(b);
        click(b.findViewById(R.id.sure_btn_submit));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation dialog is found by its message text, read from the app's resources.
        assertTrue(text(ask.getWindow().getDecorView(), getString(R.string.sign_submit_content_2)) != null);
        clickInDialog("取消");
        assertFalse(b.isFinishing());
        // After the cancel, the server still holds only the receipt image.
        assertEquals(Arrays.asList("定金收据"), aliases(order("RO1013"), 1));
    }

    @Test
    public void previewReplacesAndDeletesServerImages() throws Exception {
        grantPicker();
        login();
        SignOrderActivity a = fromList("RO1013", "G02", "刘德明", "13700000001");
        // The first image the server already holds for this order.
        JSONObject before = order("RO1013").getJSONArray("dealImgList").getJSONObject(0);
        GridView grid = a.findViewById(R.id.so_girdview);
        // Tapping a slot that already holds a server image opens PreviewActivity with that image's
        // URL and dealId, not the picker.
        shadowOf(grid).performItemClick(0);
        Intent preview = waitForStarted(PreviewActivity.class);
        assertEquals(before.getString("dealImgUrl"), preview.getStringExtra("dealImgUrl"));
        assertEquals(before.getInt("dealId"), preview.getIntExtra("dealId", 0));
        // the user picks another photo there
        PreviewActivity p = start(PreviewActivity.class, preview);
        // In the preview, the right title text picks a replacement photo and the left title icon
        // goes back.
        click(p.findViewById(R.id.title_right_textview));
        answerPicker(p);
        click(p.findViewById(R.id.title_left_imageview));
        // Hands the preview's result code and intent back to the form, as Android would on return.
        shadowOf(a).receiveResult(preview, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        shadowOf(grid).performItemClick(1);
        answerPicker(a);
        click(a.findViewById(R.id.sure_btn_submit));
        clickInDialog("确定");
        waitForToast("下定提交成功");
        JSONObject o = order("RO1013");
        assertEquals(45, o.getInt("roStatus"));
        assertEquals(Arrays.asList("定金收据", "认购书"), aliases(o, 1));
        // The replaced image's dealId is gone from the server's list.
        assertFalse(o.getJSONArray("dealImgList").toString().contains("\"dealId\":" + before.getInt("dealId") + ","));

        // a returned order (55) shows why; deleting one of its images leaves it to be saved
        SignOrderActivity b = withDetails(SignOrderActivity.class, "RO1018");
        assertEquals("认购书照片不清晰，请重新上传", shown(b, R.id.sure_tv_reason));
        assertEquals(View.VISIBLE, b.findViewById(R.id.ao_ll_reason).getVisibility());
        // A returned order offers "重新提交" while both images are present.
        assertEquals("重新提交", shown(b, R.id.sure_btn_submit));
        shadowOf((GridView) b.findViewById(R.id.so_girdview)).performItemClick(1);
        Intent preview2 = waitForStarted(PreviewActivity.class);
        PreviewActivity p2 = start(PreviewActivity.class, preview2);
        click(p2.findViewById(R.id.m_iv_preview_delete));
        shadowOf(b).receiveResult(preview2, shadowOf(p2).getResultCode(), shadowOf(p2).getResultIntent());
        // Deleting a required image drops the button back to "保存", so the tap below only saves,
        // and the status returns to 40.
        assertEquals("保存", shown(b, R.id.sure_btn_submit));
        click(b.findViewById(R.id.sure_btn_submit));
        waitForToast("下定资料已保存");
        o = order("RO1018");
        assertEquals(40, o.getInt("roStatus"));
        assertEquals(Arrays.asList("定金收据"), aliases(o, 1));
    }

    @Test
    public void reviewedOrdersStayReadOnlyAndOnlyANewOneCanBeReturned() throws Exception {
        login();
        for (String roId : new String[]{"RO1015", "RO1020"}) {     // 45 under review, 57 finance return
            SignOrderActivity a = withDetails(SignOrderActivity.class, roId);
            for (int id : new int[]{R.id.sd_tv_cust_name, R.id.sd_et_house_type, R.id.sd_et_house_num,
                    R.id.sd_et_room_num, R.id.sd_et_room_area, R.id.sd_et_total_money, R.id.ca_et_service_name,
                    R.id.ca_et_service_mobile}) {
                assertFalse(roId, a.findViewById(id).isEnabled());
            }
            for (int id : new int[]{R.id.sd_tv_house_select, R.id.sd_tv_sign_date, R.id.sd_tv_coowner}) {
                assertFalse(roId, a.findViewById(id).isClickable());
            }
            // Both the submit and the return buttons are hidden for these two orders.
            assertEquals(roId, View.GONE, a.findViewById(R.id.sure_btn_submit).getVisibility());
            assertEquals(roId, View.GONE, a.findViewById(R.id.sure_btn_return).getVisibility());
            // a tap on an image only shows it
            shadowOf((GridView) a.findViewById(R.id.so_girdview)).performItemClick(0);
            assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoViewPagerDialog);
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        SignOrderActivity a = withDetails(SignOrderActivity.class, "RO1015");
        // Read-only fields show the money with a "￥" prefix and the area with a "㎡" suffix.
        assertEquals("￥1880000", shown(a, R.id.sd_et_total_money));
        assertEquals("126㎡", shown(a, R.id.sd_et_room_area));

        // RO1013 already has a receipt image and gets no return button. RO1012 does get one.
        assertEquals(View.GONE, withDetails(SignOrderActivity.class, "RO1013").findViewById(R.id.sure_btn_return).getVisibility());
        SignOrderActivity fresh = withDetails(SignOrderActivity.class, "RO1012");   // 40, not confirmed
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.sure_btn_return).getVisibility());
        click(fresh.findViewById(R.id.sure_btn_return));
        Intent back = waitForStarted(OrderReturnActivity.class);
        // The order form sends type "9" to the return screen. The deal form sends "10".
        assertEquals("9", back.getStringExtra("type"));
        assertEquals("RO1012", back.getStringExtra("id"));
    }

    @Test
    public void completeOrderUnderReviewGoesOnToTheDeal() throws Exception {
        login();
        SignOrderActivity a = withDetails(SignOrderActivity.class, "RO1034");   // 45, both images, not confirmed
        // For this order the button offers to move it on to the deal.
        assertEquals("转成交", shown(a, R.id.sure_btn_submit));
        click(a.findViewById(R.id.sure_btn_submit));
        clickInDialog("确定");
        waitForToast("已转成交");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Moving the order on sets its status to 56.
        assertEquals(56, order("RO1034").getInt("roStatus"));
        TabSignOrderActivity tabs = start(TabSignOrderActivity.class, new Intent());
        click(tabs.findViewById(R.id.rb_wait_deal));
        ListView deals = TabSignOrderActivityTest.list(tabs.dealFragment);
        // The labels come back keyed by order id. The order has to show up on the wait-deal tab as
        // "待成交".
        waitFor(() -> "待成交".equals(TabSignOrderActivityTest.labels(deals).get("RO1034")));
    }

    static String getString(int id) {
        // Reads the string from the application's resources, since the test class has no Context
        // of its own.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aRecycledPlanRowShowsOnlyItsOwnAmounts() throws Exception {
        ExpList both = new ExpList();
        both.cName = "A套餐";
        both.cTotalMoney = "8000";
        both.cPaymentMoney = "2000";
        both.cDealMony = "10000";
        ExpList none = new ExpList();
        none.cName = "B套餐";
        none.cTotalMoney = "8000";
        SubmitSelectDialog dialog = new SubmitSelectDialog(Robolectric.setupActivity(Activity.class),
                new ArrayList<>(Arrays.asList(both, none)));
        dialog.show();
        ListView plans = dialog.findViewById(R.id.dialog_listview);
        View row = plans.getAdapter().getView(0, null, plans);
        // Passing the first row back as convertView makes the adapter reuse it for plan B, which
        // has only a total.
        row = plans.getAdapter().getView(1, row, plans);     // the list reuses the row
        // Both amount texts have to be cleared, not left with plan A's values.
        assertEquals("", textOf(row, R.id.item_tv_exp1));
        assertEquals("", textOf(row, R.id.item_tv_exp2));
    }
}
