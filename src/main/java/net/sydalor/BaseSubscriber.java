/*
 * Callback base for requests: onSuccess is required, and the other hooks default to doing nothing.
 */
package net.sydalor;

import rx.Observable;

public abstract class BaseSubscriber<T> {

	public void onSubscribe(Observable<T> observable) {
	}

	public abstract void onSuccess(T t);

	public void onError(Throwable t) {
	}


}
