// Stand-in for the Cocos2d-x engine's helper: the current activity, the GL thread (here the main thread)
// and vibration.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

public class Cocos2dxHelper {

    private static Activity activity;

    static void init(Activity current) {
        activity = current;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void runOnGLThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void vibrate(float duration) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate((long) (duration * 1000));
    }
}
