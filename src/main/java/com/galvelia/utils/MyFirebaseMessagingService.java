/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is forwarded to the game through
 * PokaaEvent.nativeCallBack. An incoming message is shown as a system notification only when
 * Utils.isAppIsInBackground reports the game activity in the background. Each notification reopens
 * AppActivity and uses one fixed ID.
 */
package com.galvelia.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.x;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

import poker.texas.sixplusholdem.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // The token is passed on unchanged, and a null token sends nothing.
        sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.a());

        // Check if message contains a notification payload.
        if (remoteMessage.b() != null) {
            // Only messages whose b() is non-null can notify. The a() and b() of that part become
            // the title and body, and in the foreground they are just logged.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.b().b());
            //应用位于运行置后台的时候才通知
            if (Utils.isAppIsInBackground(Cocos2dxHelper.getActivity())){
                sendNotification(remoteMessage.b().a(), remoteMessage.b().b());
            }
        }

    }

    private void scheduleJob() {}

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Passes the refreshed FCM token to the game.
     */
    private void sendRegistrationToServer(String token) {
        if (token != null){
            PokaaEvent.nativeCallBack(PokaaEvent.GAME_FIREBASE_PUSH_REFRESH_TOKEN, PokaaEvent.NATIVE_RESULT_SUCCESS,token);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title FCM message title received.
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String title,String messageBody) {
        Intent intent = new Intent(Cocos2dxHelper.getActivity(), AppActivity.class);
        // SINGLE_TOP reuses an AppActivity already at the top instead of stacking a new one.
        // Request code 0 with FLAG_UPDATE_CURRENT makes each notification update the same
        // PendingIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(Cocos2dxHelper.getActivity(), 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // On API 26 and later the channel is created before every notify. Creating an existing
        // channel again does not reset the settings the user has changed.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        x.d_2 notificationBuilder =
                new x.d_2(this, channelId)
                        .a(R.mipmap.ic_launcher)
                        .a(title)
                        .b(messageBody)
                        .a(true)
                        .a(defaultSoundUri)
                        .a(new long[]{500,500})
                        .a(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed ID 0 means a newer message replaces the notification already shown instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.a());
    }
}
