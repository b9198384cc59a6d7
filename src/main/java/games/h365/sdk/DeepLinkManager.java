package games.h365.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import games.h365.sdk.auth.TokenManager;

/**
 * 接收登入頁以DeepLink帶回的資料，將Token交給TokenManager保管
 */
public class DeepLinkManager {
    private static final String QUERY_KEY_TOKEN = "token";

    private static TokenManager tokenManager;

    /**
     * 遊戲啟動時呼叫一次
     */
    public static void init(@NonNull final Context context) {
        tokenManager = new TokenManager(context.getApplicationContext());
    }

    /**
     * A link with no token, or an intent with no link (the user came back without logging in),
     * keeps the stored token.
     */
    public static void receiveLoginData(@NonNull final Intent intent) {
        final Uri data = intent.getData();
        if (data == null) {
            return;
        }

        final String token = data.getQueryParameter(QUERY_KEY_TOKEN);
        if (token != null && !token.isEmpty()) {
            tokenManager.saveToken(token);
        }
    }
}
