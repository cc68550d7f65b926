/*
 * Runs the User Messaging Platform consent flow for an activity. requestConsentInfo asks the SDK
 * to refresh the stored consent state; when the refresh succeeds, it calls showConsentForm, which
 * loads and shows the consent form only if the SDK says one is required. Failures are logged, and
 * exceptions thrown by either call go to CrashReporter. The class keeps no state of its own
 * besides the lazily created shared instance.
 */
package com.jalrazo.soundmeter.consent;

import android.app.Activity;
import android.util.Log;

import com.jalrazo.soundmeter.common.CrashReporter;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {

    private static ConsentManager instance;

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    private ConsentManager() {
    }

    public void requestConsentInfo(Activity activity) {
        try {
            Log.i("ump", "requestConsentInfoUpdate.");
            // Requests are marked as not under the age of consent.
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();

            // Kept final so the listeners can read the consent state when they run.
            final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);

            // The update runs asynchronously; one of the two listeners is called later on
            // completion.
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            // The consent information state was updated.
                            // You are now ready to check if a form is available.

                            Log.i("ump", "requestConsentInfoUpdate, onConsentInfoUpdateSuccess, consentInformation.canRequestAds(): " + consentInformation.canRequestAds());

                            // The form step starts only after a successful update, since it
                            // depends on the refreshed state.
                            showConsentForm(activity);
                        }

                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {

                            // On failure no form is shown; the error is only logged.
                            Log.i("ump", "requestConsentInfoUpdate, onConsentInfoUpdateFailure, formError.getMessage(): " + formError.getMessage());
                            Log.i("ump", "requestConsentInfoUpdate, onConsentInfoUpdateFailure, formError.getErrorCode(): " + formError.getErrorCode());
                        }

                    }
            );

            // Runs right after the request is issued, before any listener, so it logs the state
            // stored from earlier sessions.
            Log.i("ump", "requestConsentInfoUpdate, consentInformation.canRequestAds(): " + consentInformation.canRequestAds());
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    private void showConsentForm(Activity activity) {
        try {
            Log.i("ump", "requestConsentInfoUpdate, loadAndShowConsentFormIfRequired.");
            // The SDK decides whether a form is needed; if it is not, the listener is called
            // without showing one.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity,
                    new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            Log.i("ump", "onConsentFormDismissed, formError: " + formError);

                            // A null formError means the form closed, or was not needed, without
                            // an error.
                            if (formError != null) {
                                Log.i("ump", "onConsentFormDismissed, formError.getMessage(): " + formError.getMessage());
                                Log.i("ump", "onConsentFormDismissed, formError.getErrorCode(): " + formError.getErrorCode());
                            }
                        }
                    }
            );
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

}
