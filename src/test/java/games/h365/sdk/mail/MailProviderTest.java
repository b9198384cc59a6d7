/*
 * Robolectric tests of the support-mail path: MailProvider starts MailActivity, which then starts
 * the mail app with an ACTION_SENDTO intent. The mailToCS helper checks that the first hop targets
 * MailActivity and builds that activity, which runs its first resume. mailBody reads the text of
 * the mail intent that this first resume produced.
 */
package games.h365.sdk.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import games.h365.sdk.activity.MailActivity;

@RunWith(RobolectricTestRunner.class)
public class MailProviderTest {
    private ActivityController<MailActivity> mailToCS(final String mail, final String userId, final String lang) {
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new MailProvider().mailToCS(game, mail, userId, lang);
        final Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(MailActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MailActivity.class, started).setup();
    }

    private String mailBody(final String userId, final String lang) {
        final Intent send = shadowOf(mailToCS("cs@example.test", userId, lang).get()).getNextStartedActivity();
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void opensTheMailAppWithTheUserId() {
        final ActivityController<MailActivity> mail = mailToCS("cs@example.test", "42", "en-US");
        final Intent send = shadowOf(mail.get()).getNextStartedActivity();

        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:cs@example.test", send.getDataString());
        assertEquals("My Acme's User ID : 42", send.getStringExtra(Intent.EXTRA_TEXT));

        // This second resume stands for the return from the mail app; intentLaunched is already
        // set, so the activity finishes.
        mail.pause().resume();
        assertTrue(mail.get().isFinishing());
    }

    @Test
    public void bodyFollowsLanguageAndUserId() {
        // zh-CN gets the simplified-Chinese text, while ja-JP gets the traditional-Chinese one
        // rather than English.
        assertEquals("我的Acme会员ID : 42", mailBody("42", "zh-CN"));
        assertEquals("我的Acme會員ID : 42", mailBody("42", "ja-JP"));
        // An empty user id gives an empty body, not a label with no id.
        assertEquals("", mailBody("", "en-US"));
    }

    @Test
    public void emptyMailFinishesAtOnce() {
        final MailActivity mail = mailToCS("", "42", "en-US").get();

        // With no address, MailActivity finishes on its first resume and never opens the mail app.
        assertTrue(mail.isFinishing());
        assertNull(shadowOf(mail).getNextStartedActivity());
    }
}
