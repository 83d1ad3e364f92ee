/*
 * Checks the image preview screen. It takes the image path or URL under "dealImgUrl", an optional
 * server image id "dealId" and an optional slot "position". Replacing through the picker, deleting
 * and leaving are each judged by the result set on finish: the new local path, isChange when a
 * server copy exists to be deleted, and the slot's position handed back when one was given.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.renbevo.wulas.R;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 the image preview: shows an image, replaces it through the picker or deletes it. */
public class PreviewActivityTest extends OrderTestBase {

    @Test
    public void serverImageIsShownReplacedAndHandedBack() throws Exception {
        grantPicker();
        login();
        // A real server image of an existing order, so the preview must load it from its URL.
        JSONObject img = order("RO1013").getJSONArray("dealImgList").getJSONObject(0);
        PreviewActivity a = start(PreviewActivity.class, new Intent()
                .putExtra("dealImgUrl", img.getString("dealImgUrl")).putExtra("dealId", img.getInt("dealId")));
        ImageView photo = a.findViewById(R.id.photoview_preview);
        // Polls until the image loader has set a drawable.
        waitFor(() -> photo.getDrawable() != null);
        click(a.findViewById(R.id.title_right_textview));
        String path = answerPicker(a);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // The result carries the picked file's local path in place of the server URL.
        assertEquals(path, result.getStringExtra("dealImgUrl"));
        assertTrue(result.getBooleanExtra("isChange", false));     // the server copy is to be deleted
        // No position was passed in, so none is handed back.
        assertFalse(result.hasExtra("position"));
    }

    @Test
    public void deleteAndLeaveHandBackWhatChanged() throws Exception {
        grantPicker();
        // an attachment slot passes its position and gets it back
        PreviewActivity a = start(PreviewActivity.class, new Intent()
                .putExtra("dealImgUrl", "/sdcard/a.jpg").putExtra("dealId", 7).putExtra("position", 2));
        click(a.findViewById(R.id.m_iv_preview_delete));
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        // Deleting hands back no URL at all, and with isChange set the caller drops the image.
        assertNull(result.getStringExtra("dealImgUrl"));
        assertTrue(result.getBooleanExtra("isChange", false));
        assertEquals(2, result.getIntExtra("position", -1));
        // leaving without a change returns nothing
        a = start(PreviewActivity.class, new Intent().putExtra("dealImgUrl", "/sdcard/a.jpg").putExtra("dealId", 7));
        click(a.findViewById(R.id.title_left_imageview));
        assertTrue(a.isFinishing());
        // Nothing was changed, so the screen finishes cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // a photo not yet uploaded (dealId 0) has no server copy to delete
        a = start(PreviewActivity.class, new Intent().putExtra("dealImgUrl", "/sdcard/a.jpg"));
        click(a.findViewById(R.id.title_right_textview));
        String path = answerPicker(a);
        click(a.findViewById(R.id.title_left_imageview));
        assertEquals(path, shadowOf(a).getResultIntent().getStringExtra("dealImgUrl"));
        // Without a dealId there is no server copy, so isChange is left out even though the image
        // changed.
        assertFalse(shadowOf(a).getResultIntent().hasExtra("isChange"));
    }
}
