// Stand-in for the analytics service, which can't be reached here: it keeps the user properties and the
// events it is given, each with the user it was given for, and writes them to logcat when flushed.
package analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Analytics {

    private static final String TAG = "Analytics";
    private static final List<String> pending = new ArrayList<String>();
    private static String userId;

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized void setUserProperty(String name, String value) {
        pending.add("user " + userId + " property " + name + "=" + value);
    }

    public static synchronized void logEvent(String name, Bundle params) {
        pending.add("user " + userId + " event " + name + " " + params);
    }

    public static synchronized void flush() {
        for (String line : pending) {
            Log.i(TAG, line);
        }
        pending.clear();
    }
}
