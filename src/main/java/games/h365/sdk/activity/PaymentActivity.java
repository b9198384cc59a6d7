/*
 * Opens a checkout page in an AppBrowser under the "payment" callback path, sending the payment id
 * and service token as request headers. openPaymentURL puts the URL, payment id and token into
 * extras. The first onResume checks them and launches the page. The next resume, typically on
 * return from the browser, finishes the activity. onCreate resets intentLaunched to false, and the
 * flag is not kept in saved state.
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
 * 使用AppBrowser來打開結帳頁面
 */
public class PaymentActivity extends Activity {

    public static final String CALLBACK_PATH = "payment";

    private static final String TAG = "PaymentActivity";

    private static final String EXTRA_URL = "games.dedegame.sdk.EXTRA_URL";
    private static final String EXTRA_PAYMENT_ID = "games.dedegame.sdk.EXTRA_PAYMENT_ID";
    private static final String EXTRA_SERVICE_TOKEN = "games.dedegame.sdk.EXTRA_SERVICE_TOKEN";

    private static final String HEADER_KEY_PAYMENT_ID = "paymentId";

    private static final String HEADER_KEY_SERVICE_TOKEN = "serviceToken";


    /**
     * True once checkout is opened, so the returning resume only closes the activity.
     */
    private boolean intentLaunched;
    private AppBrowser appBrowser;

    /**
     * 給外部用來開啟本Activity之用
     * 需帶結帳頁網址、paymentId及serviceToken，將打開瀏覽器以前往結帳
     */
    static public void openPaymentURL(@NonNull final Context context, @NonNull final String paymentURL, @NonNull final String paymentId, @NonNull final String serviceToken) {
        final Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(EXTRA_URL, paymentURL);
        intent.putExtra(EXTRA_PAYMENT_ID, paymentId);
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

        // Runs after the checkout page was launched, or when the intent has no extras. Either way
        // there is nothing to do but close.
        if (intentLaunched || extras == null) {
            finish();
            return;
        }

        final String url = extras.getString(EXTRA_URL);
        final String paymentId = extras.getString(EXTRA_PAYMENT_ID);
        final String serviceToken = extras.getString(EXTRA_SERVICE_TOKEN);

        // Both the URL and the payment id must be non-empty. For example, a valid URL with
        // paymentId "" closes the activity unopened. The token is not checked here.
        if (url != null && !url.isEmpty() && paymentId != null && !paymentId.isEmpty()) {
            intentLaunched = true;
            launch(url, paymentId, serviceToken);
        } else {
            finish();
        }
    }

    private void launch(final String url, final String paymentId, final String serviceToken) {
        // Both headers are always added, under "paymentId" and "serviceToken". An empty token is
        // sent as is.
        final Bundle headers = new Bundle();
        headers.putString(HEADER_KEY_PAYMENT_ID, paymentId);
        headers.putString(HEADER_KEY_SERVICE_TOKEN, serviceToken);

        appBrowser = AppBrowserHelper.getAppBrowser(this);
        appBrowser.launchUrl(url, headers, CALLBACK_PATH);
    }

}
