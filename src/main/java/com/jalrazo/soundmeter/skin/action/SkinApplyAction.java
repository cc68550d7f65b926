package com.jalrazo.soundmeter.skin.action;

import com.jalrazo.soundmeter.base.eventbus.BaseEventSubscriber;

/**
 * 应用皮肤事件
 */
public class SkinApplyAction extends BaseEventSubscriber {
}
