/*
 * Checks that one gameTracking call becomes exactly one event request carrying the site id, the
 * user serial, and the category, action and name. The tracker's dry-run list captures requests
 * instead of sending them.
 */
package games.h365.sdk.dataanalyst;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matomo.java.tracking.MatomoRequest;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataAnalystManagerTest {
    @Test
    public void sendsOneEventForTheUser() {
        final DataAnalystManager manager = new DataAnalystManager(RuntimeEnvironment.getApplication());
        final List<MatomoRequest> sent = new ArrayList<>();
        manager.getTracker().setDryRunTarget(sent);

        // Set before the event because the tracker stamps the current user id on each request when
        // it tracks it.
        manager.setUserSn("sn-7");
        manager.gameTracking("level", "clear");

        assertEquals(1, sent.size());
        final MatomoRequest request = sent.get(0);
        assertEquals(Integer.valueOf(2), request.getSiteId());
        assertEquals("sn-7", request.getUserId());
        assertEquals("ActivityTracking", request.getEventCategory());
        assertEquals("level", request.getEventAction());
        assertEquals("clear", request.getEventName());
    }
}
