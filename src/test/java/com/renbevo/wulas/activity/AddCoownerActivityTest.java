/*
 * Checks the older co-owner screen: the comma list in the coowner extra fills the name fields in
 * order, a non-Chinese name is refused and the screen stays, and a valid entry finishes with
 * RESULT_OK.
 */
package com.renbevo.wulas.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: the older co-owner screen splits a comma list into fields and returns them joined by "、". */
public class AddCoownerActivityTest extends JobTest {

    @Test
    public void splitsChecksAndJoinsTheNames() {
        AddCoownerActivity activity = start(AddCoownerActivity.class, new Intent().putExtra("coowner", "张三,李四"));
        // The second item of the list lands in the second field.
        assertEquals("李四", ((TextView) activity.findViewById(R.id.coowner_et_name2)).getText().toString());

        type(activity, R.id.coowner_et_name3, "Tom");
        click(activity.findViewById(R.id.coowner_add_ok));
        assertEquals("共有人姓名必须是中文", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Clearing the third field and filling the fifth shows that empty fields are skipped and
        // the rest are joined in field order.
        type(activity, R.id.coowner_et_name3, "");
        type(activity, R.id.coowner_et_name5, "王五");
        click(activity.findViewById(R.id.coowner_add_ok));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("张三、李四、王五", shadowOf(activity).getResultIntent().getStringExtra("coowner"));
    }
}
