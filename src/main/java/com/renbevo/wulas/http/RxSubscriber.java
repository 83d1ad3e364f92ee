/*
 * Base subscriber that turns each emitted value into a JSONObject and routes it by its status
 * field, so subclasses only implement _onNext, _onError and _onCompleted. Stream failures become
 * either a network message or a generic message.
 */
package com.renbevo.wulas.http;

import android.util.Log;

import com.renbevo.wulas.utils.CommonUtil;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * 自定义订阅者，用于处理数据事件的传递
 */

public abstract class RxSubscriber<T> extends Subscriber<T> {

    /**
     * 请求成功回调
     */
    @Override
    public void onNext(T t) {
        try {
            Log.d("WuLaTag", "" + t.toString());
            JSONObject result = new JSONObject(t.toString());
            // A missing status reads as 0 and falls to the default branch, where a missing msg
            // gives an empty string.
            int status = result.optInt("status");
            switch (status) {
                case 200:   //请求成功的回调
                    _onNext(result);
                    break;
                case 403:
                case 504:
                    _onError("请求失败，请稍后再试...");
                    break;
                default:
                    String msg = result.optString("msg");
                    _onError(msg);
                    break;
            }
        } catch (Exception e) {
            // Anything that is not a JSON object ends up here as the generic failure, and so does
            // a null value, whose toString call throws.
            e.printStackTrace();
            _onError("请求失败，请稍后再试...");
        }
    }

    /**
     * 请求异常回调
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (!CommonUtil.checkNetWorkStatus()) {
            _onError("网络未连接,请检查网络");
        } else {
            _onError("请求失败，请稍后再试..");
        }
        // Rx never calls onCompleted after onError, so cleanup such as hiding progress must be
        // triggered here.
        _onCompleted();
    }

    protected abstract void _onError(String msg);

    /**
     * 请求结束回调
     */
    @Override
    public void onCompleted() {
        _onCompleted();
    }

    protected abstract void _onCompleted();

    protected abstract void _onNext(JSONObject result);
}
