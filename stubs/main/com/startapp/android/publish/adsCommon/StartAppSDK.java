package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the StartApp ad SDK, which no registry serves here: init only logs, and no ad is shown. */
public class StartAppSDK {
    public static void init(Activity activity, String devId, String appId, boolean returnAds) {
        Log.d("StartAppSDK", "init " + devId + " " + appId);
    }
}
