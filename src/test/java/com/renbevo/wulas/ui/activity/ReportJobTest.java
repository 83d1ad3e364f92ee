package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevo.wulas.JobTest;
import com.renbevo.wulas.http.HttpRequsetHelper;

import org.json.JSONObject;

/** Helpers of the report and arrival tests (J9-J13). */
abstract class ReportJobTest extends JobTest {

    /** The order as the server keeps it, read through the app's own request. */
    protected static JSONObject order(String roId) throws Exception {
        return new JSONObject(HttpRequsetHelper.getInstance().getReportOrderDetail(roId).toBlocking().first());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
