/*
 * Robolectric test of WebViewController end to end. It calls loadURL from a plain activity with
 * the payment callback path and checks that ordinary navigation stays in the browser. It then
 * checks that a deep link returns to PaymentActivity and that the WebView is destroyed with the
 * browser.
 */
package games.h365.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import games.h365.sdk.activity.PaymentActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewControllerTest {
    @Test
    public void deepLinkReturnsToTheCallbackActivity() {
        WebViewController.loadURL(Robolectric.buildActivity(Activity.class).setup().get(), "https://pay.test", PaymentActivity.CALLBACK_PATH);
        final ActivityController<WebViewController> controller = TestBrowser.open();
        final WebViewController browser = controller.get();
        final WebView webView = TestBrowser.webView(browser);
        final WebViewClient client = shadowOf(webView).getWebViewClient();

        assertEquals("https://pay.test", shadowOf(webView).getLastLoadedUrl());
        // A URL outside the deep-link prefix is not intercepted and leaves the browser open.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://pay.test/next"));
        assertFalse(browser.isFinishing());

        final String link = DeepLinkHelper.getDeepLinkURL(browser, PaymentActivity.CALLBACK_PATH) + "?done=1";
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        // The callback intent is read from the browser activity, which is where
        // WebViewDeepLinkHelper starts it.
        final Intent back = shadowOf(browser).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(link, back.getDataString());
        // Exactly the two flags that bring the waiting PaymentActivity back rather than stacking a
        // new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertTrue(browser.isFinishing());

        controller.pause().stop().destroy();
        // Destroying the browser must destroy its WebView too.
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
