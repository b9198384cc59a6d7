/*
 * Robolectric tests of the login round trip: AuthenticationActivity opens the in-app browser, the
 * browser hands a deep link back, and the token lands in TokenManager. The helper initialises
 * DeepLinkManager first, because its static TokenManager field stays null until init runs. It then
 * builds the AuthenticationActivity from the intent the game activity started.
 */
package games.h365.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import games.h365.sdk.DeepLinkManager;
import games.h365.sdk.auth.TokenManager;
import games.h365.sdk.util.DeepLinkHelper;
import games.h365.sdk.util.TestBrowser;
import games.h365.sdk.util.WebViewController;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    private ActivityController<AuthenticationActivity> authenticate(final String authorizeURL) {
        DeepLinkManager.init(app);
        AuthenticationActivity.authenticate(game, authorizeURL);
        return Robolectric.buildActivity(AuthenticationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void logsInThroughTheBrowser() {
        final ActivityController<AuthenticationActivity> login = authenticate("https://login.test/authorize");
        // TestBrowser.open takes the next started intent, which must be the WebViewController that
        // the login activity launched.
        final WebViewController browser = TestBrowser.open().get();
        final WebView webView = TestBrowser.webView(browser);
        assertEquals("https://login.test/authorize", shadowOf(webView).getLastLoadedUrl());

        // The app deep-link prefix plus the auth callback path, with the token in the query
        // parameter that DeepLinkManager reads.
        final String link = DeepLinkHelper.getDeepLinkURL(browser, AuthenticationActivity.CALLBACK_PATH) + "?token=T1";
        // True means the client intercepted the link, and the callback intent is queued on the
        // application.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        final Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(link, back.getDataString());

        // Pause, deliver the link as a new intent, then resume, as the reuse flags do on a device.
        login.pause().newIntent(back).resume();
        assertEquals("T1", new TokenManager(app).getToken());
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void emptyUrlFinishesAtOnce() {
        assertTrue(authenticate("").get().isFinishing());
        // Nothing was started, so the browser never opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkWithoutTokenKeepsTheStoredToken() {
        final ActivityController<AuthenticationActivity> login = authenticate("https://login.test/authorize");
        new TokenManager(app).saveToken("T0");

        // The link has the callback path but no token query, so the token saved just before must
        // survive.
        login.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dede://dede.game/games.h365.sdk/auth"))).resume();
        assertEquals("T0", new TokenManager(app).getToken());
        assertTrue(login.get().isFinishing());
    }
}
