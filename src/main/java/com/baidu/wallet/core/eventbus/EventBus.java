package com.baidu.wallet.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keyed publish/subscribe between wallet modules. A subscriber registers under a key and receives
 * every event posted with that key through its method {@code onModuleEvent(EventBus.Event)}, higher
 * priority first.
 */
public final class EventBus {
    private static final String METHOD_NAME = "onModuleEvent";
    private static EventBus instance;

    /**
     * Key to subscriptions, highest priority first. Copy-on-write lists let post iterate without
     * the lock while register and unregister change them.
     */
    private final Map<String, List<Subscription>> subscriptions = new HashMap<String, List<Subscription>>();
    /**
     * MainThread deliveries posted from other threads go through this.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public enum ThreadMode {
        /** On the thread that posts. */
        PostThread,
        /** On the main thread; at once when posted there. */
        MainThread
    }

    public static class Event {
        public final EventBus mBus;
        public final String mEventKey;
        public final Object mEventObj;

        public Event(EventBus bus, String key, Object obj) {
            this.mBus = bus;
            this.mEventKey = key;
            this.mEventObj = obj;
        }
    }

    static final class Subscription {
        final Object subscriber;
        final int priority;
        final ThreadMode threadMode;
        final Method method;

        Subscription(Object subscriber, int priority, ThreadMode threadMode, Method method) {
            this.subscriber = subscriber;
            this.priority = priority;
            this.threadMode = threadMode;
            this.method = method;
        }
    }

    private EventBus() {
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * Registers the subscriber under the key; a second registration under the same key is ignored.
     *
     * @throws IllegalArgumentException if the subscriber has no onModuleEvent(EventBus.Event)
     */
    public synchronized void register(Object subscriber, String key, int priority, ThreadMode threadMode) {
        // Walks up from the subscriber's class, so a subclass's own onModuleEvent wins over its
        // superclass's.
        Method method = findMethod(subscriber.getClass());
        if (method == null) {
            throw new IllegalArgumentException(subscriber.getClass().getName() + " has no " + METHOD_NAME
                    + "(EventBus.Event)");
        }
        List<Subscription> list = subscriptions.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<Subscription>();
            subscriptions.put(key, list);
        }
        // Example: priorities [5, 3, 3, 1] and a new 3 give index 3, so the list becomes [5, 3, 3,
        // new 3, 1].
        int index = list.size();
        for (int i = list.size() - 1; i >= 0; i--) {
            Subscription s = list.get(i);
            if (s.subscriber == subscriber) {
                // The same subscriber again under this key is ignored, even with another priority
                // or thread mode.
                return;
            }
            // Higher priority first; equal priorities keep registration order.
            if (s.priority < priority) {
                index = i;
            }
        }
        list.add(index, new Subscription(subscriber, priority, threadMode, method));
    }

    public synchronized void unregister(Object subscriber, String key) {
        List<Subscription> list = subscriptions.get(key);
        if (list == null) {
            return;
        }
        // Removing while iterating is allowed on a copy-on-write list.
        for (Subscription s : list) {
            if (s.subscriber == subscriber) {
                list.remove(s);
            }
        }
        if (list.isEmpty()) {
            // An emptied key is dropped, so post finds null and returns at once.
            subscriptions.remove(key);
        }
    }

    public void post(Event event) {
        List<Subscription> list;
        synchronized (this) {
            list = subscriptions.get(event.mEventKey);
        }
        if (list == null) {
            return;
        }
        // Decided once per post, for all subscribers.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription s : list) {
            if (s.threadMode == ThreadMode.MainThread && !onMain) {
                mainHandler.post(new EventBusDeliverRunnable(this, s, event));
            } else {
                // Run here, in priority order. Queued deliveries run later, so from a background
                // thread a higher-priority MainThread subscriber may run after a lower PostThread
                // one.
                deliver(s, event);
            }
        }
    }

    /**
     * Skips a subscriber that unregistered after the event was posted but before a queued delivery
     * ran.
     */
    void deliver(Subscription s, Event event) {
        List<Subscription> list;
        synchronized (this) {
            list = subscriptions.get(event.mEventKey);
        }
        // Subscription has no equals, so a later re-registration is a new object and this older
        // queued delivery is skipped.
        if (list == null || !list.contains(s)) {
            return;
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                // A subscriber's exception reaches the poster, or the main loop, and ends delivery
                // to the rest of that post.
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findMethod(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                // The parameter must be exactly EventBus.Event; onModuleEvent(Object) is not
                // found.
                Method method = c.getDeclaredMethod(METHOD_NAME, Event.class);
                // Lets private and package-private handlers be called.
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
