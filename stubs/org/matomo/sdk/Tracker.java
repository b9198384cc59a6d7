// Replacement of the Matomo Android SDK, which no registry here serves: only what DataAnalystManager calls.
package org.matomo.sdk;

import android.util.Log;

import org.matomo.java.tracking.MatomoRequest;
import org.matomo.java.tracking.MatomoTracker;
import org.matomo.java.tracking.TrackerConfiguration;

import java.net.URI;
import java.util.List;

/**
 * Sends requests for one site through matomo-java-tracker.
 */
public class Tracker {
    private static final String TAG = "Tracker";

    private final MatomoTracker matomoTracker;
    private final int siteId;

    private String userId;
    private List<MatomoRequest> dryRunTarget;

    Tracker(final String apiUrl, final int siteId) {
        this.matomoTracker = new MatomoTracker(TrackerConfiguration.builder().apiEndpoint(URI.create(apiUrl)).build());
        this.siteId = siteId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    /**
     * For tests only: when set, requests go into the list instead of the network.
     */
    public void setDryRunTarget(final List<MatomoRequest> dryRunTarget) {
        this.dryRunTarget = dryRunTarget;
    }

    /**
     * Sends asynchronously; a failure is logged, never thrown.
     */
    public void track(final MatomoRequest request) {
        request.setSiteId(siteId);
        request.setUserId(userId);
        if (dryRunTarget != null) {
            dryRunTarget.add(request);
            return;
        }

        matomoTracker.sendRequestAsync(request).exceptionally(e -> {
            Log.e(TAG, "tracking failed", e);
            return null;
        });
    }
}
