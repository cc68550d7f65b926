package com.jalrazo.soundmeter.base.eventbus;

public abstract class BaseEventSubscriber {

    /**
     * Passes this subclass instance to the shared event bus.
     */
    public void register() {
        EventBusHelper.register(this);
    }
}
