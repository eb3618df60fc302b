package com.baidu.wallet.core.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /** Records, in one shared log, its name and each event it receives, with the thread it ran on. */
    static class Subscriber {
        final String name;
        final List<String> log;
        final List<EventBus.Event> events = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        Subscriber(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        public void onModuleEvent(EventBus.Event event) {
            log.add(name);
            events.add(event);
            threads.add(Thread.currentThread());
        }
    }

    /**
     * The bus is one instance for the whole process, so every subscriber a test registers must be
     * unregistered in tearDown, or it would receive events from later tests. Each test also uses
     * its own ev_test_* keys.
     */
    private final EventBus bus = EventBus.getInstance();
    private final List<String> log = new ArrayList<>();
    /**
     * registered.get(i) was registered under keys.get(i), so these two lists must grow together.
     */
    private final List<Subscriber> registered = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();

    private Subscriber register(String name, String key, int priority) {
        Subscriber s = new Subscriber(name, log);
        bus.register(s, key, priority, EventBus.ThreadMode.MainThread);
        registered.add(s);
        keys.add(key);
        return s;
    }

    @After
    public void tearDown() {
        for (int i = 0; i < registered.size(); i++) {
            // gone and kept were already unregistered inside their test, so tearDown passes only
            // if unregistering a subscriber a second time does not throw.
            bus.unregister(registered.get(i), keys.get(i));
        }
    }

    @Test
    public void deliversOnlyToTheKeyOnTheMainThread() throws Exception {
        Subscriber a = register("a", "ev_test_a", 0);
        Subscriber b = register("b", "ev_test_b", 0);
        Object payload = new Object();

        // Posting from a background thread and then joining means post has returned before the
        // check below. An empty list there shows delivery is queued to the main looper, not run on
        // the posting thread.
        Thread poster = new Thread(() -> bus.post(new EventBus.Event(bus, "ev_test_a", payload)));
        poster.start();
        poster.join();
        assertTrue("delivered before the main looper ran", a.events.isEmpty());

        ShadowLooper.idleMainLooper();

        assertEquals(1, a.events.size());
        assertSame(payload, a.events.get(0).mEventObj);
        assertEquals("ev_test_a", a.events.get(0).mEventKey);
        assertSame(Looper.getMainLooper().getThread(), a.threads.get(0));
        assertTrue(b.events.isEmpty());
    }

    @Test
    public void higherPriorityFirstAndEqualPrioritiesInRegistrationOrder() {
        register("low", "ev_test_order", 0);
        register("high", "ev_test_order", 10);
        register("low2", "ev_test_order", 0);
        register("mid", "ev_test_order", 5);

        bus.post(new EventBus.Event(bus, "ev_test_order", null));
        ShadowLooper.idleMainLooper();

        // Higher priority runs first. low and low2 tie at 0 and keep their registration order.
        assertEquals(List.of("high", "mid", "low", "low2"), log);
    }

    @Test
    public void unregisteredSubscriberGetsNothingEvenIfAlreadyQueued() throws Exception {
        Subscriber gone = register("gone", "ev_test_unregister", 0);
        Subscriber kept = register("kept", "ev_test_unregister", 0);

        bus.unregister(gone, "ev_test_unregister");
        bus.post(new EventBus.Event(bus, "ev_test_unregister", null));
        ShadowLooper.idleMainLooper();
        assertTrue(gone.events.isEmpty());
        assertEquals(1, kept.events.size());

        // This event is posted while kept is still registered, but the looper runs only after kept
        // is unregistered. The count stays 1, so registration is checked when the event is
        // delivered, not when it is posted.
        Thread poster = new Thread(() -> bus.post(new EventBus.Event(bus, "ev_test_unregister", null)));
        poster.start();
        poster.join();
        bus.unregister(kept, "ev_test_unregister");
        ShadowLooper.idleMainLooper();
        assertEquals(1, kept.events.size());
    }
}
