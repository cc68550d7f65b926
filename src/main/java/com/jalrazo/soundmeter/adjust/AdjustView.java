/*
 * Display contract the presenter drives: two texts, dismiss, showing state.
 */
package com.jalrazo.soundmeter.adjust;

public interface AdjustView {

    void setCurrentDbText(String text);

    void setAdjustDbText(String text);

    void dismiss();

    boolean isShowing();

}
