/*
 * A single static helper that asks the activity manager for running processes and looks for a
 * foreground one that lists this app's package.
 */
package com.galvelia.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Utils {

    /**
     * True when no running process of this app is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // With no process list at all, the app counts as in the background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only IMPORTANCE_FOREGROUND counts; a cached or merely visible process of this
                // app still yields true.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null
                        && Arrays.asList(process.pkgList).contains(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }
}
