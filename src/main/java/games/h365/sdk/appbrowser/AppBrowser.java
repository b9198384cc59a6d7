/*
 * Binds one activity so callers can open a page in the in-app WebViewController. The callback path
 * names the activity that a deep link returns to. Both launchUrl overloads delegate directly, and
 * the second also passes request headers.
 */
package games.h365.sdk.appbrowser;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import games.h365.sdk.util.WebViewController;

/**
 * 以WebViewController在App內打開網頁，每個Activity各用一個
 */
public class AppBrowser {
    private Activity activity;

    AppBrowser(@NonNull final Activity activity) {
        this.activity = activity;
    }

    public void launchUrl(@NonNull final String url, @NonNull final String callBackActivityPath) {
        WebViewController.loadURL(activity, url, callBackActivityPath);
    }

    public void launchUrl(@NonNull final String url, @NonNull final Bundle headers, @NonNull final String callBackActivityPath) {
        WebViewController.loadURL(activity, url, headers, callBackActivityPath);
    }

    /**
     * 放開所屬的Activity
     */
    public void destroy() {
        activity = null;
    }
}
