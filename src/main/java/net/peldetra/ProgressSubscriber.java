/*
 * Rx subscriber that passes a StreamReportRequest's results on to its callback. It takes the
 * callback and the activity from the request as soft references. It forwards onNext values to
 * onSuccess and errors to onError. It shows a toast for network failures or when the callback is
 * gone.
 */
package net.peldetra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.net.request.StreamReportRequest;

import rx.Subscriber;

import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import net.sydalor.BaseSubscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {
    public SoftReference<BaseSubscriber> subscriberRef;
    public SoftReference<Activity> activityRef;
    public StreamReportRequest owner;

    public boolean showDialog = true;
    public Dialog dialog;

    public ProgressSubscriber(StreamReportRequest owner) {
        this.owner = owner;
        this.subscriberRef = owner.callbackRef;
        // The request's referenced object is cast to Activity. A null referent gives an empty soft
        // reference, and handleError then returns early.
        this.activityRef = new SoftReference<>((Activity) owner.activityRef.get());

        // The dialog is switched off here, so onStart and dismissDialog return at once; this class
        // never assigns dialog.
        showDialog = false;
    }

    public final void dismissDialog() {
        if (!showDialog) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        if (!showDialog) {
            return;
        }
        Context context = activityRef.get();
        if (dialog != null && context != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public final void handleError(Throwable t) {
        Context context = this.activityRef.get();
        if (context == null) {
            return;
        }
        if (t instanceof SocketTimeoutException || t instanceof ConnectException
            || t instanceof UnknownHostException) {
            ErrorToast.show("网络异常，请稍候再试");
        }

        // Errors reach the callback only while the soft reference still holds it and the activity
        // is still reachable.
        if (subscriberRef.get() != null) {
            subscriberRef.get().onError(t);
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable t) {
        dismissDialog();
        handleError(t);
    }

    @Override
    public void onNext(T t) {
        if (subscriberRef.get() != null) {
            subscriberRef.get().onSuccess(t);
            return;
        }

        ErrorToast.show("网络通信失败:" + owner.getClass().getSimpleName());
    }
}
