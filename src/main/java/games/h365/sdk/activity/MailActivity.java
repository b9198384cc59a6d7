/*
 * Relays a support-mail request to the mail app through a short-lived activity. sendMail packs the
 * address and body into extras and starts this activity. Each resume then goes through
 * handleResumeIntent, which either fires one ACTION_SENDTO intent or finishes. The intentLaunched
 * flag carries state across resumes: the first resume with a non-empty address opens the mail app,
 * and the resume after the user returns finishes the activity.
 */
package games.h365.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 打開郵件App寄信給客服
 */
public class MailActivity extends Activity {
    private static final String EXTRA_MAIL = "games.dedegame.sdk.EXTRA_MAIL";
    private static final String EXTRA_BODY = "games.dedegame.sdk.EXTRA_BODY";

    /**
     * Set once the mail intent has gone out, so the next resume closes the activity instead of
     * opening the mail app a second time.
     */
    private boolean intentLaunched;

    /**
     * 給外部用來開啟本Activity之用
     * 需帶收件地址及信件內容
     */
    static public void sendMail(@NonNull final Activity activity, @NonNull final String mail, @NonNull final String body) {
        final Intent intent = new Intent(activity, MailActivity.class);
        intent.putExtra(EXTRA_MAIL, mail);
        intent.putExtra(EXTRA_BODY, body);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // 必須多加上這一句才能讓下一步的getIntent拿到正確結果
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        handleResumeIntent(getIntent());
    }

    private void handleResumeIntent(final Intent intent) {
        final Bundle extras = intent.getExtras();

        // The user came back from the mail app.
        if (intentLaunched || extras == null) {
            finish();
            return;
        }

        final String mail = extras.getString(EXTRA_MAIL);
        final String body = extras.getString(EXTRA_BODY);

        if (mail != null && !mail.isEmpty()) {
            intentLaunched = true;
            launch(mail, body);
        } else {
            finish();
        }
    }

    private void launch(final String mail, final String body) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(intent);
    }
}
