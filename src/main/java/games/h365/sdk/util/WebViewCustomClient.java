/*
 * Routes WebView navigation. URLs that start with the app's deep-link prefix go to
 * WebViewDeepLinkHelper together with the callback path set beforehand; every other URL loads in
 * the WebView.
 */
package games.h365.sdk.util;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 本App的DeepLink交給WebViewDeepLinkHelper，其他網址留在WebView內載入
 */
public class WebViewCustomClient extends WebViewClient {
    private static final String TAG = "WebViewCustomClient";

    private final WebViewDeepLinkHelper webViewDeepLinkHelper;
    private final boolean debug;

    /**
     * May stay null; openDeepLink then finds no callback activity and only closes the browser.
     */
    private String callBackActivityPath;

    public WebViewCustomClient(@NonNull final WebViewDeepLinkHelper webViewDeepLinkHelper, final boolean debug) {
        this.webViewDeepLinkHelper = webViewDeepLinkHelper;
        this.debug = debug;
    }

    public void setCallBackActivity(@Nullable final String callBackActivityPath) {
        this.callBackActivityPath = callBackActivityPath;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (debug) {
            Log.d(TAG, url);
        }

        if (webViewDeepLinkHelper.isDeepLink(url)) {
            webViewDeepLinkHelper.openDeepLink(url, callBackActivityPath);
            // Returning true stops the WebView from loading the deep link itself.
            return true;
        }
        return false;
    }
}
