// Stand-in for Firebase Dynamic Links' link parameters: the Android (a_3), iOS (c_2) and social meta tag
// (d_2) parameters with their builders, each kept as the long link's query parameters.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {

    /**
     * Each value is kept here as its text, in a map. The library's parameter classes keep theirs
     * in a Bundle instead.
     */
    final Map<String, String> parameters = new LinkedHashMap<String, String>();

    void put(String key, Object value) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            parameters.put(key, value.toString());
        }
    }

    public static class a_3 extends a_2 {

        public static class a_4 {

            private final a_3 params = new a_3();

            public a_4(String packageName) {
                params.put("apn", packageName);
            }

            /** Where a device without the app goes. */
            public a_4 a(Uri fallback) {
                params.put("afl", fallback);
                return this;
            }

            public a_3 a() {
                return params;
            }
        }
    }

    public static class c_2 extends a_2 {

        public static class a_3 {

            private final c_2 params = new c_2();

            public a_3(String bundleId) {
                params.put("ibi", bundleId);
            }

            public a_3 a(String appStoreId) {
                params.put("isi", appStoreId);
                return this;
            }

            public c_2 a() {
                return params;
            }
        }
    }

    public static class d_2 extends a_2 {

        public static class a_3 {

            private final d_2 params = new d_2();

            public a_3 a(String title) {
                params.put("st", title);
                return this;
            }

            public a_3 b(String description) {
                params.put("sd", description);
                return this;
            }

            public a_3 a(Uri image) {
                params.put("si", image);
                return this;
            }

            public d_2 a() {
                return params;
            }
        }
    }
}
