package com.renbevo.wulas.http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rx 线程切换
 */
public class Transformers {

    /**
     * Requests run on the io scheduler and answer on the main thread. The raw return type lets
     * callers compose it whatever type argument they give.
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer switchSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
