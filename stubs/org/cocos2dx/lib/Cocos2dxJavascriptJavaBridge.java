// Stand-in for the Cocos2d-x script engine's bridge: each script line that the Java side evaluates is
// written to logcat under this class's name, so that a run reads what the script received.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
