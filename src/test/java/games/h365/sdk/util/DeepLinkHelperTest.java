/*
 * Checks the app deep-link prefix and that a callback path is appended after a slash. The activity
 * is only created, not set up, which is enough to build the link.
 */
package games.h365.sdk.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkHelperTest {
    @Test
    public void buildsTheAppDeepLink() {
        final Activity activity = Robolectric.buildActivity(Activity.class).get();

        assertEquals("dede://dede.game/games.h365.sdk", DeepLinkHelper.getDeepLinkURL(activity));
        assertEquals("dede://dede.game/games.h365.sdk/auth", DeepLinkHelper.getDeepLinkURL(activity, "auth"));
    }
}
