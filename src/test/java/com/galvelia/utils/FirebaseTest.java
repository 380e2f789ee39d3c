/*
 * Robolectric tests of push messaging and dynamic links as the script sees them. The messaging
 * service is started with test intents. Results are read from Script's recorded callbacks and from
 * the notification manager's shadow. The app's process importance decides whether a message
 * becomes a notification, so the test sets the process list to move the app from foreground to
 * background.
 */
package com.galvelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import poker.texas.sixplusholdem.R;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    private static void push(Intent message) {
        // Builds the service with the intent, creates it, and delivers the intent with flags 0 and
        // start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void pushPassesTheTokenAndNotifiesOnlyInTheBackground() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        push(new Intent().putExtra("token", "token-1"));
        // A token extra is passed straight on as the extra string of the refresh-token callback.
        assertEquals("token-1", Script.events(PokaaEvent.GAME_FIREBASE_PUSH_REFRESH_TOKEN).get(0).getString("extraStr"));

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent message = new Intent().putExtra("from", "sender").putExtra("title", "Table").putExtra("body", "Your turn");
        push(message);
        // With the default process list the app counts as in the foreground, so the message posts
        // no notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1, new String[] {activity.getPackageName()});
        // Marking the app's only process as cached makes it count as in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        push(message);
        // In the background the same message posts a notification with the default channel and the
        // launcher icon. It carries the message's title and body and opens AppActivity when
        // tapped.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals("Table", shadowOf(notification).getContentTitle());
        assertEquals("Your turn", shadowOf(notification).getContentText());
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void refreshPushTokenSendsTheSameTokenEachTime() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        PokaaEvent.refreshPushToken();
        PokaaEvent.refreshPushToken();
        List<JSONObject> tokens = Script.events(PokaaEvent.GAME_FIREBASE_PUSH_REFRESH_TOKEN);
        // Each call sends one callback, and the token is the same non-empty value both times.
        assertEquals(2, tokens.size());
        assertNotEquals("", tokens.get(0).getString("extraStr"));
        assertEquals(tokens.get(0).getString("extraStr"), tokens.get(1).getString("extraStr"));
    }

    @Test
    public void dynamicLinksReachTheScript() throws Exception {
        Intent linked = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/invite?room=7"));
        // The first activity is started by a link intent, then a second one without; only the
        // first yields a callback.
        Robolectric.buildActivity(AppActivity.class, linked).setup();
        PokaaEvent.getFirebaseInitialLink();
        Robolectric.setupActivity(AppActivity.class);
        PokaaEvent.getFirebaseInitialLink();
        List<JSONObject> links = Script.events(PokaaEvent.GAME_FIREBASE_INITIAL_DYNAMICLINK_BACK);
        assertEquals(1, links.size());
        assertEquals("https://game.example/invite?room=7", links.get(0).getString("extraStr"));

        PokaaEvent.getShortDynamicLink("{\"dynamicLinksDomain\":\"https://game.page.link\","
                + "\"linkUrl\":\"https://game.example/invite?room=7\",\"eventSubName\":\"invite\",\"title\":\"Join\"}");
        JSONObject made = Script.events(PokaaEvent.GAME_GET_SHORT_URL_BACK).get(0);
        // The answer echoes eventSubName and gives a short URL under the requested domain with a
        // path of word characters.
        assertEquals(PokaaEvent.NATIVE_RESULT_SUCCESS, made.getInt("ret"));
        JSONObject answer = new JSONObject(made.getString("extraStr"));
        assertEquals("invite", answer.getString("eventSubName"));
        assertTrue(answer.getString("shortURL").matches("https://game\\.page\\.link/\\w+"));

        // An empty linkUrl fails with NATIVE_RESULT_FAIL.
        PokaaEvent.getShortDynamicLink("{\"dynamicLinksDomain\":\"https://game.page.link\",\"linkUrl\":\"\"}");
        assertEquals(PokaaEvent.NATIVE_RESULT_FAIL, Script.events(PokaaEvent.GAME_GET_SHORT_URL_BACK).get(1).getInt("ret"));
    }
}
