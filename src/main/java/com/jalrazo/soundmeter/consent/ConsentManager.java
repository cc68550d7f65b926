package com.jalrazo.soundmeter.consent;

import android.app.Activity;
import android.util.Log;

import com.jalrazo.soundmeter.common.CrashReporter;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Single shared entry point for requesting user consent through the User Messaging Platform.
 */
public class ConsentManager {

    private static ConsentManager instance;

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
            // Requests are not tagged as coming from users under the age of consent.
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .a();

            final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);

            // The update runs asynchronously; the form step is reached only from the success
            // callback.
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            // The consent information state was updated.
                            // You are now ready to check if a form is available.

                            Log.i("ump", "requestConsentInfoUpdate, onConsentInfoUpdateSuccess, consentInformation.canRequestAds(): " + consentInformation.b());

                            showConsentForm(activity);
                        }

                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {

                            // On failure the error is only logged; no form is shown and nothing is
                            // retried.
                            Log.i("ump", "requestConsentInfoUpdate, onConsentInfoUpdateFailure, formError.getMessage(): " + formError.b());
                            Log.i("ump", "requestConsentInfoUpdate, onConsentInfoUpdateFailure, formError.getErrorCode(): " + formError.a());
                        }

                    }
            );

            // Runs right after the request is issued, so it may log the state from before the
            // update.
            Log.i("ump", "requestConsentInfoUpdate, consentInformation.canRequestAds(): " + consentInformation.b());
        } catch (Exception e) {
            // Exceptions are reported rather than thrown to the calling activity.
            CrashReporter.reportException(e);
        }
    }

    private void showConsentForm(Activity activity) {
        try {
            Log.i("ump", "requestConsentInfoUpdate, loadAndShowConsentFormIfRequired.");
            UserMessagingPlatform.b(
                    activity,
                    new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            Log.i("ump", "onConsentFormDismissed, formError: " + formError);

                            // formError may be null; its details are logged only when present.
                            if (formError != null) {
                                Log.i("ump", "onConsentFormDismissed, formError.getMessage(): " + formError.b());
                                Log.i("ump", "onConsentFormDismissed, formError.getErrorCode(): " + formError.a());
                            }
                        }
                    }
            );
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

}
