/*
 * Stores an arrival for RO1004 through updateReportArrive, with the PHOTO bytes Base64-encoded as
 * the form would send them. It then opens the arrival record and checks that the sent values are
 * shown, that the photo is served back byte for byte and opens in the photo viewer, and that the
 * submit button starts SignOrderActivity carrying the order's id, garden and customer.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;

import com.renbevo.wulas.R;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.widgets.dialog.PhotoViewPagerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J12 the arrival record. */
public class ConfirmDetailsActivityTest extends ReportJobTest {

    @Test
    public void recordShowsTheArrivalWithItsPhotoAndGoesOnToTheOrder() throws Exception {
        login();
        // the arrival as ConfirmArriveActivity sends it
        HttpRequsetHelper.getInstance().updateReportArrive("RO1004",
                Base64.getEncoder().encodeToString(ConfirmArriveActivityTest.PHOTO), "周婷", "13500000009",
                "无意向，请转推荐", "预算不够", "2024-05-06", "3").toBlocking().first();

        ConfirmDetailsActivity activity = start(ConfirmDetailsActivity.class, new Intent().putExtra("roId", "RO1004"));
        GridView grid = activity.findViewById(R.id.gv_visit);
        // One grid child means the record and its single photo have loaded, so the field checks
        // below do not race the request.
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("王芳", text(activity, R.id.ca_tv_cust_name));
        assertEquals("周婷", text(activity, R.id.cd_img_service_name));
        assertEquals("13500000009", text(activity, R.id.cd_img_service_mobile));
        // The intent sent as 无意向，请转推荐 shows as the third radio checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.ca_rb_3)).isChecked());
        assertEquals("预算不够", text(activity, R.id.cd_edit_comment));
        // The stored yyyy-MM-dd date is shown in the year年month月day日 form.
        assertEquals("2024年05月06日", text(activity, R.id.tv_sure_date));
        assertEquals("3", text(activity, R.id.et_arrive_number));

        // the stub serves the uploaded photo back at the record's URL
        String url = order("RO1004").getJSONArray("visitImgList").getString(0);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(ConfirmArriveActivityTest.PHOTO, in.readAllBytes());
        }
        // Clicking the photo opens the viewer dialog over the record.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoViewPagerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(activity.findViewById(R.id.cd_btn_submit_ok));
        Intent next = waitForStarted(SignOrderActivity.class);
        assertEquals("RO1004", next.getStringExtra("roId"));
        assertEquals("G01", next.getStringExtra("gId"));
        assertEquals("王芳", next.getStringExtra("custName"));
        assertEquals("13700000004", next.getStringExtra("custMobile"));
    }
}
