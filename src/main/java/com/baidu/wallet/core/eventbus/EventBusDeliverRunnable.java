package com.baidu.wallet.core.eventbus;

/**
 * A queued MainThread delivery; deliver checks again that the subscription still exists.
 */
class EventBusDeliverRunnable implements Runnable {
    final EventBus bus;
    final EventBus.Subscription subscription;
    final EventBus.Event event;

    EventBusDeliverRunnable(EventBus bus, EventBus.Subscription subscription, EventBus.Event event) {
        this.bus = bus;
        this.subscription = subscription;
        this.event = event;
    }

    @Override
    public void run() {
        bus.deliver(subscription, event);
    }
}
