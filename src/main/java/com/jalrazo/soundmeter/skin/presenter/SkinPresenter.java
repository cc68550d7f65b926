package com.jalrazo.soundmeter.skin.presenter;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.SoundMeterApplication;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;
import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.skin.SkinView;
import com.jalrazo.soundmeter.skin.bean.Skin;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the skin screen. Choosing a skin is handled by the adapter; this only fills the
 * grid, starts the ads and closes the screen.
 */
public class SkinPresenter {

    /**
     * Names and icons of skins 1 to 8, in SkinResources' order: default, calm, quality, fresh,
     * steady, mysterious, pink, dynamic.
     */
    private static final int[] NAMES = {
            R.string.skin_default_name,
            R.string.skin_calm_name,
            R.string.skin_quality_name,
            R.string.skin_fresh_name,
            R.string.skin_steady_name,
            R.string.skin_mysterious_name,
            R.string.skin_pink_name,
            R.string.skin_dynamic_name
    };

    private static final int[] ICONS = {
            R.drawable.skin_default_icon,
            R.drawable.skin_calm_icon,
            R.drawable.skin_quality_icon,
            R.drawable.skin_fresh_icon,
            R.drawable.skin_steady_icon,
            R.drawable.skin_mysterious_icon,
            R.drawable.skin_pink_icon,
            R.drawable.skin_dynamic_icon
    };

    private SkinView view;

    public SkinPresenter(SkinView view) {
        this.view = view;
    }

    /**
     * The stored skin is marked selected; the list keeps the id order, since the adapter locks
     * skins by position.
     */
    public void bindView() {
        int current = AppPreferences.getInstance().getSkin();
        List<Skin> skins = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            Skin skin = new Skin();
            skin.setId(i + 1);
            skin.setName(SoundMeterApplication.getInstance().getString(NAMES[i]));
            skin.setIcon(ICONS[i]);
            skin.setSelected(skin.getId() == current);
            skins.add(skin);
        }
        view.showSkins(skins);

        if (AdConsent.canShowAd()) {
            view.showAd();
            InterstitialAdManager.getInstance().activityResumedRequestShow(view.getActivity());
        }
    }

    public void onViewClicked(int id) {
        if (id == R.id.back_view) {
            view.finish();
        }
    }
}
