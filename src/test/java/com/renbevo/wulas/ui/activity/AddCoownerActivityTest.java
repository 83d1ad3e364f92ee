/*
 * Tests the co-owner entry screen both when opened from the order and deal screens and on its own.
 * fields renders the five name boxes as bracketed texts, so "[][][][][]" means all five are empty.
 * The checks cover splitting the "coowner" extra into at most five boxes, rejecting non-Chinese or
 * all-empty input, and joining the filled names with "、" into the result. shown and withDetails
 * come from SignOrderActivityTest.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.renbevo.wulas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.renbevo.wulas.ui.activity.SignOrderActivityTest.shown;
import static com.renbevo.wulas.ui.activity.SignOrderActivityTest.withDetails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J19 the co-owners (共有人) of an order or a deal. */
public class AddCoownerActivityTest extends OrderTestBase {

    /**
     * The five name boxes in screen order; fields and the clearing loop rely on this order.
     */
    static final int[] FIELDS = {R.id.coowner_et_name1, R.id.coowner_et_name2, R.id.coowner_et_name3,
            R.id.coowner_et_name4, R.id.coowner_et_name5};

    static String fields(Activity a) {
        // Brackets make empty boxes visible: two names then three blanks read "[张丽][王强][][][]".
        StringBuilder sb = new StringBuilder();
        for (int id : FIELDS) {
            sb.append('[').append(shown(a, id)).append(']');
        }
        return sb.toString();
    }

    @Test
    public void namesGoBackToTheOrderAndTheDeal() throws Exception {
        login();
        SignOrderActivity order = withDetails(SignOrderActivity.class, "RO1012");
        click(order.findViewById(R.id.sd_tv_coowner));
        Intent intent = waitForStarted(AddCoownerActivity.class);
        // The screen is started with the very intent the order sent, so the same request can be
        // answered through receiveResult.
        AddCoownerActivity a = start(AddCoownerActivity.class, intent);
        assertEquals("[][][][][]", fields(a));
        type(a, R.id.coowner_et_name1, "张丽");
        // The spaces around this name are trimmed, and the empty second box is skipped when
        // joining.
        type(a, R.id.coowner_et_name3, " 王强 ");
        click(a.findViewById(R.id.coowner_add_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result is handed to the order screen by hand, and its co-owner field must show the
        // joined names.
        shadowOf(order).receiveResult(intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals("张丽、王强", shown(order, R.id.sd_tv_coowner));

        // the deal hands over its names and takes the new ones
        SignDealActivity deal = withDetails(SignDealActivity.class, "RO1021");
        // The names are typed into the deal's field first, so they are what the deal passes on in
        // the extra.
        type(deal, R.id.sd_tv_coowner, "张丽、王强");
        click(deal.findViewById(R.id.sd_tv_coowner));
        intent = waitForStarted(AddCoownerActivity.class);
        assertEquals("张丽、王强", intent.getStringExtra("coowner"));
        a = start(AddCoownerActivity.class, intent);
        assertEquals("[张丽][王强][][][]", fields(a));
        // Clearing the second box drops that name, leaving one name in the result.
        type(a, R.id.coowner_et_name2, "");
        click(a.findViewById(R.id.coowner_add_ok));
        shadowOf(deal).receiveResult(intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals("张丽", shown(deal, R.id.sd_tv_coowner));
    }

    @Test
    public void namesAreSplitCheckedAndJoined() {
        AddCoownerActivity a = start(AddCoownerActivity.class, new Intent().putExtra("coowner", "甲、乙、丙、丁、戊、己"));
        // The sixth name is dropped.
        assertEquals("[甲][乙][丙][丁][戊]", fields(a));        // five at most
        a = start(AddCoownerActivity.class, new Intent().putExtra("coowner", "甲,乙、丙"));
        // The second box keeps its "、", so the first submit fails the Chinese check.
        assertEquals("[甲][乙、丙][][][]", fields(a));          // a comma splits first
        click(a.findViewById(R.id.coowner_add_ok));
        assertEquals("共有人姓名必须是中文", ShadowToast.getTextOfLatestToast());
        type(a, R.id.coowner_et_name2, "Lucy");
        click(a.findViewById(R.id.coowner_add_ok));
        assertEquals("共有人姓名必须是中文", ShadowToast.getTextOfLatestToast());
        // A rejected name keeps the screen open.
        assertFalse(a.isFinishing());
        for (int id : FIELDS) {
            type(a, id, "");
        }
        click(a.findViewById(R.id.coowner_add_ok));
        // Empty boxes on their own give a different toast than a bad name.
        assertEquals("请输入共有人姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.coowner_et_name2, "乙");
        type(a, R.id.coowner_et_name5, "戊");
        click(a.findViewById(R.id.coowner_add_ok));
        // Only filled boxes are joined, and gaps are skipped: boxes two and five give "乙、戊".
        assertEquals("乙、戊", shadowOf(a).getResultIntent().getStringExtra("coowner"));
    }
}
