package com.jalrazo.soundmeter.adjust.event;

import com.jalrazo.soundmeter.base.eventbus.BaseEventSubscriber;

/**
 * Posted on the event bus when an offset is confirmed.
 */
public class AdjustEventSubscriber extends BaseEventSubscriber {
}
