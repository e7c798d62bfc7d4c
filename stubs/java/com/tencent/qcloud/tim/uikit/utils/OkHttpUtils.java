// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) as the app extended it: posts a
// multipart form (with an optional file) on a background thread and hands the reply body to its
// callback.
package com.tencent.qcloud.tim.uikit.utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    public interface ResponseCallBack {
        void onSuccess(String result);

        void onFailed();

        void onLoading(int progress);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private ResponseCallBack callBack;

    public void setResponseCallBack(ResponseCallBack callBack) {
        this.callBack = callBack;
    }

    public void requestFormDataWithFile(String url, Map<String, Object> params, File file) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue().toString());
            }
        }
        if (file != null) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                callBack.onSuccess(text);
            }
        });
    }
}
