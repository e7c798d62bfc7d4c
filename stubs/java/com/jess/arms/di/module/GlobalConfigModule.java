// Stand-in for MVPArms (com.jess.arms), which no registry serves: the options that ConfigModules
// set, and the Retrofit client built from them.
package com.jess.arms.di.module;

import android.content.Context;

import com.google.gson.Gson;
import com.jess.arms.http.BaseUrl;

import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GlobalConfigModule {
    private final Context context;
    private final BaseUrl baseUrl;
    private final OkhttpConfiguration okhttpConfiguration;
    private final ResponseErrorListener errorListener;

    private GlobalConfigModule(Builder builder, Context context) {
        this.context = context;
        this.baseUrl = builder.baseUrl;
        this.okhttpConfiguration = builder.okhttpConfiguration;
        this.errorListener = builder.errorListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ResponseErrorListener provideResponseErrorListener() {
        return errorListener != null ? errorListener : ResponseErrorListener.EMPTY;
    }

    /**
     * Connect and read timeouts are fixed at 10 seconds here. A builder given no base URL fails
     * with a NullPointerException at baseUrl.url(), where MVPArms falls back to a default URL.
     */
    public Retrofit provideRetrofit() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        if (okhttpConfiguration != null) {
            okhttpConfiguration.configOkhttp(context, client);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl.url())
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public static final class Builder {
        private BaseUrl baseUrl;
        private OkhttpConfiguration okhttpConfiguration;
        private ResponseErrorListener errorListener;

        public Builder baseurl(BaseUrl baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public GlobalConfigModule build(Context context) {
            return new GlobalConfigModule(this, context);
        }
    }
}
