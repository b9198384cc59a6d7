/*
 * Builds this app's deep link URLs from a fixed scheme and host plus the app's package name, with
 * an optional path appended.
 */
package games.h365.sdk.util;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 統一產生本App的DeepLink網址
 */
public class DeepLinkHelper {
    private static final String DEEP_LINK_SCHEME = "dede";
    private static final String DEEP_LINK_HOST = "dede.game";

    /**
     * 取得不帶路徑的DeepLink網址
     */
    public static String getDeepLinkURL(final Activity activity) {
        // Same as passing an empty path, so the URL ends at the package name.
        return getDeepLinkURL(activity, "");
    }

    /**
     * 取得帶指定路徑的DeepLink網址
     */
    public static String getDeepLinkURL(final Activity activity, @NonNull final String path) {
        final String packageName = activity.getPackageName();
        if (path.isEmpty()) {
            return String.format("%s://%s/%s", DEEP_LINK_SCHEME, DEEP_LINK_HOST, packageName);
        } else {
            return String.format("%s://%s/%s/%s", DEEP_LINK_SCHEME, DEEP_LINK_HOST, packageName, path);
        }
    }
}
