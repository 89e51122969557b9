package app.global.address.manager;

/**
 * The sign-in state as the address, cart and checkout code asks for it (AddressManager's user
 * source).
 */
public interface LoginManager2 {

    boolean isLoggedIn();

    void login();

    String getUserId();

    default boolean isLogin() {
        return isLoggedIn();
    }
}
