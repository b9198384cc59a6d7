/*
 * Opens a web page in an AppBrowser under the "openWebPage" callback path, then closes when the
 * user comes back. openWebPage puts the URL and service token into extras. The first onResume
 * reads them and launches the page, adding the token as a header when it is non-empty. Any later
 * resume finishes the activity. intentLaunched is not saved in the instance state, and onCreate
 * resets it to false.
 */
package games.h365.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.h365.sdk.appbrowser.AppBrowser;
import games.h365.sdk.appbrowser.AppBrowserHelper;

/**
 * 使用AppBrowser來打開網頁
 */
public class OpenWebPageActivity extends Activity {
    private static final String TAG = "OpenWebPageActivity";

    public static final String CALLBACK_PATH = "openWebPage";

    private static final String EXTRA_URL = "games.dedegame.sdk.EXTRA_URL";
    private static final String EXTRA_SERVICE_TOKEN = "games.dedegame.sdk.EXTRA_SERVICE_TOKEN";

    private static final String HEADER_KEY_SERVICE_TOKEN = "serviceToken";

    /**
     * Set when the page is launched, so the next resume closes the activity instead of opening the
     * page again.
     */
    private boolean intentLaunched;
    private AppBrowser appBrowser;

    /**
     * 給外部用來開啟本Activity之用
     * 需帶網址及serviceToken，將以AppBrowser打開網頁
     */
    static public void openWebPage(@NonNull final Context context, @NonNull final String url,
                                   @NonNull final String serviceToken) {
        final Intent intent = new Intent(context, OpenWebPageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SERVICE_TOKEN, serviceToken);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // 必須多加上這一句才能讓下一步的getIntent拿到正確結果
        setIntent(intent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each newly created instance starts unlaunched, because the flag is not restored from
        // saved state.
        intentLaunched = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        handleResumeIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (appBrowser != null) {
            appBrowser.destroy();
            appBrowser = null;
        }
    }

    private void handleResumeIntent(final Intent intent) {
        final Bundle extras = intent.getExtras();

        // The resume after the page was opened, or an intent without extras, simply closes the
        // activity.
        if (intentLaunched || extras == null) {
            finish();
            return;
        }

        final String url = extras.getString(EXTRA_URL);

        final String serviceToken = extras.getString(EXTRA_SERVICE_TOKEN);

        // A missing or empty URL closes the activity without opening anything.
        if (url != null && !url.isEmpty()) {
            intentLaunched = true;

            // An empty token opens the page with no headers. Any other token is sent in the
            // "serviceToken" header.
            if (serviceToken.isEmpty()) {
                launch(url);
            } else {
                launch(url, serviceToken);
            }

        } else {
            finish();
        }
    }

    private void launch(final String url) {
        appBrowser = AppBrowserHelper.getAppBrowser(this);
        appBrowser.launchUrl(url, CALLBACK_PATH);
    }

    private void launch(final String url, final String serviceToken) {
        // The header bundle holds one entry, keyed "serviceToken", for the launchUrl overload that
        // takes headers.
        final Bundle headers = new Bundle();
        headers.putString(HEADER_KEY_SERVICE_TOKEN, serviceToken);

        // The browser is stored in a field so onDestroy can destroy it.
        appBrowser = AppBrowserHelper.getAppBrowser(this);
        appBrowser.launchUrl(url, headers, CALLBACK_PATH);
    }

}
