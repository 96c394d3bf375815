/*
 * Walks the permission list in order. requestFrom reports the ones already granted at once and
 * stops at the first missing one to ask the system. The result the activity passes on is matched
 * to an index by its request code, reported, and the walk resumes at the next index. The arrays
 * and callback from the last startRequestPermission are shared state, so a new call overwrites
 * them.
 */
package com.peldezo.android.lib.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions one by one, each under its own request code, and tells the
 * callback for each whether it was granted (position = index in the asked list). The activity
 * must pass its onRequestPermissionsResult on to this helper.
 */
public class PermissionHelper {

    private final Activity activity;
    private String[] permissions;
    private int[] requestCodes;
    private ICallback callback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * requestCodes must be at least as long as permissions and hold distinct codes, because a
     * result is matched to the first index with its code.
     */
    public void startRequestPermission(String[] permissions, int[] requestCodes, ICallback callback) {
        this.permissions = permissions;
        this.requestCodes = requestCodes;
        this.callback = callback;
        requestFrom(0);
    }

    private void requestFrom(int start) {
        for (int i = start; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onRequestPermissionResult(permissions[i], i, true);
                }
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permissions[i]}, requestCodes[i]);
                // Returning here keeps to one system dialog at a time; the remaining permissions
                // wait for onRequestPermissionsResult.
                return;
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive before any request, or for a code not in requestCodes, are ignored.
        if (requestCodes == null) {
            return;
        }
        for (int i = 0; i < requestCodes.length; i++) {
            if (requestCodes[i] == requestCode) {
                // An empty grantResults, as when the request is interrupted, counts as denied.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                String permission = permissions.length > 0 ? permissions[0] : this.permissions[i];
                if (callback != null) {
                    callback.onRequestPermissionResult(permission, i, granted);
                }
                // Resumes after the answered index; when that was the last one, nothing more is
                // asked.
                requestFrom(i + 1);
                return;
            }
        }
    }

    public interface ICallback {
        void onRequestPermissionResult(String permission, int position, boolean granted);
    }
}
