// Stand-in for Firebase Dynamic Links' pending link data: b() the deep link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class c_2 {

    private final Uri link;

    c_2(Uri link) {
        this.link = link;
    }

    public Uri b() {
        return link;
    }
}
