package com.e.wallpaper_new_code;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Util {
    public static void requestPermission(Activity activity, String permission) {
        // 0 is PERMISSION_GRANTED. The request returns before the user answers.
        if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        }
    }
}
