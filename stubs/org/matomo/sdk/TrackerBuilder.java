// Replacement of the Matomo Android SDK, which no registry here serves: only what DataAnalystManager calls.
package org.matomo.sdk;

public class TrackerBuilder {
    private final String apiUrl;
    private final int siteId;

    private TrackerBuilder(final String apiUrl, final int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(final String apiUrl, final int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    public Tracker build(final Matomo matomo) {
        return new Tracker(apiUrl, siteId);
    }
}
