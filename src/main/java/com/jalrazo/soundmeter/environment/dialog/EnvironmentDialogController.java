/*
 * Fills an environment view with the preset environments, which are created fresh each time show()
 * is called. A click on the root layout's id closes the view if it is still showing, and other ids
 * are ignored.
 */
package com.jalrazo.soundmeter.environment.dialog;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.environment.EnvironmentView;
import com.jalrazo.soundmeter.environment.bean.Environment;
import com.jalrazo.soundmeter.environment.data.PresetEnvironments;

import java.util.List;

public class EnvironmentDialogController {
    private EnvironmentView dialog;

    public EnvironmentDialogController(EnvironmentView dialog) {
        this.dialog = dialog;
    }

    private void loadEnvironments() {
        PresetEnvironments presetEnvironments = new PresetEnvironments();
        List<Environment> environments = presetEnvironments.createPresets();

        dialog.showEnvironments(environments);
    }

    private void dismissIfShowing() {
        // The guard keeps dismiss() from being called on a view that is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        loadEnvironments();
    }

    public void handleClick(int id) {
        if (id == R.id.root_layout) {
            dismissIfShowing();
        }
    }
}
