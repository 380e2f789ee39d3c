/*
 * Forwards two script actions, a game request dialog with a message and a logout, to the Facebook
 * wrapper through a lazily created singleton.
 */
package com.galvelia.utils;

import android.app.Activity;

import facebook.Facebook;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FaceBook {

    private static FaceBook instance;

    public static FaceBook getInstance() {
        if (instance == null) {
            instance = new FaceBook();
        }
        return instance;
    }

    /**
     * Dialogs may only be opened on the UI thread, hence runOnUiThread.
     */
    public void showRequestDialog(final String message) {
        // The activity is read once on the calling thread and captured for the UI-thread task.
        final Activity activity = Cocos2dxHelper.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Facebook.showGameRequestDialog(activity, message);
            }
        });
    }

    public void logout() {
        Facebook.logOut();
    }
}
