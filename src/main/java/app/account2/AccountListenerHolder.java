package app.account2;

/**
 * What the login start-up task hands to the sign-in set-up: the name the app's sign-in data
 * provider is made with, and the listeners told of every sign-in and sign-out.
 */
public class AccountListenerHolder {

    public String name;

    public AccountListener[] listeners;
}
