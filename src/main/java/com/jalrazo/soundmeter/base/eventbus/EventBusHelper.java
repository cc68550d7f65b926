package com.jalrazo.soundmeter.base.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrappers that route register, unregister and post through EventBus.c().
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        EventBus.c().k(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.c().o(subscriber);
    }

    public static void post(Object event) {
        EventBus.c().q(event);
    }
}
