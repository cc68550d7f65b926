/*
 * Forwards caught exceptions to Firebase Crashlytics as non-fatal reports, without rethrowing
 * them.
 */
package com.jalrazo.soundmeter.common;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {

    public static void reportException(Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
    }
}
