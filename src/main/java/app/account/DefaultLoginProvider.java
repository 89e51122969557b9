/*
 * Routes a remote-login request either to the default login implementation or, when stored
 * preferences hold no positive login time, to a cancel followed by the registration screen. init
 * fills three shared static fields: the wrapper instance, the default delegate and the application
 * context. Every instance method reads these fields, so init or getInstance must run before any
 * call, and the session queries pass straight through to the delegate.
 */
package app.account;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.RegistParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.utils.SharedPreferencesUtil;
import com.taobao.tao.remotebusiness.login.DefaultLoginImpl;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

public class DefaultLoginProvider implements IRemoteLogin {

    public static IRemoteLogin delegate;
    public static IRemoteLogin instance;
    public static Context appContext;

    /**
     * Creates the shared instance lazily on the first call; later calls ignore the context passed
     * in and return the same object.
     */
    public static IRemoteLogin getInstance(Context context) {
        if (instance == null) {
            init(context);
        }

        return instance;
    }

    public static void init(Context context) {
        instance = new DefaultLoginProvider();
        delegate = DefaultLoginImpl.getDefaultLoginImpl(context);
        // Keeps the application context rather than the one passed in, so login can still read
        // preferences later.
        appContext = context.getApplicationContext();
    }

    @Override
    public LoginContext getLoginContext() {
        return delegate.getLoginContext();
    }

    // users who logged in before go to the default login, others to registration
    @Override
    public void login(onLoginListener pL, boolean pForceRefresh) {
        // The stored value defaults to -1, so a missing key fails the positive check and counts as
        // never logged in.
        Long loginTime = (Long) SharedPreferencesUtil.getData(appContext, "loginTime", Long.valueOf(-1));

        boolean supportSns = loginTime != null && loginTime > 0;

        if (supportSns) {
            delegate.login(pL, pForceRefresh);
        } else {
            // This path does not log in, so the listener is told the request was cancelled before
            // registration opens.
            pL.onLoginCancel();
            UserTrackAdapter.sendControlUT("Mtop", "Mtop_login");
            RegistParam registParam = new RegistParam();
            registParam.registSite = registParam.registSite = DataProviderFactory.getDataProvider().getSite();
            registParam.regFrom = DataProviderFactory.getDataProvider().getRegFrom();
            Login.goRegister(registParam);
        }
    }

    @Override
    public boolean isLogining() {
        return delegate.isLogining();
    }

    @Override
    public boolean isSessionValid() {
        return delegate.isSessionValid();
    }
}
