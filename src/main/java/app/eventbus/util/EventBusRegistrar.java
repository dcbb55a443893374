package app.eventbus.util;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.SubscriberMethodFinder;
import org.greenrobot.eventbus.Subscription;
import org.greenrobot.eventbus.meta.SubscriberInfo;

import java.util.Iterator;
import java.util.List;

public final class EventBusRegistrar {
	/**
	 * Resolves the subscriber's methods, from the shared cache when present, then subscribes each
	 * one under the bus lock. A null subscriber fails at getClass().
	 */
	public static
	final void register(Object subscriber) {
		EventBus eventBus = EventBus.c();
		Class<?> subscriberClass = subscriber.getClass();
		SubscriberMethodFinder finder = eventBus.k;
		// 先查缓存，没有则沿类层级查找订阅方法
		List<SubscriberMethod> subscriberMethods = SubscriberMethodFinder.a.get(subscriberClass);
		if (subscriberMethods == null) {
			SubscriberMethodFinder.FindState findState = finder.c();
			findState.e = subscriberClass;
			findState.f = false;
			findState.g = null;
			while (findState.e != null) {
				SubscriberInfo info = findState.g;
				SubscriberInfo superInfo;
				if (info != null && info.c() != null) {
					superInfo = findState.g.c();
					// Info carried over from the previous step is reused only when it describes
					// the class now being walked.
					if (findState.e != superInfo.b()) {
						superInfo = null;
					}
				} else {
					superInfo = null;
				}
				findState.g = superInfo;
				if (superInfo != null) {
					for (SubscriberMethod method : superInfo.a()) {
						if (findState.a(method.a, method.c)) {
							findState.a.add(method);
						}
					}
				} else {
					// 无订阅信息时由查找器处理当前类
					finder.a(findState);
				}
				findState.c();
			}
			subscriberMethods = finder.b(findState);
			// A class without subscriber methods throws before it is cached, so every later
			// register call searches it again.
			if (subscriberMethods.isEmpty()) {
				throw new EventBusException("Subscriber " + subscriberClass
						+ " and its super classes have no public methods with the @Subscribe annotation");
			}
			SubscriberMethodFinder.a.put(subscriberClass, subscriberMethods);
		}

		// 遍历订阅方法，逐个注册到事件总线
		synchronized (eventBus) {
			Iterator<SubscriberMethod> iterator = subscriberMethods.iterator();

			while(iterator.hasNext()) {
				SubscriberMethod subscriberMethod = iterator.next();
				eventBus.subscribe(subscriber, subscriberMethod);
			}
		}

	}

	/**
	 * Unregistering a subscriber that was never registered only logs a warning and never throws.
	 */
	public static
	final void unregister(Object subscriber){
		EventBus eventBus = EventBus.c();
		List<Class<?>> subscribedTypes;
		synchronized (eventBus) {
			subscribedTypes = eventBus.e.get(subscriber);
			if (subscribedTypes != null) {
				Iterator iterator = subscribedTypes.iterator();

				while (iterator.hasNext()) {
					Class<?> eventType = (Class) iterator.next();
					List<Subscription> subscriptions = eventBus.d_4.get(eventType);
					if (subscriptions != null) {
						int size = subscriptions.size();

						for (int i = 0; i < size; ++i) {
							Subscription subscription = (Subscription) subscriptions.get(i);
							if (subscription.a == subscriber) {
								subscription.c = false;
								// Stepping i back keeps the element that shifts into slot i from
								// being skipped. size shrinks with the list, so the loop stays in
								// bounds.
								subscriptions.remove(i);
								--i;
								--size;
							}
						}
					}

				}

				eventBus.e.remove(subscriber);
			} else {
				Log.w("EventBus", "Subscriber to unregister was not registered before: " + subscriber.getClass());
			}
		}
	}
}
