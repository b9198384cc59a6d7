/*
 * Recognises deep links back into the app inside the in-app browser and hands them to the waiting
 * SDK activity. The prefix is read once, at construction, from DeepLinkHelper, and isDeepLink is a
 * plain prefix match. openDeepLink maps the callback path to one of three activities and starts it
 * with the URL as data. It always finishes the browser activity it holds, whether or not a
 * callback activity was found.
 */
package games.h365.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.h365.sdk.activity.AuthenticationActivity;
import games.h365.sdk.activity.OpenWebPageActivity;
import games.h365.sdk.activity.PaymentActivity;

/**
 * 攔截本App的DeepLink，帶回給等待中的Activity，並關閉瀏覽器
 */
public class WebViewDeepLinkHelper {
    private final Activity activity;
    private final String deepLinkURL;

    public WebViewDeepLinkHelper(@NonNull final Activity activity) {
        this.activity = activity;
        this.deepLinkURL = DeepLinkHelper.getDeepLinkURL(activity);
    }

    public boolean isDeepLink(@NonNull final String url) {
        return url.startsWith(deepLinkURL);
    }

    /**
     * Starts the activity whose CALLBACK_PATH is callBackActivityPath with the URL as data; it
     * receives it through onNewIntent.
     */
    public void openDeepLink(@NonNull final String url, @Nullable final String callBackActivityPath) {
        final Class<?> callBackActivity = getCallBackActivity(callBackActivityPath);
        if (callBackActivity != null) {
            final Intent intent = new Intent(activity, callBackActivity);
            intent.setData(Uri.parse(url));
            // CLEAR_TOP plus SINGLE_TOP reuse the waiting activity rather than stacking a second
            // copy of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    private static Class<?> getCallBackActivity(@Nullable final String callBackActivityPath) {
        if (AuthenticationActivity.CALLBACK_PATH.equals(callBackActivityPath)) {
            return AuthenticationActivity.class;
        } else if (OpenWebPageActivity.CALLBACK_PATH.equals(callBackActivityPath)) {
            return OpenWebPageActivity.class;
        } else if (PaymentActivity.CALLBACK_PATH.equals(callBackActivityPath)) {
            return PaymentActivity.class;
        }
        // An unknown or null path gives null, so openDeepLink starts nothing and only closes the
        // browser.
        return null;
    }
}
