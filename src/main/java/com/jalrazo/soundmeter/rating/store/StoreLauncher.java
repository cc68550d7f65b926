package com.jalrazo.soundmeter.rating.store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrazo.soundmeter.common.CrashReporter;

/**
 * Opens the store listing of a package: the store app when there is one, the web page of the same
 * listing otherwise.
 */
public class StoreLauncher {

    /**
     * NEW_TASK lets a dialog's or the application's context start the store. Failures other than a
     * missing store app are reported and do not reach the caller.
     */
    public static void openStore(Context context, String packageName) {
        try {
            try {
                startView(context, "market://details?id=" + packageName);
            } catch (ActivityNotFoundException e) {
                startView(context, "https://play.google.com/store/apps/details?id=" + packageName);
            }
        } catch (Throwable t) {
            CrashReporter.reportException(t);
        }
    }

    private static void startView(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
