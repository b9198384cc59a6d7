/*
 * Robolectric tests that OpenWebPageActivity hands its URL and service token to the in-app browser
 * and finishes on the way back. The helper fires the public entry point from a plain game activity
 * and builds the page activity from the intent it started. TestBrowser then runs the browser that
 * the page activity started in turn.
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
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import games.h365.sdk.util.TestBrowser;

@RunWith(RobolectricTestRunner.class)
public class OpenWebPageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    private ActivityController<OpenWebPageActivity> openWebPage(final String url, final String serviceToken) {
        OpenWebPageActivity.openWebPage(game, url, serviceToken);
        return Robolectric.buildActivity(OpenWebPageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void loadsThePageWithTheServiceToken() {
        final ActivityController<OpenWebPageActivity> page = openWebPage("https://page.test", "T");
        final WebView webView = TestBrowser.webView(TestBrowser.open().get());

        assertEquals("https://page.test", shadowOf(webView).getLastLoadedUrl());
        // A non-empty token travels as a single serviceToken request header.
        assertEquals(Collections.singletonMap("serviceToken", "T"), shadowOf(webView).getLastAdditionalHttpHeaders());

        // The second resume stands for the return from the browser, which must close the page
        // activity.
        page.pause().resume();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void emptyTokenLoadsWithoutHeaders() {
        openWebPage("https://page.test", "");
        final WebView webView = TestBrowser.webView(TestBrowser.open().get());

        assertEquals("https://page.test", shadowOf(webView).getLastLoadedUrl());
        // Null means the page was loaded without any header map, not with an empty one.
        assertNull(shadowOf(webView).getLastAdditionalHttpHeaders());
    }

    @Test
    public void emptyUrlFinishesAtOnce() {
        assertTrue(openWebPage("", "T").get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
