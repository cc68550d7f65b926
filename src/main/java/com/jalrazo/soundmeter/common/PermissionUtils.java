/*
 * Handles the record-audio permission: checking it, requesting it, and remembering when the user
 * has blocked further prompts. requestRecordAudioPermission and onRequestPermissionsResult share
 * request code 10001, so the result handler ignores any other request. Once the stored flag is
 * set, later requests show a dialog that leads to the app's settings page instead of the system
 * prompt.
 */
package com.jalrazo.soundmeter.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalrazo.soundmeter.R;

public class PermissionUtils {

    public static boolean hasRecordAudioPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 10001) {
            return;
        }

        // Only the first result is examined, which fits the single permission these requests ask
        // for. An empty array, as when the request is interrupted, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // A denial with no rationale to show means the system will no longer prompt, so the
            // flag is stored for requestRecordAudioPermission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                // permission denied forever
                AppPreferences.getInstance().setNotAskRecordAudioPermissionAgain(true);
            }
        }
    }

    public static void requestRecordAudioPermission(Activity activity) {

        // A rationale being due means an earlier denial can still be asked again, so the system
        // prompt is used directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 10001);
        } else {
            if (AppPreferences.getInstance().isNotAskRecordAudioPermissionAgain()) {
                CommonDialog dialog = new CommonDialog(activity);
                dialog.setMessage(R.string.record_audio_permission_message);
                dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        openAppSettings(activity);
                    }
                });
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 10001);
            }
        }
    }

    private static void openAppSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The URI is the package_schema string followed by the package name, which points the
            // settings screen at this app.
            Uri uri = Uri.parse(activity.getString(R.string.package_schema) + activity.getPackageName());
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        } catch (Throwable t) {
            CrashReporter.reportException(t);
        }
    }
}
