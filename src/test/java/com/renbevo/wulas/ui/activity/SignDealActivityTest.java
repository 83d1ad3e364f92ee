/*
 * Robolectric tests for SignDealActivity, the deal form, each run after logging in against the
 * server these tests talk to. One test opens the form from an approved order's details, lets a
 * first save fail, fills seven image slots and then submits, and checks what the server stored.
 * Another walks the form's checks one field at a time, reading the toast that each tap on the save
 * button leaves. The last two cover an incomplete deal that is saved and can be sent to the return
 * screen, and deals whose state makes the form read-only, including a returned deal that shows its
 * reason. The helpers shown, withDetails and pickDate come from SignOrderActivityTest by static
 * import.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.dialog.PhotoViewPagerDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.renbevo.wulas.ui.activity.SignOrderActivityTest.pickDate;
import static com.renbevo.wulas.ui.activity.SignOrderActivityTest.shown;
import static com.renbevo.wulas.ui.activity.SignOrderActivityTest.withDetails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 the deal (成交) form: checks, save and submit. */
public class SignDealActivityTest extends OrderTestBase {

    /**
     * An ID number the form accepts. It differs only in its last digit from the one the checks
     * table rejects for a wrong check digit. Tests use it wherever the ID check has to pass so
     * that a later check is reached.
     */
    static final String ID_CARD = "140105198801011231";

    @Test
    public void approvedOrderIsSignedAndSubmitted() throws Exception {
        // Only the tests here that later answer the image picker call this. The two tests that
        // never open the picker skip it.
        grantPicker();
        login();
        // as the order details open it (RO1016, 50: order approved)
        OrderDetailsActivity details = OrderDetailsActivityTest.open("RO1016", "成交详情");
        click(details.findViewById(R.id.od_rl_arrive_in));
        // Under Robolectric the details screen only records the intent it starts. The test
        // therefore takes that intent and launches the form from it itself.
        SignDealActivity a = start(SignDealActivity.class, waitForStarted(SignDealActivity.class));
        assertEquals("王芳", shown(a, R.id.sd_tv_cust_name));
        assertEquals("A套餐：总价1%", shown(a, R.id.sd_tv_house_select));
        assertEquals("2栋", shown(a, R.id.sd_tv_house_num));
        assertEquals("2350000", shown(a, R.id.sd_et_agreement_money));   // the order's amount to start with
        // The button reads "保存" while images are still missing. It changes to "提交成交" only once the
        // seventh slot is filled, as the loop below shows.
        assertEquals("保存", shown(a, R.id.sign_btn_sure_ok));
        // The approved order gets no return button, unlike RO1021 in the third test.
        assertEquals(View.GONE, a.findViewById(R.id.sign_btn_return).getVisibility());

        // A yearsBack of 0 confirms the wheel's starting date unchanged. That is why signDate is
        // later expected to equal today in yyyy-MM-dd form.
        pickDate(a, R.id.sd_tv_sign_date, 0);
        type(a, R.id.sd_tv_agreement_num, "JX-2024-0400");
        type(a, R.id.sd_et_agreement_money, "2340000");
        type(a, R.id.et_acc_money, "700000");
        type(a, R.id.sd_et_idcard, "11010519491231002x");     // upper-cased before it is checked and sent
        type(a, R.id.sd_et_remarks, "首付三成");
        click(a.findViewById(R.id.sd_tv_coowner));
        Intent coowner = waitForStarted(AddCoownerActivity.class);
        // Delivers the co-owner screen's result as if it had returned. The "coowner" extra is what
        // later appears as shareName.
        shadowOf(a).receiveResult(coowner, Activity.RESULT_OK, new Intent().putExtra("coowner", "王强"));
        server.failNext("UpdateReportByS", 500);      // a failed save; the submit below stays a submit
        click(a.findViewById(R.id.sign_btn_sure_ok));
        // String.valueOf turns a null toast text into the string "null", so the check does not
        // throw while no toast has been shown yet.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请求失败"));
        GridView grid = a.findViewById(R.id.sd_img_gridview);
        for (int slot = 0; slot < 7; slot++) {       // the eighth (其他资料) may stay empty
            // Checked before every slot is filled, so the label has to stay "保存" through the sixth
            // image and flip only after the seventh.
            assertEquals("保存", shown(a, R.id.sign_btn_sure_ok));
            // Tapping an empty slot leads to the image picker, which answerPicker then answers.
            shadowOf(grid).performItemClick(slot);
            answerPicker(a);
        }
        assertEquals("提交成交", shown(a, R.id.sign_btn_sure_ok));
        click(a.findViewById(R.id.sign_btn_sure_ok));
        // Submitting asks for confirmation first. The request goes out only after "确定" is tapped.
        clickInDialog("确定");
        waitForToast("成交提交成功");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject o = order("RO1016");
        // After the submit the status is 65 and dealPerfect is 3. The partial save in the third
        // test leaves dealPerfect at 2 instead.
        assertEquals(65, o.getInt("roStatus"));
        assertEquals(3, o.getInt("dealPerfect"));
        assertEquals("JX-2024-0400", o.getString("pactNum"));
        assertEquals("2340000", o.getString("pactAmount"));
        assertEquals("700000", o.getString("dealToAccMoney"));
        // The lower-case x typed into the ID field comes back upper-cased.
        assertEquals("11010519491231002X", o.getString("cardNum"));
        assertEquals("王强", o.getString("shareName"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), o.getString("signDate"));
        // Seven entries, matching the seven slots filled in the loop above.
        assertEquals(7, aliases(o, 2).size());
        assertEquals("购房合同首页", aliases(o, 2).get(0));
    }

    @Test
    public void dealChecksTheFieldsInOrder() throws Exception {
        login();
        SignDealActivity a = withDetails(SignDealActivity.class, "RO1023");   // 61, nothing of the deal yet
        // The amount and customer name are prefilled from the order. Clearing both makes the first
        // tap stop at the amount check.
        type(a, R.id.sd_et_agreement_money, "");
        type(a, R.id.sd_tv_cust_name, "");
        // Each row sets one field and taps save. The expected toast is the next check that fails,
        // so the rows also fix the order of the checks. A non-empty ID with a bad check digit is
        // reported before the empty name. An empty ID only fails at the very end. A name in Latin
        // letters, or a surname with a title, is rejected the same way as an empty one.
        String[][] steps = {
                // field, its text, the message then shown
                {"" + R.id.sd_et_agreement_money, "", "请输入合同金额"},
                {"" + R.id.sd_et_agreement_money, "0", "合同金额必须大于0"},
                {"" + R.id.sd_et_agreement_money, "1150000", "请正确填写客户真实姓名!"},
                {"" + R.id.sd_et_idcard, "140105198801011234", "身份证号码格式不正确"},   // wrong check digit
                {"" + R.id.sd_et_idcard, "", "请正确填写客户真实姓名!"},
                {"" + R.id.sd_tv_cust_name, "Li", "请正确填写客户真实姓名!"},
                {"" + R.id.sd_tv_cust_name, "郑女士", "请正确填写客户真实姓名!"},
                {"" + R.id.sd_tv_cust_name, "郑凯", "请选择签约日期"},
                {"" + R.id.sd_tv_house_type, "", "请输入户型"},
                {"" + R.id.sd_tv_house_type, "两室两厅", "请输入楼栋号"},
                {"" + R.id.sd_tv_house_num, "7栋", "请输入室号"},
                {"" + R.id.sd_tv_room_type, "702", "请输入成交面积"},
                {"" + R.id.sd_tv_room_area, "92", "请输入合同号"},
                {"" + R.id.sd_tv_agreement_num, "JX-2024-0500", "请输入签约首付"},
                {"" + R.id.et_acc_money, "300000", "请输入身份证号"},
        };
        for (String[] step : steps) {
            int id = Integer.parseInt(step[0]);
            // When the house-type row is reached, a date is picked so the date check passes. The
            // four house fields, which are prefilled, are then cleared so that each of their
            // checks fires in turn.
            if (id == R.id.sd_tv_house_type) {
                pickDate(a, R.id.sd_tv_sign_date, 0);
                type(a, R.id.sd_tv_house_type, "");
                type(a, R.id.sd_tv_house_num, "");
                type(a, R.id.sd_tv_room_type, "");
                type(a, R.id.sd_tv_room_area, "");
            }
            type(a, id, step[1]);
            click(a.findViewById(R.id.sign_btn_sure_ok));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // the sign date may not come before the order's date
        pickDate(a, R.id.sd_tv_sign_date, 1);
        // With a valid ID, the date order is the only check left failing.
        type(a, R.id.sd_et_idcard, ID_CARD);
        click(a.findViewById(R.id.sign_btn_sure_ok));
        assertEquals("签约日期请大于等于下定日期", ShadowToast.getTextOfLatestToast());
        // None of the rejected taps changed the order's status.
        assertEquals(61, order("RO1023").getInt("roStatus"));
    }

    @Test
    public void incompleteDealIsSavedAndCanBeReturned() throws Exception {
        grantPicker();
        login();
        SignDealActivity a = withDetails(SignDealActivity.class, "RO1021");   // 60, not confirmed, no deal images
        // This order, unlike the approved one in the first test, shows the return button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_btn_return).getVisibility());
        shadowOf((GridView) a.findViewById(R.id.sd_img_gridview)).performItemClick(0);
        answerPicker(a);
        pickDate(a, R.id.sd_tv_sign_date, 0);
        type(a, R.id.et_acc_money, "500000");
        type(a, R.id.sd_et_idcard, ID_CARD);
        // With only one of the required images, the button still reads "保存".
        assertEquals("保存", shown(a, R.id.sign_btn_sure_ok));
        click(a.findViewById(R.id.sign_btn_sure_ok));
        waitForToast("成交资料已保存");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);   // no question asked
        JSONObject o = order("RO1021");
        // Saving leaves the status at 60 and sets dealPerfect to 2, not the 3 a full submit gives.
        assertEquals(60, o.getInt("roStatus"));
        assertEquals(2, o.getInt("dealPerfect"));
        assertEquals("500000", o.getString("dealToAccMoney"));
        assertEquals(1, aliases(o, 2).size());

        // A second form, opened fresh from the order as saved.
        SignDealActivity b = withDetails(SignDealActivity.class, "RO1021");
        click(b.findViewById(R.id.sign_btn_return));
        Intent back = waitForStarted(OrderReturnActivity.class);
        // The deal form sends type "10" here. The order form sends "9" for the same return screen.
        assertEquals("10", back.getStringExtra("type"));
        assertEquals("RO1021", back.getStringExtra("id"));
    }

    @Test
    public void dealsUnderReviewOrDoneStayReadOnly() throws Exception {
        login();
        SignDealActivity checking = withDetails(SignDealActivity.class, "RO1024");   // 65
        assertEquals("审核中", shown(checking, R.id.sign_btn_sure_ok));
        // The button only names the state and cannot be tapped.
        assertFalse(checking.findViewById(R.id.sign_btn_sure_ok).isClickable());
        // For these three orders the button is hidden altogether. The field checks below are made
        // on RO1024 only.
        for (String roId : new String[]{"RO1025", "RO1027", "RO1028"}) {           // 70, 76, 77
            assertEquals(roId, View.GONE, withDetails(SignDealActivity.class, roId)
                    .findViewById(R.id.sign_btn_sure_ok).getVisibility());
        }
        for (int id : new int[]{R.id.sd_tv_cust_name, R.id.sd_et_remarks, R.id.sd_et_idcard, R.id.sd_tv_house_type,
                R.id.sd_tv_house_num, R.id.sd_tv_room_type, R.id.sd_tv_room_area, R.id.sd_tv_agreement_num,
                R.id.sd_et_agreement_money, R.id.et_acc_money}) {
            assertFalse(checking.findViewById(id).isEnabled());
        }
        assertFalse(checking.findViewById(R.id.sd_tv_sign_date).isClickable());
        assertFalse(checking.findViewById(R.id.sd_tv_coowner).isClickable());
        // In read-only mode, tapping an image opens the photo viewer dialog and starts no
        // activity.
        shadowOf((GridView) checking.findViewById(R.id.sd_img_gridview)).performItemClick(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoViewPagerDialog);
        assertNull(shadowOf(checking).getNextStartedActivity());
        // a returned deal shows why, with its sign date, and can be edited
        SignDealActivity returned = withDetails(SignDealActivity.class, "RO1026");   // 75
        assertEquals("合同价款页缺失", shown(returned, R.id.sure_tv_reason));
        assertEquals(View.VISIBLE, returned.findViewById(R.id.ao_ll_reason).getVisibility());
        // 86400000 ms is one day, so the shown sign date is four days before today, in the field's
        // yyyy年MM月dd日 form.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() - 4 * 86400000L)),
                shown(returned, R.id.sd_tv_sign_date));
        assertTrue(returned.findViewById(R.id.sd_tv_agreement_num).isEnabled());
    }
}
