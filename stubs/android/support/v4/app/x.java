// Stand-in for the support library's notification compat: the builder d_2 hands on to the framework's
// Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class x {

    public static class d_2 {

        private final Notification.Builder builder;

        /**
         * The two-argument framework builder exists only from API 26, so this stub needs that
         * level, unlike the support library's compat builder, which also works on older devices.
         */
        public d_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public d_2 a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public d_2 a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public d_2 b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public d_2 a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public d_2 a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public d_2 a(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        public d_2 a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }
}
