/*
 * Robolectric tests of the home screen and of the report-template endpoint that fills it. home()
 * logs in, starts MainActivity and waits until the three report panels and the cached user are
 * filled. The texts, blank and row helpers let tests compare on-screen figures with rows fetched
 * directly by getReportTempletData for a code, a date range and an optional garden id. Before a
 * range changes, a field is blanked so that the later waitFor sees the new value arrive rather
 * than the old one. Other tests check the routes from home and the double back press.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.widgets.dialog.CustomDateDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 home: report templates, unread icon, routes, double back. */
public class MainActivityTest extends JobTest {

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private MainActivity home() throws Exception {
        login();
        MainActivity a = start(MainActivity.class, new Intent());
        // All three panels and the user entity are awaited together because the assertions that
        // follow read them at once.
        waitFor(() -> !text(a, R.id.tv_order_report).isEmpty() && !text(a, R.id.tv_per_sell).isEmpty()
                && !text(a, R.id.tv_visit_num).isEmpty() && CacheStrong.userEntity != null);
        return a;
    }

    static String[] texts(MainActivity a, int... ids) {
        String[] r = new String[ids.length];
        // Result index i holds the text of ids[i], so joined strings follow the order the ids were
        // passed in.
        for (int i = 0; i < ids.length; i++) r[i] = text(a, ids[i]);
        return r;
    }

    @Test
    public void homeShowsYesterdaysReportsTheToDoCountsAndTheUnreadIcon() throws Exception {
        MainActivity a = home();
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday, text(a, R.id.tv_order_date));
        // A014: flows of yesterday (reported, visited, order, deal, report failed, deal failed)
        assertEquals("2 1 1 1 1 0", String.join(" ", texts(a, R.id.tv_order_report, R.id.tv_order_visit,
                R.id.tv_order_sign, R.id.tv_order_deal, R.id.tv_order_report_fail, R.id.tv_order_deal_fail)));
        // A013: RO1024 signed yesterday, 128.80 m², 1 880 000 yuan (188.0 万), plan 101 (12000)
        assertEquals("1 128.80 188.0 12000", String.join(" ", texts(a, R.id.tv_per_sell, R.id.tv_per_area,
                R.id.tv_per_money, R.id.tv_per_getmoney)));
        // A015: the three lists' counts
        assertEquals("3 1 11", String.join(" ", texts(a, R.id.tv_visit_num, R.id.tv_order_num, R.id.tv_back_num)));
        assertEquals("张晓燕", CacheStrong.userEntity.usName);
        assertEquals("全部楼盘", text(a, R.id.main_tv_house_name));
        // The icon is identified by the resource it was created from; main_xiaoxi_dot is the
        // unread variant.
        waitFor(() -> shadowOf(((ImageView) a.findViewById(R.id.main_title_message)).getDrawable())
                .getCreatedFromResId() == R.drawable.main_xiaoxi_dot);
    }
    @Test
    public void monthAndCustomRangesAskForTheirDates() throws Exception {
        MainActivity a = home();
        LocalDate today = LocalDate.now();
        // These are the first and last day of the current month; for a 30-day month, day 1 and day
        // 30.
        String first = today.withDayOfMonth(1).toString(), last = today.withDayOfMonth(today.lengthOfMonth()).toString();
        // Both fields are cleared so that the wait below cannot be met by yesterday's figures
        // still on screen.
        blank(a, R.id.tv_order_report, R.id.tv_per_sell);
        click(a.findViewById(R.id.rb_order_month));
        click(a.findViewById(R.id.rb_per_month));
        assertEquals(first + " 至 " + last, text(a, R.id.tv_order_date));
        assertEquals(first + " 至 " + last, text(a, R.id.tv_per_date));
        // The expected month figures come from the server for the same range instead of being
        // hard-coded.
        JSONObject order = row("A014", first, last), per = row("A013", first, last);
        waitFor(() -> text(a, R.id.tv_order_report).equals(order.getString("reportNum"))
                && text(a, R.id.tv_per_sell).equals(per.getString("saleNum")));

        // 自定义: start after end is refused, then the 1st of the month .. today
        click(a.findViewById(R.id.rb_order_custom));
        // Choosing the custom range opens this date dialog.
        CustomDateDialog dialog = (CustomDateDialog) ShadowDialog.getLatestDialog();
        // Year item 2 with day item 0 gives a start that the dialog refuses as later than the end.
        // Year item 1 with day item 0 gives the first of this month, as asserted further down.
        click(dialog.findViewById(R.id.tv_date_start));
        ((WheelView) dialog.findViewById(R.id.wv_birth_year)).setCurrentItem(2);
        ((WheelView) dialog.findViewById(R.id.wv_birth_day)).setCurrentItem(0);
        click(dialog.findViewById(R.id.btn_sure));
        // The first press confirms the picker and the second submits the range, which raises the
        // refusal.
        click(dialog.findViewById(R.id.btn_sure));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // A refused range leaves the dialog open.
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_date_start));
        ((WheelView) dialog.findViewById(R.id.wv_birth_year)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.wv_birth_day)).setCurrentItem(0);
        click(dialog.findViewById(R.id.btn_sure));
        assertEquals(first, ((TextView) dialog.findViewById(R.id.tv_date_start)).getText().toString());
        // The fields are blanked just before submitting, so the wait below can only pass on
        // figures for the new range.
        blank(a, R.id.tv_order_report, R.id.tv_order_visit);
        click(dialog.findViewById(R.id.btn_sure));
        assertTrue(!dialog.isShowing());
        // The end keeps its default, today.
        assertEquals(first + " 至 " + today, text(a, R.id.tv_order_date));
        JSONObject custom = row("A014", first, today.toString());
        waitFor(() -> text(a, R.id.tv_order_visit).equals(custom.getString("vistedNum"))
                && text(a, R.id.tv_order_report).equals(custom.getString("reportNum")));
    }

    @Test
    public void reportsCountTheOrdersOfTheRangeAndGardenAskedFor() throws Exception {
        login();
        LocalDate today = LocalDate.now();
        String d7 = today.minusDays(7).toString(), d6 = today.minusDays(6).toString(),
                d3 = today.minusDays(3).toString(), d1 = today.minusDays(1).toString();
        // A013: RO1024 (-1), RO1025 (-6), RO1033 (-3, G02) signed and sold; the ends of the range count
        assertEquals("3 407.30 5970000 50000", per(row("A013", d7, d1, null)));
        // Narrowing the range to days -6 through -3 drops RO1024 (day -1) and leaves RO1025 and
        // RO1033, giving 2.
        assertEquals("2", row("A013", d6, d3, null).getString("saleNum"));
        // Restricting to garden G02 leaves only RO1033.
        assertEquals("1 132.50 1710000 30000", per(row("A013", d7, d1, "G02")));
        // A014 for G01 over the last three days: one order per status reached in the range
        assertEquals("3 1 1 1 1 1", a014(row("A014", d3, d1, "G01")));
    }

    /** A014's six figures: reported, visited, order, deal, report failed, deal failed. */
    static String a014(JSONObject o) throws Exception {
        return o.getString("reportNum") + " " + o.getString("vistedNum") + " " + o.getString("peymentNum") + " "
                + o.getString("dealNum") + " " + o.getString("repFailNum") + " " + o.getString("dealFailNum");
    }

    private static String per(JSONObject p) throws Exception {
        return p.getString("saleNum") + " " + p.getString("saleArea") + " " + p.getString("saleAmount") + " "
                + p.getString("commission");
    }

    private static void blank(MainActivity a, int... ids) {
        for (int id : ids) ((TextView) a.findViewById(id)).setText("");
    }

    private static JSONObject row(String code, String start, String end) throws Exception {
        return row(code, start, end, null);
    }

    /**
     * The first element of the reply's Row array is returned; an empty array would throw a
     * JSONException.
     */
    static JSONObject row(String code, String start, String end, String gId) throws Exception {
        String reply = HttpRequsetHelper.getInstance().getReportTempletData(start, end, code, gId).toBlocking().first();
        return new JSONObject(reply).getJSONArray("Row").getJSONObject(0);
    }

    @Test
    public void homeOpensItsScreensAndTheListsByFlag() throws Exception {
        MainActivity a = home();
        // Each route is a view id, the activity it should start, and the expected flag extra; null
        // means the intent carries no flag.
        Object[][] routes = {
                {R.id.main_title_message, MessageActivity.class, null},
                {R.id.main_tv_house_name, ChangeProjectActivity.class, null},
                {R.id.main_title_setting, SettingActivity.class, null},
                {R.id.main_iv_report, TabReportArriveActivity.class, null},
                {R.id.main_iv_reserve, TabSignOrderActivity.class, null},
                {R.id.rl_visit, OrderBillListActivity.class, "5"},
                {R.id.rl_order, OrderBillListActivity.class, "25"},
                {R.id.rl_back, OrderBillListActivity.class, "55,57,75,77,85,92"},
        };
        for (Object[] r : routes) {
            // Every click goes to the same home instance, because Robolectric records started
            // activities without moving to them.
            click(a.findViewById((Integer) r[0]));
            Intent next = waitForStarted((Class<?>) r[1]);
            assertEquals(r[2], next.getStringExtra("flag"));
        }
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity a = home();
        // The first back press only raises the warning toast; the second, with no clock advance in
        // between, finishes the activity.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
