// Replacement of the Matomo Android SDK, which no registry here serves: only what DataAnalystManager calls.
package org.matomo.sdk.extra;

import org.matomo.java.tracking.MatomoRequests;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(final String category, final String action) {
        return new EventBuilder(category, action);
    }

    public static class EventBuilder {
        private final String category;
        private final String action;

        private String name;

        EventBuilder(final String category, final String action) {
            this.category = category;
            this.action = action;
        }

        public EventBuilder name(final String name) {
            this.name = name;
            return this;
        }

        public void with(final Tracker tracker) {
            // In this stub, with sends a matomo-java-tracker request with no value, unlike the
            // Android SDK, which passes a TrackMe.
            tracker.track(MatomoRequests.event(category, action, name, null).build());
        }
    }
}
