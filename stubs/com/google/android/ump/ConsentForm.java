// Stand-in for the User Messaging Platform SDK's ConsentForm: only its dismissed listener; no form
// is ever required here.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed (or was not needed) without an error. */
        void onConsentFormDismissed(FormError formError);
    }
}
