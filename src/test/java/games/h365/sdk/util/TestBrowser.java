/*
 * Test helper shared by the activity tests. open consumes one queued start, asserts that it
 * targets WebViewController and sets that activity up.
 */
package games.h365.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the WebViewController that was started last, as Android would.
 */
public class TestBrowser {
    public static ActivityController<WebViewController> open() {
        final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewController.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewController.class, started).setup();
    }

    public static WebView webView(final Activity browser) {
        final ViewGroup content = browser.findViewById(android.R.id.content);
        // Assumes a container is the first child of the content view and the WebView is that
        // container's first child; another layout breaks the cast.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
}
