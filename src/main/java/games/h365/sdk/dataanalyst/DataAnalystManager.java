/*
 * Sends Matomo analytics through one tracker that is built lazily for this manager. setUserSn
 * attaches a user id to the tracker. gameTracking records events under the fixed category
 * "ActivityTracking", with the caller's category as the event action and name as the event name.
 */
package games.h365.sdk.dataanalyst;

import android.content.Context;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.TrackHelper;

public class DataAnalystManager {
    private Tracker tracker;
    private Context context;

    /**
     * @return The tracker for this app instance
     */
    public synchronized Tracker getTracker() {
        // The synchronized check builds the tracker only once per manager, even with concurrent
        // first calls. It is built from the endpoint and the number 2 as written.
        if (tracker == null) {
            tracker = TrackerBuilder
                    .createDefault("https://tracking.example/matomo.php", 2)
                    .build(Matomo.getInstance(this.context));
        }
        return tracker;
    }

    public DataAnalystManager(final Context context)
    {
        this.context = context;
    }

    public void setUserSn(final String userSn) {
        this.getTracker().setUserId(userSn);
    }

    public void gameTracking(final String category, final String name) {
        // The caller's category goes into Matomo's action slot, because the first event argument
        // is the fixed category.
        TrackHelper.track().event("ActivityTracking", category).name(name).with(this.getTracker());
    }

}
