/*
 * Builds a support email whose body labels the user id in the requested language, then passes it
 * to MailActivity.sendMail.
 */
package games.h365.sdk.mail;

import android.app.Activity;
import android.util.Log;

import games.h365.sdk.activity.MailActivity;

public class MailProvider {
    public MailProvider() {
    }

    public void mailToCS(final Activity activity, final String mail, final String userId, final String lang) {
        String userIDTitle = "我的Acme會員ID";
        // Any language other than zh-CN or en-US keeps the default label.
        if (lang.equals("zh-CN")) {
            userIDTitle = "我的Acme会员ID";
        } else if (lang.equals("en-US")) {
            userIDTitle = "My Acme's User ID";
        }
        String body = String.format("%s : %s", userIDTitle, userId);

        Log.i("Mail", lang);
        // The body is left empty when no user id is known, rather than printing a blank label.
        MailActivity.sendMail(activity, mail, (userId == null || userId.isEmpty()) ? "" : body);
    }
}
