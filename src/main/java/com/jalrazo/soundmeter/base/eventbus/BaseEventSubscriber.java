package com.jalrazo.soundmeter.base.eventbus;

public abstract class BaseEventSubscriber {

    /**
     * Posts this subclass instance as an event on the shared event bus.
     */
    public void post() {
        EventBusHelper.post(this);
    }
}
