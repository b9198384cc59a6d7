/*
 * Robolectric tests that PaymentActivity opens the checkout page in the in-app browser with the
 * payment id and service token as headers, and that it refuses an empty payment id. The helper
 * calls the public entry point with a fixed URL and token, so only the payment id varies between
 * tests.
 */
package games.h365.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import games.h365.sdk.util.TestBrowser;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    private PaymentActivity openPaymentURL(final String paymentId) {
        PaymentActivity.openPaymentURL(game, "https://pay.test", paymentId, "T");
        return Robolectric.buildActivity(PaymentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void loadsCheckoutWithPaymentIdAndServiceToken() {
        openPaymentURL("P1");
        final WebView webView = TestBrowser.webView(TestBrowser.open().get());

        assertEquals("https://pay.test", shadowOf(webView).getLastLoadedUrl());
        // Both values go as request headers; the loaded URL carries neither.
        assertEquals(Map.of("paymentId", "P1", "serviceToken", "T"), shadowOf(webView).getLastAdditionalHttpHeaders());
    }

    @Test
    public void emptyPaymentIdFinishesAtOnce() {
        assertTrue(openPaymentURL("").isFinishing());
        // No started activity shows the browser was never opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
