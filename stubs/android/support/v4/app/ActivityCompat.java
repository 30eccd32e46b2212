/*
 * Stand-in for the one member of the support library's ActivityCompat that the app calls:
 * support-v4 19.1.0, the only release the registry serves, does not have it. It hands on to
 * the platform's Activity.requestPermissions.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // This always calls the platform. The support class does this only from API 23 and
        // otherwise reports the results itself.
        activity.requestPermissions(permissions, requestCode);
    }
}
