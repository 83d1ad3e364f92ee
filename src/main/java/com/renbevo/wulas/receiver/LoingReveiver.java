/*
 * When a broadcast arrives and the cached state says the user is logged in, the receiver replays
 * the saved phone and password through an HTTP login. A success stores the new sessionid and opens
 * MainActivity; missing credentials, a non-200 status, a parse error or a network failure open
 * LoginActivity instead. The static isReceiverJump flag is shared by every path, so only one
 * screen is started at a time. postDelayed clears that flag after 3000 ms and sets canToast to
 * true, so a later broadcast can navigate again.
 */
package com.renbevo.wulas.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.renbevo.wulas.ui.activity.LoginActivity;
import com.renbevo.wulas.ui.activity.MainActivity;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.SharedPreferencesUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录 Receiver
 */
public class LoingReveiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {

        // If the user is not flagged as logged in, the broadcast is ignored and nothing is
        // started.
        if (CacheStrong.UserIsLogin) { //如果已经登录了

            String mobile = SharedPreferencesUtils.getString(context, "login_phone", null);

            String pwd = SharedPreferencesUtils.getString(context, "login_pwd", null);

            // Without both stored values there is nothing to send to the server, so the user goes
            // straight to the login screen.
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwd)) {
                toLogin(context); //为空去登录
            } else {
                HttpRequsetHelper.getInstance().loginUserByS(mobile, pwd, new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // This is checked again inside the callback because the reply arrives
                        // later, and another broadcast may have started a jump in the meantime.
                        if (!CacheStrong.isReceiverJump) { //当前没有 在跳转
                            try {
                                JSONObject json = new JSONObject(response.body());
                                if (json.optInt("status", 0) == 200) { //登录成功

                                    CacheStrong.UserIsLogin = true;
                                    // The flag is raised before startActivity, so replies arriving
                                    // during the next 3000 ms skip navigation.
                                    CacheStrong.isReceiverJump = true;

                                    //sessionid
                                    CacheStrong.sessionid = json.getString("sessionid");

                                    Intent intent = new Intent(context, MainActivity.class);
                                    // Starting an activity from a non-Activity context such as a
                                    // receiver's context requires FLAG_ACTIVITY_NEW_TASK.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    postDelayed();

                                } else {
                                    toLogin(context);

                                }
                            } catch (Exception e) {
                                // Reached when the body is missing (an HTTP error reply), cannot be
                                // parsed or has no sessionid; it falls back to the login screen.
                                e.printStackTrace();

                                toLogin(context);

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        toLogin(context);
                    }
                });
            }
        }
    }

    /**
     * 跳到登录页面
     */
    private void toLogin(Context context) {

        // The same guard as the success path, so a failure and a success cannot both start a
        // screen.
        if (!CacheStrong.isReceiverJump) { //当前没有 在跳转
            CacheStrong.isReceiverJump = true;
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            postDelayed();
        }
    }


    /**
     * new Handler() binds to the Looper of the calling thread, so this must be called on a thread
     * that has one.
     */
    private void postDelayed() {

        // 启动延时器
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() { // 启动一个延迟器
            public void run() {

                // Reopening the guard after 3000 ms lets the next broadcast navigate again;
                // canToast is re-enabled at the same moment.
                CacheStrong.isReceiverJump = false;

                CacheStrong.canToast = true;
            }
        }, 3000);

    }
}
