// Stand-in for the support library's activity compat: hands the permission request on to the framework.
package android.support.v4.app;

import android.app.Activity;

public class a_2 {

    /**
     * Calls the framework even below API 23, unlike the support library.
     */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
