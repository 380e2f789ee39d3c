package com.galvelia.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import poker.texas.sixplusholdem.R;

/**
 * Covers the game's view with the launcher icon on black until the script has its first scene up and
 * calls hide.
 */
public class SplashScreen {

    private static final String TAG = "SplashScreen";

    public static void show(Activity activity) {
        ImageView splash = new ImageView(activity);
        // The tag is how hide finds the view again, so show and hide must use the same TAG.
        splash.setTag(TAG);
        splash.setImageResource(R.mipmap.ic_launcher);
        splash.setScaleType(ImageView.ScaleType.CENTER);
        splash.setBackgroundColor(Color.BLACK);
        // MATCH_PARENT makes it cover the whole game view; show itself must run on the UI thread,
        // as it does from onCreate.
        activity.addContentView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Window views may only be changed on the UI thread, hence runOnUiThread.
     */
    public static void hide(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View splash = activity.getWindow().getDecorView().findViewWithTag(TAG);
                // Null when already hidden, so calling hide twice is harmless.
                if (splash != null) {
                    ((ViewGroup) splash.getParent()).removeView(splash);
                }
            }
        });
    }
}
