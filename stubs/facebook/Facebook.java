// Stand-in for the Facebook SDK (sign-in and game requests), which can't be reached here: it writes to
// logcat each game-request dialog that it would open and each log-out.
package facebook;

import android.app.Activity;
import android.util.Log;

public class Facebook {

    private static final String TAG = "Facebook";

    public static void showGameRequestDialog(Activity activity, String message) {
        Log.i(TAG, "game request dialog over " + activity.getLocalClassName() + ": " + message);
    }

    public static void logOut() {
        Log.i(TAG, "logged out");
    }
}
