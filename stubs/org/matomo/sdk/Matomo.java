// Replacement of the Matomo Android SDK, which no registry here serves: only what DataAnalystManager calls.
package org.matomo.sdk;

import android.content.Context;

/**
 * One instance per process, holding the application context.
 */
public class Matomo {
    private static Matomo instance;

    private final Context context;

    private Matomo(final Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(final Context context) {
        if (instance == null) {
            instance = new Matomo(context.getApplicationContext());
        }
        return instance;
    }
}
