/*
 * Starts chooser-based intents to send a feedback email or share the app's text, and reports any
 * failure to the crash reporter instead of throwing.
 */
package com.jalrazo.soundmeter.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalrazo.soundmeter.R;

public class IntentUtils {

    public static void sendFeedbackEmail(Activity activity) {
        try {
            // The email resource must hold a full URI with its scheme, because ACTION_SENDTO takes
            // its target from the data URI.
            Uri dataUri = Uri.parse(activity.getString(R.string.email));
            Intent intent = new Intent(Intent.ACTION_SENDTO, dataUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.settings_send_to)));

        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    public static void shareApp(Activity activity) {
        try {
            String subject = activity.getString(R.string.app_name);
            String message = activity.getString(R.string.settings_share_message);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The plain-text type, together with the subject and text extras, lets any
            // text-sharing app appear in the chooser.
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.settings_share_to)));
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }
}
