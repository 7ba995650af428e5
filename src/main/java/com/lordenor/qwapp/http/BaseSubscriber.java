package com.lordenor.qwapp.http;

import android.util.Log;

import rx.Subscriber;

/**
 * A Subscriber that does nothing by default; subclasses override what they need. Errors are
 * logged, never thrown.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("BaseSubscriber", e);
    }

    @Override
    public void onNext(T t) {
    }
}
