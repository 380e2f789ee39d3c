/*
 * Robolectric tests of the bridge's device-side calls. They cover analytics, Facebook, logging to
 * file and crash reports, and the guest id's two stores. They also cover facts read from the
 * manifest, locale and network, and device actions such as keep-screen-on, clipboard, vibration
 * and starting other apps. Calls go through PokaaEvent, and results are read back from Script's
 * recorded logs, the log file, or Robolectric shadows.
 */
package com.galvelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.WindowManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void analyticsGetsTheScriptsEventsAndSkipsBadProperties() {
        Robolectric.setupActivity(AppActivity.class);
        PokaaEvent.setUserId("u1");
        PokaaEvent.updateUserProperties("{\"level\":5}");
        // Malformed JSON is logged and sets no property.
        PokaaEvent.updateUserProperties("{level");
        PokaaEvent.logEvent("open", "lobby");
        PokaaEvent.logEvent("win", "table", 3);
        PokaaEvent.clearUserID();
        PokaaEvent.logPurchase(1.5f, "USD", "gems");
        PokaaEvent.logflush();

        List<String> sent = Script.logs("Analytics");
        // setUserId, clearUserID, logflush and the malformed update add no entries; only the
        // property and three events are recorded.
        assertEquals(4, sent.size());
        // The JSON number 5 arrives as the text 5.
        assertEquals("user u1 property level=5", sent.get(0));
        assertTrue(sent.get(1).matches("user u1 event open Bundle\\[\\{content_id=lobby}]"));
        assertTrue(sent.get(2).contains("status=3") && sent.get(2).contains("content_id=table"));
        // clearUserID ran before the purchase, so the purchase is logged with a null user.
        assertTrue(sent.get(3).startsWith("user null event purchase"));
        // The float 1.5 widens to the double 1.5 exactly, hence value=1.5.
        assertTrue(sent.get(3).contains("value=1.5") && sent.get(3).contains("currency=USD"));
    }

    @Test
    public void facebookGetsTheRequestAndTheLogout() {
        Robolectric.setupActivity(AppActivity.class);
        PokaaEvent.showFBRequestDialog("Join my table");
        PokaaEvent.fbLogout();
        List<String> calls = Script.logs("Facebook");
        // The dialog call is recorded at once because runOnUiThread runs immediately on the UI
        // thread the test uses.
        assertTrue(calls.get(0).endsWith(": Join my table"));
        assertEquals("logged out", calls.get(1));
    }

    @Test
    public void logsReachTheLogFileAndCrashReports() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        PokaaEvent.Log("e", "Game", "lost connection");
        PokaaEvent.Log("x", "Game", "any other level");
        List<String> lines = Files.readAllLines(new File(activity.getFilesDir(), LogToFile.FILE_NAME).toPath());
        assertTrue(lines.get(0).endsWith(" E/Game: lost connection"));
        // An unknown level such as x is written as V.
        assertTrue(lines.get(1).endsWith(" V/Game: any other level"));

        PokaaEvent.crashlyticsLog("script error");
        assertTrue(Script.logs("Crashlytics").get(0).endsWith("crashlytics: script error"));
    }

    @Test
    public void guestIdIsStableAndSurvivesInStorage() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        String id = GuestAccount.getUUID();
        assertNotEquals("", id);
        assertEquals(id, GuestAccount.getUUID());
        GuestAccount.saveUUIDToStorage(id);
        // saveUUIDToStorage writes the id to a file that is separate from the preferences.
        assertTrue(GuestAccount.exists(GuestAccount.PATH_INTERNEL_FILE_ACCOUNTS));

        // Clearing the preferences empties readOnlyUUID, but the id is still read back from the
        // stored file.
        activity.getSharedPreferences(GuestAccount.STORE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("", GuestAccount.readOnlyUUID());
        assertEquals(id, GuestAccount.getUUIDFromStorage());
        // saveUUID writes the id back to the preferences.
        GuestAccount.saveUUID(id);
        assertEquals(id, GuestAccount.readOnlyUUID());
    }

    @Test
    public void deviceFactsComeFromTheManifestLocaleAndNetwork() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // Channel and version come from the test build's manifest.
        assertEquals("googlect", PokaaEvent.getChannel());
        assertEquals("1.0", PokaaEvent.getAppVersion());
        assertTrue(PokaaEvent.getIsPkgInstalled(PokaaEvent.getAppPackageName()));
        assertFalse(PokaaEvent.getIsPkgInstalled("no.such.app"));

        Locale locale = Locale.getDefault();
        try {
            // Chinese keeps its region as zh-CN, while Java's legacy Hebrew code iw comes back as
            // he without the region.
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("zh-CN", PokaaEvent.getLocalLanguage());
            Locale.setDefault(new Locale("iw", "IL"));
            assertEquals("he", PokaaEvent.getLocalLanguage());
        } finally {
            // The default locale is restored so that later tests run under the original one.
            Locale.setDefault(locale);
        }

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network reads as Wifi, and no active network reads as none.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("Wifi", PokaaEvent.getConnectedType());
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("none", PokaaEvent.getConnectedType());
    }

    @Test
    public void deviceActionsAndLeavingTheApp() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        PokaaEvent.setIdleTimerDisabled(true);
        // setIdleTimerDisabled(true) sets FLAG_KEEP_SCREEN_ON on the window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        PokaaEvent.clipCopy("room 7");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room 7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        PokaaEvent.vibrate(0.5f);
        // 0.5 is taken as seconds and becomes a 500 ms vibration.
        assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        PokaaEvent.openAppByUri("nothing-handles-this://x");
        // A URI that nothing can handle starts no activity and throws nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PokaaEvent.openAppByPackage("", "Play with me", "Invite", "");
        // An empty package falls back to a send intent that carries the text.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Play with me", share.getStringExtra(Intent.EXTRA_TEXT));
        PokaaEvent.skipStore("some.game", "");
        // skipStore opens the store page through a market URI built from the package name.
        assertEquals("market://details?id=some.game", shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
