/*
 * Thin static wrappers that register or unregister a subscriber on EventBus's default instance.
 */
package app.eventbus.util;

import org.greenrobot.eventbus.EventBus;

public final class EventBusRegistrar {
	public static
	final void register(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	public static
	final void unregister(Object subscriber){
		EventBus.getDefault().unregister(subscriber);
	}
}
