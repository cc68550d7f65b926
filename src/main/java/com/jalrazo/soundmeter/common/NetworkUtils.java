/*
 * Checks whether an active network is available, using the system connectivity service.
 */
package com.jalrazo.soundmeter.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrazo.soundmeter.SoundMeterApplication;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) SoundMeterApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network, or one reported as unavailable, gives false, as does a missing
        // manager above.
        return networkInfo != null && networkInfo.isAvailable();
    }
}
