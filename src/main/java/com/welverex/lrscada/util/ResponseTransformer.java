/*
 * Makes an upstream Observable subscribe on the RxJava io scheduler and deliver its items on the
 * Android main thread. Apply it with compose, so a network call runs off the UI thread while its
 * results can still update views.
 */
package com.welverex.lrscada.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求在 io 线程执行，结果回到主线程
 */
public class ResponseTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn picks the thread where the subscription and the upstream work start, and
        // observeOn moves only the downstream emissions, so the order of the two calls does not
        // change the result.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
