/*
 * Empty event type; LanguageActivity posts a new instance after each language change.
 */
package com.jalrazo.soundmeter.language.apply;

import com.jalrazo.soundmeter.base.eventbus.BaseEventSubscriber;

public class LanguageRestarter extends BaseEventSubscriber {
}
