/*
 * Presenter for the history screen: start loads the saved records into the view and, when ad
 * consent allows, asks the view to load an ad and requests an interstitial for the view's
 * activity; handleClick closes the screen when the back view is pressed.
 */
package com.jalrazo.soundmeter.history.presenter;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;
import com.jalrazo.soundmeter.history.HistoryView;
import com.jalrazo.soundmeter.history.bean.History;
import com.jalrazo.soundmeter.history.load.HistoryLoader;

import java.util.List;

public class HistoryPresenter {
    private HistoryView view;

    public HistoryPresenter(HistoryView view) {
        this.view = view;
    }

    private void loadHistory() {
        List<History> histories = new HistoryLoader().load();
        // The list passed on is null when no history is stored.
        view.setHistory(histories);
    }


    private void exitScreen() {
        view.finish();
    }

    public void start() {
        loadHistory();
        if (AdConsent.canShowAd()) {
            view.loadAd();
            InterstitialAdManager.getInstance().activityResumedRequestShow(view.getActivity());
        }
    }

    public void handleClick(int id) {
        if (id == R.id.back_view) {
            exitScreen();
        }
    }
}
