/*
 * Robolectric tests of the customer-detail screen. Each test opens the screen for a roId extra,
 * reads header fields, and flattens the timeline list into "status/reason/final" strings that are
 * compared with expected node lists. open waits until the list has an adapter before returning.
 * timeline and shown then render each row and blank out any text that is hidden by itself or by
 * its direct parent. The signed-order test also taps the deal row and checks the extras of the
 * SignDealActivity intent it starts.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.ReportDetails;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J13 the customer detail and its timeline. */
public class CustDetailsActivityTest extends ReportJobTest {

    private CustDetailsActivity open(String roId) throws Exception {
        CustDetailsActivity activity = start(CustDetailsActivity.class, new Intent().putExtra("roId", roId));
        ListView axis = activity.findViewById(R.id.cd_listview);
        // timeline() dereferences getAdapter() without a null check, so the adapter has to exist
        // before any test reads rows.
        waitFor(() -> axis.getAdapter() != null);
        return activity;
    }

    /** Each node of the timeline as "status/reason/final" (empty parts where hidden). */
    private static List<String> timeline(CustDetailsActivity activity) {
        ListView axis = activity.findViewById(R.id.cd_listview);
        List<String> nodes = new ArrayList<>();
        for (int i = 0; i < axis.getAdapter().getCount(); i++) {
            // Each row is inflated afresh with a null convertView, so positions that are not laid
            // out on screen can still be read.
            View row = axis.getAdapter().getView(i, null, axis);
            nodes.add(shown(row, R.id.item_axis_status) + "/" + shown(row, R.id.item_axis_reson) + "/"
                    + shown(row, R.id.item_axis_final));
        }
        return nodes;
    }

    private static String shown(View row, int id) {
        View view = row.findViewById(id);
        // A text counts only when it is visible and either sits directly in the row or in a
        // visible parent. Ancestors further up are not checked, and a hidden one-level wrapper
        // yields "" just like a hidden view.
        boolean visible = view.getVisibility() == View.VISIBLE
                && (view.getParent() == row || ((View) view.getParent()).getVisibility() == View.VISIBLE);
        return visible ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void signedOrderShowsItsTimelineAndOpensTheDeal() throws Exception {
        login();
        CustDetailsActivity activity = open("RO1027");
        assertEquals("高远", text(activity, R.id.tv_pcd_cust_name));
        assertEquals("李红梅", text(activity, R.id.wo_tv_comm_name));
        assertEquals("锦绣江南", text(activity, R.id.wo_tv_comm_company));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.od_ll_arrive_show).getVisibility());
        assertEquals("11栋/01", text(activity, R.id.od_tv_house_num));
        // The expected date is computed from today, so the check holds on whatever day the test
        // runs.
        assertEquals(java.time.LocalDate.now().minusDays(20).toString(),
                text(activity, R.id.od_tv_payment_date));
        assertEquals(Arrays.asList("报备客户/报备有效/", "客户到访//", "客户下定/下定审核通过/", "客户签约/成交审核中/"),
                timeline(activity));

        click(activity.findViewById(R.id.od_rl_arrive_in));
        Intent deal = waitForStarted(SignDealActivity.class);
        assertEquals("成交详情", deal.getStringExtra("title"));
        assertEquals("RO1027", ((ReportDetails) deal.getSerializableExtra("details")).roId);
    }

    @Test
    public void invalidOrdersEndTheirTimelineWhereTheyStopped() throws Exception {
        login();
        CustDetailsActivity invalid = open("RO1006");
        // An invalid order ends its timeline at its last node, and the third part of that node
        // carries the final note, if any.
        assertEquals(Arrays.asList("报备客户/客户无效/"), timeline(invalid));
        assertEquals(View.GONE, invalid.findViewById(R.id.od_ll_arrive_show).getVisibility());
        assertEquals(Arrays.asList("报备客户/报备有效/过到访保护期"), timeline(open("RO1007")));
        assertEquals(Arrays.asList("报备客户/报备有效/", "客户到访//过成交保护期"), timeline(open("RO1011")));
    }
}
