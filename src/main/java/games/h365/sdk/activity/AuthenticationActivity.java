/*
 * Runs a two-step browser login. authenticate starts this activity with a login URL, and the first
 * onResume opens that URL in an AppBrowser under the "auth" callback path. When the browser comes
 * back with a new intent, the next onResume passes that intent to DeepLinkManager.receiveLoginData
 * and finishes. The intentLaunched flag picks which step runs and is saved in the instance state.
 * onNewIntent swaps in the returned intent so the second step reads the login result, not the
 * original request.
 */
package games.h365.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import games.h365.sdk.DeepLinkManager;
import games.h365.sdk.appbrowser.AppBrowser;
import games.h365.sdk.appbrowser.AppBrowserHelper;

/**
 * 用來做授權的Activity，打開登入頁，並在登入完成後回去
 *
 * onResume時依intentLaunched判斷是需要開啟登入頁面，
 * 或是登入結果已回傳，將結果交給App端即可
 *
 * Opens the login page once, then on the next resume passes the returned intent to
 * DeepLinkManager and closes.
 */
public class AuthenticationActivity extends Activity {
    private static final String TAG = "AuthenticationActivity";

    /**
     * Public so other code can refer to it; passed with the login URL to launchUrl.
     */
    public static final String CALLBACK_PATH = "auth";

    private static final String EXTRA_AUTHORIZE_URL = "games.dedegame.sdk.activity.EXTRA_AUTHORIZE_URL";
    private static final String EXTRA_INTENT_LAUNCHED = "games.dedegame.sdk.activity.EXTRA_INTENT_LAUNCHED";

    /**
     * Becomes true once the login page is opened, which turns the next resume into the delivery
     * step.
     */
    private boolean intentLaunched;
    private AppBrowser appBrowser;

    /**
     * 給外部用來開啟本Activity之用
     * 需帶預先產生好的授權頁網址，將打開瀏覽器以前往登入
     */
    static public void authenticate(@NonNull final Context context, @NonNull final String authorizeURL) {
        final Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra(EXTRA_AUTHORIZE_URL, authorizeURL);
        // Clears any activities stacked above an existing instance of this activity in the task
        // before this request is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // 必須多加上這一句才能讓下一步的getIntent拿到正確結果
        setIntent(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restoring the flag after recreation keeps the login page from being opened a second
            // time.
            intentLaunched = savedInstanceState.getBoolean(EXTRA_INTENT_LAUNCHED, false);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_INTENT_LAUNCHED, intentLaunched);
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

        // Neither step applies, with no request to launch and no login pending, so the activity
        // just closes.
        if (!intentLaunched && extras == null) {
            finish();
            return;
        }

        if (!intentLaunched) {
            final String authorizeURL = extras.getString(EXTRA_AUTHORIZE_URL);

            // A missing or empty URL closes the activity without opening the browser or delivering
            // anything.
            if (authorizeURL != null && !authorizeURL.isEmpty()) {
                // The flag is set before launching, so the next resume delivers instead of
                // launching again.
                intentLaunched = true;
                launch(authorizeURL);
            } else {
                finish();
            }
        } else {
            // 登入頁已開過，將回傳的資料交給App
            deliverAuthentication(intent);
            // Finishing right after delivery means one launched login produces one delivery.
            finish();
        }
    }

    private void launch(final String authorizeURL) {
        appBrowser = AppBrowserHelper.getAppBrowser(this);
        appBrowser.launchUrl(authorizeURL, CALLBACK_PATH);
    }

    private void deliverAuthentication(final Intent intent) {
        DeepLinkManager.receiveLoginData(intent);
    }
}
