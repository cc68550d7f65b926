/*
 * Static helpers around the shared FirebaseRemoteConfig instance: setting defaults, fetching and
 * activating, and reading int and boolean values.
 */
package com.jalrazo.soundmeter.remoteconfig;

import android.app.Activity;

import com.jalrazo.soundmeter.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigHelper {

    public static void setDefaults() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults come from the XML resource and apply until fetched values are activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public static void fetch(Activity activity) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The listener is tied to the activity, so it is removed when that activity stops.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        task.isSuccessful();
                    }
                });
    }

    public static int getInt(String key) {
        // The long is narrowed to int, so values outside int range keep only their low 32 bits.
        return (int) FirebaseRemoteConfig.getInstance().getLong(key);
    }

    public static boolean getBoolean(String key) {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

}
