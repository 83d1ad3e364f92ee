/*
 * Retrofit converter that turns each response body into its raw text while checking the JSON
 * status field. convert reads the whole body as UTF-8, parses it only to inspect status, and
 * returns the text unchanged. A status of 403 broadcasts the "login_receiver" action and sets
 * CacheStrong.canToast to false. A status of 504 also sets it to false, starts MainActivity in a
 * new task, and sets it back to true five seconds later through postToast. Any read or parse error
 * is printed and null is returned.
 */
package com.renbevo.wulas.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renbevo.wulas.WulasApplication;
import com.renbevo.wulas.ui.activity.MainActivity;
import com.renbevo.wulas.constant.CacheStrong;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class MyResponseBodyConverter implements Converter<ResponseBody, String> {

    private Context mContext;

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private Type type;

    public MyResponseBodyConverter(Type type) {
        this.type = type;
        // Holds the application context, so broadcasts and activity starts do not depend on any
        // activity still existing.
        mContext = WulasApplication.getContext();
    }


    @Override
    public String convert(ResponseBody value) throws IOException {
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            isr = new InputStreamReader(value.byteStream(), UTF_8);
            reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line terminators, so a multi-line body is joined into one line before
            // parsing.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            JSONObject jsonObject = new JSONObject(sb.toString());
            // optInt defaults to 200, so a body without a status field passes through with no side
            // effect.
            if(jsonObject.optInt("status",200) == 403) {
                Intent intent = new Intent("login_receiver");
                mContext.sendBroadcast(intent);
                // Only the 504 branch schedules canToast back to true; after a 403 it stays false
                // here.
                CacheStrong.canToast = false;
            } else if(jsonObject.optInt("status",200) == 504) {
                CacheStrong.canToast = false;
                Intent intent = new Intent(mContext, MainActivity.class);
                // NEW_TASK is needed to start an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                postToast();
            }
            Log.d("RetrofitPost",sb.toString());
            return sb.toString();
        } catch (Exception e) {
            // A body that is not a JSON object throws here; the method then falls through to
            // return null.
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
            // Closing the reader also closes the stream it wraps; both closes ignore errors.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private void postToast() {
        // Uses the main looper, so the delayed reset runs on the UI thread whichever thread called
        // convert.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CacheStrong.canToast = true;
            }
        },5000);
    }
}
