// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: runs work off the
// main thread (RxJava 1 io scheduler) and answers on the main thread, unless the fragment that
// asked has gone by then.
package com.zhusx.core.helper;

import android.support.v4.app.Fragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Lib_Subscribes {

    public abstract static class Subscriber<T> {
        /** Runs on a background thread. */
        public abstract T doInBackground();

        /** Runs on the main thread with doInBackground's result. */
        public abstract void onComplete(T t);

        /** Runs on the main thread when doInBackground threw. */
        public void onError(Throwable t) {
        }
    }

    public static <T> void subscribe(final Subscriber<T> subscriber, final Fragment owner) {
        Observable.fromCallable(subscriber::doInBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    if (owner.getActivity() != null) {
                        subscriber.onComplete(t);
                    }
                }, e -> {
                    if (owner.getActivity() != null) {
                        subscriber.onError(e);
                    }
                });
    }
}
