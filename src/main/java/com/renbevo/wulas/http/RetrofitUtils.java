/*
 * Builds one lazily created ApiService that every caller shares. Requests go to BASE_URL, String
 * parameters become JSON bodies, and replies pass through MyResponseBodyConverter. Rx call
 * adapters are enabled, and callback results are posted to the main thread.
 */
package com.renbevo.wulas.http;

import android.os.Handler;
import android.os.Looper;

import com.renbevo.wulas.constant.Constants;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 实例
 */
public class RetrofitUtils {

    /**
     * The server address; the system property wulas.base.url points runs and tests at another
     * server.
     */
    public static final String BASE_URL = System.getProperty("wulas.base.url", Constants.Base_Url);

    /**
     * Stays null until the first getApiService call; the synchronized getter keeps two threads
     * from each building an instance.
     */
    private static ApiService apiService;

    /**
     * Callback replies are handed to the main thread, as the screens update views in them.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            // Built only once. BASE_URL is read when the class loads, so setting the property
            // afterwards does not change this instance.
            apiService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(new StringConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .callbackExecutor(new Executor() {
                        // Bound to the main looper when the executor is built. execute only queues
                        // the command, so it runs later on that thread rather than on the network
                        // thread.
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Sends the String bodies as JSON and reads every reply through MyResponseBodyConverter.
     */
    static class StringConverterFactory extends Converter.Factory {

        private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            // Every reply type gets this same converter class; it is given the declared return
            // type of the call.
            return new MyResponseBodyConverter(type);
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Body parameters must be Strings, because the converter is typed for String and any
            // other object fails with a ClassCastException when the call is made.
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(JSON, value);
                }
            };
        }
    }
}
