/*
 * Public factory for AppBrowser, whose constructor is package-private.
 */
package games.h365.sdk.appbrowser;

import android.app.Activity;

import androidx.annotation.NonNull;

public class AppBrowserHelper {
    public static AppBrowser getAppBrowser(@NonNull final Activity activity) {
        return new AppBrowser(activity);
    }
}
