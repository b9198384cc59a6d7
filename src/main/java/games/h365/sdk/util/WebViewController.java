/*
 * An activity that shows one URL in a full-screen WebView. loadURL places the URL, an optional
 * header bundle and a callback path in extras. onCreate builds the WebView, its
 * WebViewCustomClient and the settings, and adds the view to a frame layout. Until a URL has been
 * loaded, onResume reads the extras, gives the callback path to the client and loads the page.
 * onDestroy flushes cookies and tears the WebView down. Because these steps run through
 * runOnUiThread on the main thread, each one finishes before the next lifecycle callback.
 */
package games.h365.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebViewController extends Activity {

    private static String TAG = "WebViewController";

    private static final String EXTRA_URL = "games.dedegame.sdk.util.WebViewController.EXTRA_URL";
    private static final String EXTRA_HEADERS = "games.dedegame.sdk.util.WebViewController.EXTRA_HEADERS";
    private static final String EXTRA_CALLBACK_ACTIVITY_PATH = "games.dedegame.sdk.util.WebViewController.EXTRA_CALLBACK_ACTIVITY_PATH";

    /**
     * Relative to the app's data directory (the parent of the files directory). Both files are
     * deleted before each WebView is created.
     */
    private static final String APP_WEBVIEW_SEED_PATH = "/app_webview/variations_seed";
    private static final String APP_WEBVIEW_SEED_NEW_PATH = "/app_webview/variations_seed_new";


    /**
     * Set by launchImpl, so resuming after the page is shown never reloads it.
     */
    private boolean urlLoaded;

    private Activity     activity;
    private WebView       webView;

    private WebViewCustomClient webViewCustomClient;
    /**
     * Read from the intent and passed to the client, which uses it for deep link returns.
     */
    private String callBackActivityPath;



    /**
     * No header bundle is added, so handleResumeIntent reads null headers and launchImpl uses
     * plain loadUrl.
     */
    public static void loadURL(@NonNull final Context context, @NonNull final String url, @NonNull final String callBackActivityPath) {
        final Intent intent = new Intent(context, WebViewController.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CALLBACK_ACTIVITY_PATH, callBackActivityPath);
        context.startActivity(intent);
    }

    /**
     * The header bundle's string values are sent as HTTP request headers with the first load.
     */
    public static void loadURL(@NonNull final Context context, @NonNull final String url, @NonNull final Bundle headers, @NonNull final String callBackActivityPath) {
        final Intent intent = new Intent(context, WebViewController.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HEADERS, headers);
        intent.putExtra(EXTRA_CALLBACK_ACTIVITY_PATH, callBackActivityPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        urlLoaded = false;

        activity = this;

        // Called from the main thread, runOnUiThread runs initImpl immediately. The WebView and
        // client therefore exist before onResume calls handleResumeIntent.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initImpl();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Later resumes leave the loaded page as it is.
        if (!urlLoaded) {
            handleResumeIntent(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs immediately on the main thread, so the WebView is released during onDestroy itself.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroyImpl();
            }
        });
    }

    private void handleResumeIntent(final Intent intent) {
        final Bundle extras = intent.getExtras();
        // An intent without extras has no URL, so the activity closes.
        if (extras == null) {
            finish();
            return;
        }

        final String url = extras.getString(EXTRA_URL);
        final Bundle headers = extras.getBundle(EXTRA_HEADERS);

        callBackActivityPath = extras.getString(EXTRA_CALLBACK_ACTIVITY_PATH);
        // This relies on initImpl having created webViewCustomClient during onCreate.
        webViewCustomClient.setCallBackActivity(callBackActivityPath);

        // A missing or empty URL closes the activity. Otherwise the page loads with any headers
        // that were supplied.
        if (url != null && !url.isEmpty()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launchImpl(url, headers);
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Created once and attached as extra content filling the window. The WebView is added to it
     * and later removed from it.
     */
    private FrameLayout layout = null;

    @SuppressLint("SetJavaScriptEnabled")
    private void initImpl() {
        // The seed files are removed before the WebView is constructed.
        clearChromeSeedCache();

        webView = new WebView(activity);

        // Remote debugging of web contents is turned on only for debuggable builds. A failed
        // package lookup just leaves it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                final String packageName = activity.getPackageName();

                final int flags = activity.getPackageManager().getApplicationInfo(packageName, 0).flags;

                if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            } catch (Exception e) { }
        }

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        final WebViewDeepLinkHelper webViewDeepLinkHelper = new WebViewDeepLinkHelper(activity);
        webViewCustomClient = new WebViewCustomClient(webViewDeepLinkHelper, false);

        webView.setWebViewClient(webViewCustomClient);

        final WebSettings settings = webView.getSettings();

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // The paired lint warning is suppressed on initImpl.
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs may not read other files or other origins.
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Media may start without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        // The null check keeps a second initImpl call from attaching another layout.
        if (this.layout == null) {
            this.layout = new FrameLayout(activity);
            activity.addContentView(this.layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            );
            this.layout.setFocusable(true);
            this.layout.setFocusableInTouchMode(true);
        }

        this.layout.addView(this.webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.NO_GRAVITY)
        );
    }

    private void launchImpl(final String url, final Bundle headers) {
        Log.i(TAG, url);
        // Headers are null when the three-argument loadURL was used.
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            final Map<String, String> headersMap = new HashMap<>();
            // Each bundle entry becomes one header. For example, {paymentId: "p1", serviceToken:
            // "t"} is sent as those two headers. A non-string value is read as null.
            for (final String key : headers.keySet()) {
                headersMap.put(key, headers.getString(key));
            }

            webView.loadUrl(url, headersMap);
        }

        // Marked only after loadUrl is issued, so onResume will not call handleResumeIntent again.
        urlLoaded = true;
    }

    private void destroyImpl() {
        // Cookies are persisted before teardown, using flush from Lollipop on and
        // CookieSyncManager below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(activity).sync();
        }

        // The WebView is stopped, then detached from the layout, then destroyed. Clearing the
        // field afterwards drops the reference.
        webView.stopLoading();
        layout.removeView(webView);
        webView.destroy();
        webView = null;
    }


    private void clearChromeSeedCache() {
        try {
            // With a files directory of <data>/files, this resolves to
            // <data>/app_webview/variations_seed.
            File variationsSeedFile = new File(activity.getFilesDir().getParentFile(), APP_WEBVIEW_SEED_PATH);
            File variationsSeedNewFile = new File(activity.getFilesDir().getParentFile(), APP_WEBVIEW_SEED_NEW_PATH);

            deleteFileIfExist(variationsSeedFile);
            deleteFileIfExist(variationsSeedNewFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean deleteFileIfExist(File file) {
        // Returns false when the path is not an existing regular file. Otherwise it returns the
        // result of delete.
        return (file.isFile() && file.exists()) ? file.delete() : false;
    }
}
