/*
 * Supplies MVPArms with the app's network setup: a base URL read from the saved server address, an
 * OkHttp client routed through RetrofitUrlManager, and error logging under the Catch-Error tag.
 */
package com.welverex.lrscada.base;

import android.content.Context;

import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.welverex.lrscada.util.AppUtils;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.HttpUrl;
import timber.log.Timber;

/**
 * MVPArms 全局配置：服务器地址取自 server_url 设置，请求可按 Domain-Name 换域名
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // HttpUrl.get throws if the saved address is not a valid http or https URL.
        builder.baseurl(() -> HttpUrl.get(AppUtils.getServerUrl(context)))
                .okhttpConfiguration((c, okhttpBuilder) -> RetrofitUrlManager.getInstance().with(okhttpBuilder))
                .responseErrorListener((c, t) -> Timber.tag("Catch-Error").w(t));
    }
}
