package app.account2;

import android.content.Context;

/**
 * Told when a user signs in (with the session's nick and user id) and when the user signs out.
 */
public interface AccountListener {

    void onLogin(Context context, String nick, String userId);

    void onLogout(Context context);
}
