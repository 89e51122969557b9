/*
 * Returns the user id from the default address manager's user source.
 */
package app.account;

import app.address.AddressManager;

public class LoginHelper2 {
    public static String getCurrentUserId(){
        return AddressManager.getDefaultInstance().getUserSource().getUserId();
    }
}
