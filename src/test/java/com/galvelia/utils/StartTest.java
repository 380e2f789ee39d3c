/*
 * Robolectric tests of start-up: AppActivity registers itself with Cocos2dxHelper and shows a
 * tagged splash view until PokaaEvent.hideSplashScreen removes it, nativeCallBack's code and text
 * reach the script as one event, and TTActivity sets a FrameLayout as its content.
 */
package com.galvelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TTActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsUnderTheSplashUntilTheScriptHidesIt() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertSame(activity, Cocos2dxHelper.getActivity());
        View splash = activity.getWindow().getDecorView().findViewWithTag("SplashScreen");
        assertNotNull(splash);
        assertTrue(splash.isShown());

        PokaaEvent.hideSplashScreen();
        // A null lookup shows the splash view is taken out of the hierarchy, not just hidden.
        assertNull(activity.getWindow().getDecorView().findViewWithTag("SplashScreen"));
    }

    @Test
    public void nativeCallBackReachesTheScriptAsBase64Json() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        // The text holds both quote kinds: Script's pattern ends the payload at a single quote, so
        // this only passes if the text arrives Base64 encoded and decodes back unchanged.
        PokaaEvent.nativeCallBack("GAME_TEST", 3, "it's \"here\"");

        List<JSONObject> events = Script.events("GAME_TEST");
        assertEquals(1, events.size());
        assertEquals("it's \"here\"", events.get(0).getString("extraStr"));
        assertEquals(3, events.get(0).getInt("ret"));
    }

    @Test
    public void ttActivityOpensWithItsLayout() {
        TTActivity activity = Robolectric.setupActivity(TTActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Class equality demands exactly FrameLayout, not a subclass.
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    }
}
