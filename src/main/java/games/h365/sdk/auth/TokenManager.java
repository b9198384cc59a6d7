/*
 * Keeps one login token in PreferenceStorage under a single key. Saving rejects null or empty
 * tokens. Reading turns an absent value into "", and clearing removes the key.
 */
package games.h365.sdk.auth;

import android.content.Context;

import androidx.annotation.NonNull;

import games.h365.sdk.util.PreferenceStorage;

/**
 * 登入或註冊後回來的Token保管處
 */
public class TokenManager {
    private static final String KEY_TOKEN = "games.dedegame.sdk.auth.TOKEN";

    private final PreferenceStorage storage;

    public TokenManager(@NonNull final Context context) {
        storage = new PreferenceStorage(context);
    }

    public void saveToken(final String token) {
        // Refusing empty tokens means an empty string from getToken can only mean no token is
        // stored.
        if (token == null || token.length() == 0) {
            throw new IllegalArgumentException();
        }
        storage.store(KEY_TOKEN, token);
    }

    /**
     * @return 回傳空字串則代表目前無Token
     */
    public String getToken() {
        final String token = storage.retrieveString(KEY_TOKEN);
        // A missing key comes back from PreferenceStorage as null and is mapped to "", so callers
        // never receive null.
        if (token == null || token.length() == 0) {
            return "";
        } else {
            return token;
        }
    }

    public void clearToken() {
        storage.remove(KEY_TOKEN);
    }
}
