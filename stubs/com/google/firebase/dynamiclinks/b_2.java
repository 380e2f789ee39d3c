// Stand-in for Firebase Dynamic Links, which can't be reached here: a(intent) reads the deep link that the
// intent carries, and b() builds a short link on the given domain, made from the long link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {

    private static final b_2 instance = new b_2();

    public static b_2 a() {
        return instance;
    }

    /** A null result when the intent carries no link. */
    public Task<c_2> a(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        return Tasks.forResult(link == null ? null : new c_2(link));
    }

    public a_3 b() {
        return new a_3();
    }

    /** Builds a link: a(Uri) the deep link, a(String) the domain, a(params) its parameters. */
    public static class a_3 {

        private final Map<String, String> parameters = new LinkedHashMap<String, String>();
        private Uri link;
        private String domain;

        public a_3 a(Uri link) {
            this.link = link;
            return this;
        }

        public a_3 a(String domain) {
            this.domain = domain;
            return this;
        }

        public a_3 a(a_2 params) {
            parameters.putAll(params.parameters);
            return this;
        }

        /** Fails when the link or the domain is empty. */
        public Task<d_2> a() {
            if (link == null || TextUtils.isEmpty(link.toString()) || TextUtils.isEmpty(domain)) {
                return Tasks.forException(new IllegalArgumentException("a link and a domain are needed"));
            }
            Uri base = Uri.parse(domain.contains("://") ? domain : "https://" + domain);
            Uri.Builder longLink = base.buildUpon().appendQueryParameter("link", link.toString());
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                longLink.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            // Firebase's server issues the short path; this stub takes the long link's hash in
            // base 36, so equal links share one.
            String path = Integer.toString(longLink.build().toString().hashCode() & 0x7fffffff, 36);
            return Tasks.forResult(new d_2(base.buildUpon().appendPath(path).build()));
        }
    }
}
