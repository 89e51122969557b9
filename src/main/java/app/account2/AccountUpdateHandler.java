package app.account2;

import android.content.Context;

import analytics.bridge.AnalyticsBridge;

/**
 * Tells the tracking which user the following events belong to: the user id on sign-in, none
 * after sign-out.
 */
public class AccountUpdateHandler implements AccountListener {

    @Override
    public void onLogin(Context context, String nick, String userId) {
        AnalyticsBridge.sendEventWithProperty("Account", "login", "userId", userId);
    }

    @Override
    public void onLogout(Context context) {
        AnalyticsBridge.sendBareEvent("Account", "logout");
    }
}
