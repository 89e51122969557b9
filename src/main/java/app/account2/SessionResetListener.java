package app.account2;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * On sign-out the web pages' session cookies are dropped, so a page opened afterwards no longer
 * carries the old user's session. Signing in needs no reset.
 */
public class SessionResetListener implements AccountListener {

    @Override
    public void onLogin(Context context, String nick, String userId) {
    }

    @Override
    public void onLogout(Context context) {
        CookieManager.getInstance().removeSessionCookies(null);
    }
}
