package com.jalrazo.soundmeter.base.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrappers that route register, unregister and post through EventBus.getDefault().
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
