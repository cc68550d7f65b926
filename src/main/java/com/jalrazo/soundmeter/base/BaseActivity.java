/*
 * Common base for the app's activities, built on LocalizationActivity.
 */
package com.jalrazo.soundmeter.base;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

public abstract class BaseActivity extends LocalizationActivity {
}
