package net.sydalor;

import i.f_2;

/**
 * Callbacks for a request. Only onSuccess must be implemented; the other callbacks do nothing by
 * default.
 */
public abstract class BaseSubscriber<T> {

	public void onSubscribe(f_2<T> observable) {
	}

	public abstract void onSuccess(T t);

	public void onError(Throwable t) {
	}


}
