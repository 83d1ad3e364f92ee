package com.renbevo.wulas.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.http.HttpRequsetHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the order, deal and move-out screen tests (J14-J20). */
abstract class OrderTestBase extends JobTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGM4ceISSYhhVMOohuGrAQA/"
            + "ymIfmJ2tOwAAAABJRU5ErkJggg==";
    private static int files;

    /** The order as the server has it now (GetReportOrderDetail). */
    static JSONObject order(String roId) throws Exception {
        return new JSONObject(HttpRequsetHelper.getInstance().getReportOrderDetail(roId).toBlocking().first());
    }

    /** The order's images of one dealImgType, as "alias" strings. */
    static List<String> aliases(JSONObject order, int type) throws Exception {
        List<String> list = new ArrayList<>();
        JSONArray imgs = order.getJSONArray("dealImgList");
        for (int i = 0; i < imgs.length(); i++) {
            if (imgs.getJSONObject(i).getInt("dealImgType") == type) {
                list.add(imgs.getJSONObject(i).getString("dealImgAlias"));
            }
        }
        return list;
    }

    static void grantPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Answers the picker the activity just opened with a new image file; returns its path. */
    static String answerPicker(Activity activity) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File file = new File(activity.getCacheDir(), "photo" + (++files) + ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(Base64.decode(PNG, Base64.DEFAULT));
        out.close();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
        return file.getAbsolutePath();
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void clickInDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(text(dialog.getWindow().getDecorView(), button));
    }

    /** Row views of a list, one per data row (footer left out). */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
