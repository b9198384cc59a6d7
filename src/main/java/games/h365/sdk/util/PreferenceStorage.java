/*
 * Wraps one private SharedPreferences file that stores strings and booleans by key. Every write
 * commits with apply, which updates memory right away and writes to disk in the background. Reads
 * check contains first, so an absent key returns null for strings and false for booleans.
 */
package games.h365.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Based on SharedPreferences key/value paired storage
 */
public class PreferenceStorage {
    private final static String PREFERENCES_NAME = "games.dedegame.sdk.auth.PREFERENCES_NAME";

    private final SharedPreferences sharedPreferences;

    public PreferenceStorage(@NonNull final Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void store(@NonNull final String key, @Nullable final String value) {
        // Storing null removes the key, so retrieveString later returns null rather than a stored
        // null.
        if (value == null) {
            remove(key);
            return;
        }

        this.sharedPreferences.edit()
                .putString(key, value)
                .apply();
    }

    public String retrieveString(@NonNull final String key) {
        // An absent key returns null. getString's default of null gives the same result, and the
        // check makes that explicit.
        if (!this.sharedPreferences.contains(key)) {
            return null;
        }

        return this.sharedPreferences.getString(key, null);
    }

    public void store(@NonNull final String key, @Nullable final boolean value) {
        this.sharedPreferences.edit()
                .putBoolean(key, value)
                .apply();
    }
    public boolean retrieveBoolean(@NonNull final String key) {
        // An absent key and a stored false both return false, so callers cannot tell them apart.
        if (!this.sharedPreferences.contains(key)) {
            return false;
        }

        return this.sharedPreferences.getBoolean(key, false);
    }
    /**
     * Uses apply, so the removal shows in reads at once, even before it reaches disk.
     */
    public void remove(@NonNull final String key) {
        this.sharedPreferences.edit()
                .remove(key)
                .apply();
    }
}
