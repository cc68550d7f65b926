/*
 * Callbacks a skin presenter uses to reach its screen: activity, skin list, banner ad and closing.
 */
package com.jalrazo.soundmeter.skin;

import android.app.Activity;

import com.jalrazo.soundmeter.skin.bean.Skin;

import java.util.List;

public interface SkinView {
    Activity getActivity();

    void showSkins(List<Skin> skins);

    void showAd();

    void finish();
}
