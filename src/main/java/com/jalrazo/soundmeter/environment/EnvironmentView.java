/*
 * Lets a presenter fill or close the list. isShowing and dismiss match Dialog's own methods.
 */
package com.jalrazo.soundmeter.environment;

import com.jalrazo.soundmeter.environment.bean.Environment;

import java.util.List;

public interface EnvironmentView {

    boolean isShowing();

    void dismiss();

    void showEnvironments(List<Environment> environments);

}
