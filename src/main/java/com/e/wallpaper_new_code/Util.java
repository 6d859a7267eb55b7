/*
 * Asks the user for one runtime permission when it is not already granted.
 */
package com.e.wallpaper_new_code;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Util {
    public static void requestPermission(Activity activity, String permission) {
        // The request returns before the user answers.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives later in the activity's onRequestPermissionsResult with request
            // code 0.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        }
    }
}
