/*
 * Checks PreferenceStorage on the Robolectric application: a stored string reads back, and storing
 * a null string makes the next read return null.
 */
package games.h365.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStorageTest {
    @Test
    public void storesRetrievesAndRemoves() {
        final PreferenceStorage storage = new PreferenceStorage(RuntimeEnvironment.getApplication());

        storage.store("name", "value");
        assertEquals("value", storage.retrieveString("name"));
        // The cast picks the String overload of store.
        storage.store("name", (String) null);
        assertNull(storage.retrieveString("name"));

        // An absent boolean reads as false, both before it is stored and after it is removed.
        assertFalse(storage.retrieveBoolean("flag"));
        storage.store("flag", true);
        assertTrue(storage.retrieveBoolean("flag"));
        storage.remove("flag");
        assertFalse(storage.retrieveBoolean("flag"));
    }
}
