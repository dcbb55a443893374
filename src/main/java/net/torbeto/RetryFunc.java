/*
 * For each RetryAttempt from RetryHandler's zipped error stream, decides whether to retry. It
 * returns a timer Observable, which delays the resubscription, or an error Observable, which stops
 * retrying.
 */
package net.torbeto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppHelper;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryFunc implements Func1 {
    public final RetryHandler handler;

    @Override
    public Object call(Object attempt) {
        RetryHandler.RetryAttempt retryAttempt = (RetryHandler.RetryAttempt) attempt;
        Context context = AppHelper.application;
        boolean connected = false;
        try {
            // Any failure while reading the network state counts as offline.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()
                        && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // retry network-type failures only while a connection is available
        if (connected) {
            Throwable error = retryAttempt.error;
            if (error instanceof ConnectException || error instanceof SocketTimeoutException || error instanceof TimeoutException) {
                // Only attempts 1 to 3 retry. Attempt numbers come from range(1, 4), so the fourth
                // error ends retrying.
                if (retryAttempt.count < 4) {
                    long retryIndex = retryAttempt.count - 1;
                    // The delay grows by 3 seconds per attempt on the computation scheduler:
                    // attempt 1 waits 3000 ms, attempt 2 waits 6000 ms and attempt 3 waits 9000
                    // ms.
                    return Observable.timer(retryIndex * 3000L + 3000L, TimeUnit.MILLISECONDS, Schedulers.computation());
                }
            }
        }
        // Being offline, getting another kind of error or reaching the attempt limit each end
        // retrying by emitting the original error again.
        return Observable.error(retryAttempt.error);
    }

    public RetryFunc(RetryHandler handler) {
        this.handler = handler;
    }
}
