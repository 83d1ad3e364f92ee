/*
 * Drives the move-out screen end to end: it opens the screen for an order, adds images through the
 * system picker and confirms the dialog. It then reads the order back from the server through
 * HttpRequsetHelper to check its status, its reason and the move-out images stored. The helpers
 * expect a fixed order of calls. opened grants camera and storage permission before start so the
 * picker can launch. pick must follow a tap that started a picker, and apply taps the button and
 * then the dialog's neutral action. The tests cover the move-out list, which statuses may be
 * edited, images deleted in the preview, and the four-image cap with a required reason.
 */
package com.renbevo.wulas.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.widgets.dialog.PhotoViewPagerDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.renbevo.wulas.ui.activity.OrderBillListActivityTest.row;
import static com.renbevo.wulas.ui.activity.OrderBillListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 move-out application. */
public class BackOrderActivityTest extends JobTest {

    /**
     * Passes the order id as the "id" extra, which is how the screen learns which order to load.
     */
    private static BackOrderActivity open(String roId) throws Exception {
        return opened(new Intent(RuntimeEnvironment.getApplication(), BackOrderActivity.class).putExtra("id", roId));
    }

    private static BackOrderActivity opened(Intent intent) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Waiting until the customer name has text means the order detail has arrived, so callers
        // can assert on any loaded field straight away.
        BackOrderActivity activity = start(BackOrderActivity.class, intent);
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.sd_tv_cust_name).length() > 0);
        return activity;
    }

    private static String screen(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The date so many days from today, as the screen shows it. */
    private static String day(int days) {
        // For example, day(-8) is the date eight days before today written as year年month月day日, the
        // same way the screen formats its sign date.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
    }

    /** Taps the slot of the move-out images (or of another grid). */
    private static void tap(GridView grid, int slot) {
        // The clicked view is built fresh from the adapter for that slot, so a slot can be tapped
        // before the grid has laid out children. Idling the main looper then runs whatever the
        // click posted before the caller asserts.
        grid.performItemClick(grid.getAdapter().getView(slot, null, grid), slot, slot);
        ShadowLooper.idleMainLooper();
    }

    /** Answers the system picker the screen opened with a picture made here. */
    private static void pick(Activity activity, String name) throws Exception {
        // Expects the last tap to have started an activity for result; checking for
        // ACTION_GET_CONTENT tells the picker apart from the preview screen.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compressing a 16 by 16 bitmap as JPEG at quality 90 gives a real, decodable file for
            // the screen to read back through its file URI.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning RESULT_OK with the file URI as data feeds the activity's result handler as if
        // the user had chosen that file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Confirms the move-out in the dialog 申请退房 shows. */
    private static void apply(BackOrderActivity activity) {
        click(activity.findViewById(R.id.btn_sure));
        // Takes the most recent dialog, so nothing else may open a dialog between the button click
        // and this line.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认申请退房?", dialog.getContentView().getText().toString());
        click(dialog.getActionButton(DialogAction.NEUTRAL));
    }

    /** The order on the server, and the URLs of its move-out images (each one served). */
    private static JSONObject order(String roId, List<String> moveOutImages) throws Exception {
        // Blocks on the first emission of the detail request, so the check sees the order as the
        // server holds it after the submit.
        JSONObject order = new JSONObject(HttpRequsetHelper.getInstance().getReportOrderDetail(roId).toBlocking().first());
        JSONArray images = order.getJSONArray("dealImgList");
        for (int i = 0; i < images.length(); i++) {
            // Only entries with dealImgType 3 count as move-out images. Each URL must give at
            // least one byte, which proves the upload is served, before its alias is added.
            // Aliases are appended, so a list reused across calls keeps earlier entries.
            if (images.getJSONObject(i).getInt("dealImgType") == 3) {
                String url = images.getJSONObject(i).getString("dealImgUrl");
                try (InputStream in = new URL(url).openStream()) {
                    assertTrue(in.read() >= 0);
                }
                moveOutImages.add(images.getJSONObject(i).getString("dealImgAlias"));
            }
        }
        return order;
    }

    @Test
    public void orderedHouseMovesOutAndWaitsForReview() throws Exception {
        login();
        BackAddActivity add = start(BackAddActivity.class, new Intent());
        // The first row of the move-out list starts the detail screen for result; waitForStarted
        // returns that intent, and opened starts the screen from it.
        click(row(BackAddActivityTest.tabList(add, 0, 2), 0));
        BackOrderActivity activity = opened(waitForStarted(BackOrderActivity.class));
        assertEquals("下定详情", screen(activity, R.id.title_middle_textview));
        assertEquals("王芳", screen(activity, R.id.sd_tv_cust_name));
        assertEquals("下定时间", screen(activity, R.id.tv_sign_or_deal));
        assertEquals(day(-8), screen(activity, R.id.sd_tv_sign_date));
        assertEquals("2栋", screen(activity, R.id.sd_tv_house_num));

        GridView images = activity.findViewById(R.id.girdview);
        tap(images, 0);
        pick(activity, "moveout.jpg");
        // One picked image leaves two slots: the image and an empty slot for adding another.
        assertEquals(2, images.getAdapter().getCount());
        type(activity, R.id.et_back_reason, "客户资金困难");
        apply(activity);
        waitForToast("退房申请已提交");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        List<String> stored = new ArrayList<>();
        // RO1016 is the order behind the first row tapped above.
        JSONObject order = order("RO1016", stored);
        assertEquals(90, order.getInt("roStatus"));
        assertEquals("客户资金困难", order.getString("unsubscribeReason"));
        assertEquals("[退房资料1]", stored.toString());

        // The move-out list reloads without it; the SignReturn tab shows it first, under review.
        ShadowActivity.IntentForResult detail = shadowOf(add).getNextStartedActivityForResult();
        // Only the result code matters here, so the data intent is null; RESULT_OK is what makes
        // the list reload.
        shadowOf(add).receiveResult(detail.intent, Activity.RESULT_OK, null);
        assertEquals("李娜", text(row(BackAddActivityTest.tabList(add, 0, 1), 0), R.id.tv_name));
        TabSignOrderActivity tabs = start(TabSignOrderActivity.class, new Intent());
        click(tabs.findViewById(R.id.rb_return));
        RecyclerView[] returns = new RecyclerView[1];
        waitFor(() -> {
            // Fragment index 3 is the return tab. The view is looked up again on every poll
            // because it may not exist right after the click. A one-element array carries it out
            // of the lambda, which can only capture effectively final locals.
            returns[0] = tabs.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.recyclerview);
            return returns[0].getAdapter().getItemCount() > 0;
        });
        View first = row(returns[0], 0);
        assertEquals("王芳", text(first, R.id.item_tv_cust_name));
        assertEquals("审核中", text(first, R.id.item_sign_status));
    }

    @Test
    public void onlyOpenOrFailedMoveOutsCanBeEdited() throws Exception {
        login();
        // 90 under review (a deal): view only, the images open in the viewer.
        BackOrderActivity review = open("RO1030");
        assertEquals("成交详情", screen(review, R.id.title_middle_textview));
        assertEquals("JX-2024-0150", screen(review, R.id.sd_tv_agreement_num));
        assertEquals("客户资金周转困难", screen(review, R.id.et_back_reason));
        assertFalse(review.findViewById(R.id.et_back_reason).isEnabled());
        assertEquals(View.GONE, review.findViewById(R.id.btn_sure).getVisibility());
        GridView images = review.findViewById(R.id.girdview);
        // Two stored images and no empty slot, since a view-only order offers nothing to add.
        assertEquals(2, images.getAdapter().getCount());
        tap(images, 1);
        assertViewer(1);
        // No activity for result was started, so the tap opened neither the preview nor the
        // picker.
        assertNull(shadowOf(review).getNextStartedActivityForResult());
        // The deal's own images (slots 0 and 3 of eight) are view only too.
        tap(review.findViewById(R.id.sd_img_gridview), 3);
        // Slot 3 is the second of the two deal images, so page 1 shows that the viewer counts
        // images, not slots.
        assertViewer(1);

        // 91 moved out: view only.
        BackOrderActivity done = open("RO1031");
        // One slot means one stored image and, again, no empty slot.
        assertEquals(1, ((GridView) done.findViewById(R.id.girdview)).getAdapter().getCount());
        assertEquals(View.GONE, done.findViewById(R.id.btn_sure).getVisibility());

        // 92 failed: an image opens the preview, the empty slot the picker.
        BackOrderActivity failed = open("RO1032");
        assertTrue(failed.findViewById(R.id.et_back_reason).isEnabled());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.btn_sure).getVisibility());
        GridView slots = failed.findViewById(R.id.girdview);
        // The failed order holds one stored image plus the empty slot that tapping slot 1 uses
        // below.
        assertEquals(2, slots.getAdapter().getCount());
        tap(slots, 0);
        Intent preview = shadowOf(failed).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // A stored image carries its server id in dealId, unlike a newly picked one.
        assertTrue(preview.getIntExtra("dealId", 0) > 0);
        tap(slots, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(failed).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Finds the ViewPager as the first child of the first view in the dialog's content frame,
     * checks its current page, then dismisses the dialog before the test goes on.
     */
    private static void assertViewer(int page) {
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoViewPagerDialog);
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, ((ViewPager) root.getChildAt(0)).getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void failedMoveOutSendsTheImagesDeletedInThePreview() throws Exception {
        login();
        BackOrderActivity activity = open("RO1032");
        GridView slots = activity.findViewById(R.id.girdview);
        tap(slots, 0);
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        // Starts the preview from the very intent the screen sent, so the delete acts on the image
        // the screen passed.
        PreviewActivity preview = start(PreviewActivity.class, shown.intent);
        click(preview.findViewById(R.id.m_iv_preview_delete));
        // Relays the preview's result code and intent back to the screen, as the framework would
        // when the preview finishes.
        shadowOf(activity).receiveResult(shown.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // With the stored image removed, slot 0 is now the empty slot, so this tap opens the
        // picker.
        tap(slots, 0);
        pick(activity, "again.jpg");
        apply(activity);
        waitForToast("退房申请已提交");

        List<String> stored = new ArrayList<>();
        assertEquals(90, order("RO1032", stored).getInt("roStatus"));
        // One alias after resubmitting shows the server dropped the deleted image and kept only
        // the new one.
        assertEquals("[退房资料1]", stored.toString());
    }

    @Test
    public void takesUpToFourImagesAndTheServerWantsAReason() throws Exception {
        login();
        BackOrderActivity activity = open("RO1025");
        assertEquals("签约时间", screen(activity, R.id.tv_sign_or_deal));
        assertEquals(day(-6), screen(activity, R.id.sd_tv_sign_date));
        GridView slots = activity.findViewById(R.id.girdview);
        for (int i = 1; i <= 4; i++) {
            // Always taps the last slot, which is the empty add slot while fewer than four images
            // are held.
            tap(slots, slots.getAdapter().getCount() - 1);
            pick(activity, "moveout" + i + ".jpg");
            // Worked through: after image 1 there are 2 slots, then 3, then 4, and after image 4
            // still min(5, 4) = 4 because a full grid drops the add slot.
            assertEquals(Math.min(i + 1, 4), slots.getAdapter().getCount());
        }
        tap(slots, 3);
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // A picked image not yet uploaded has dealId 0; the default of -1 makes a missing extra
        // fail this check.
        assertEquals(0, preview.getIntExtra("dealId", -1));

        apply(activity);
        // Without a reason the submit is refused with a toast, the screen stays open and the order
        // keeps status 70.
        waitForToast("请填写退房原因");
        assertFalse(activity.isFinishing());
        List<String> stored = new ArrayList<>();
        assertEquals(70, order("RO1025", stored).getInt("roStatus"));

        type(activity, R.id.et_back_reason, "合同纠纷");
        apply(activity);
        waitForToast("退房申请已提交");
        assertEquals(90, order("RO1025", stored).getInt("roStatus"));
        // After the second submit the server lists all four uploads as 退房资料1 to 退房资料4.
        assertEquals("[退房资料1, 退房资料2, 退房资料3, 退房资料4]", stored.toString());
    }
}
