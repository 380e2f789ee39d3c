package com.galvelia.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

/** Plays the script's part in a run: reads the events that the engine stand-in received. */
final class Script {

    /**
     * Runs the main looper's pending tasks first, so events posted there reach the log before it
     * is read. The payload between the quotes is the JSON in Base64.
     */
    static List<JSONObject> events(String name) throws JSONException {
        shadowOf(Looper.getMainLooper()).idle();
        Pattern event = Pattern.compile("cc_send_event\\('" + name + "','([^']*)'\\)");
        List<JSONObject> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            Matcher matcher = event.matcher(item.msg);
            if (matcher.matches()) {
                events.add(new JSONObject(new String(Base64.decode(matcher.group(1), Base64.DEFAULT))));
            }
        }
        return events;
    }

    /** The last event of that name, waiting up to ten seconds for one from a worker thread. */
    static JSONObject await(String name, int count) throws Exception {
        // The count is the total for that name since the test began, not only new events. After
        // the wait this returns the last event even if fewer came; with none, get(-1) throws.
        for (int i = 0; i < 200 && events(name).size() < count; i++) {
            Thread.sleep(50);
        }
        List<JSONObject> events = events(name);
        return events.get(events.size() - 1);
    }

    static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
