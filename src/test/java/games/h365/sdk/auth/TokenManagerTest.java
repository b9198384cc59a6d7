/*
 * Checks the TokenManager round trip on the Robolectric application. A fresh store reads as an
 * empty string, a saved token reads back, and clearing returns it to empty. Saving an empty or
 * null token throws IllegalArgumentException.
 */
package games.h365.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {
    @Test
    public void savesGetsAndClearsTheToken() {
        final TokenManager tokenManager = new TokenManager(RuntimeEnvironment.getApplication());
        assertEquals("", tokenManager.getToken());

        tokenManager.saveToken("T");
        assertEquals("T", tokenManager.getToken());
        tokenManager.clearToken();
        assertEquals("", tokenManager.getToken());

        assertThrows(IllegalArgumentException.class, () -> tokenManager.saveToken(""));
        assertThrows(IllegalArgumentException.class, () -> tokenManager.saveToken(null));
    }
}
