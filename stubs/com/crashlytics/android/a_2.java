// Stand-in for Crashlytics, which can't be reached here: it keeps the lines logged with a(…) and, when
// e().f() sends them, writes them to logcat.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static final a_2 instance = new a_2();
    private final List<String> lines = new ArrayList<String>();

    /**
     * Unlike Crashlytics, logcat sees this only at f().
     */
    public static void a(int priority, String tag, String msg) {
        synchronized (instance) {
            instance.lines.add(priority + " " + tag + ": " + msg);
        }
    }

    public static a_2 e() {
        return instance;
    }

    public synchronized void f() {
        for (String line : lines) {
            Log.i("Crashlytics", "sent " + line);
        }
        lines.clear();
    }
}
