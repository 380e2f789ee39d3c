// Stand-in for the support library's context compat: hands the permission check on to the framework.
package android.support.v4.content;

import android.content.Context;

public class a_2 {

    /**
     * Uses the API 23 call even below API 23, unlike the support library.
     */
    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
