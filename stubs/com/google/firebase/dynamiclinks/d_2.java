// Stand-in for Firebase Dynamic Links' short link: a() the short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class d_2 {

    private final Uri shortLink;

    d_2(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri a() {
        return shortLink;
    }
}
