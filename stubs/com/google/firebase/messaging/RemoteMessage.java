// Stand-in for Firebase Cloud Messaging's message: a() the sender, b() the notification, if it has one.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String a() {
        return extras.getString("from");
    }

    public a_2 b() {
        return extras.containsKey("title") || extras.containsKey("body") ? new a_2(extras) : null;
    }

    /** The notification: a() its title, b() its body. */
    public static class a_2 {

        private final Bundle extras;

        a_2(Bundle extras) {
            this.extras = extras;
        }

        public String a() {
            return extras.getString("title");
        }

        public String b() {
            return extras.getString("body");
        }
    }
}
