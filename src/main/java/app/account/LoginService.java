/*
 * Implements the address module's login manager on top of the static Login API. A user counts as
 * logged in only with a valid session and a non-empty user id, and login either resumes a known
 * user or opens registration.
 */
package app.account;

import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.RegistParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.utils.SharedPreferencesUtil;

import app.global.address.manager.LoginManager2;

public class LoginService implements LoginManager2 {

    @Override
    public boolean isLoggedIn() {
        // A session that reports valid but carries an empty user id still counts as logged out.
        boolean valid = Login.checkSessionValid()
                && !TextUtils.isEmpty(Login.getUserId());
        return valid;
    }

    @Override
    public void login() {
        // A missing key yields -1, which fails the positive check below and sends the user to
        // registration.
        Long loginTime = (Long) SharedPreferencesUtil.getData(DataProviderFactory.getApplicationContext(), "loginTime", Long.valueOf(-1));

        // users who logged in before go to login, others to registration
        boolean supportSns = loginTime != null && loginTime > 0;

        if (supportSns) {
            Login.login(true);
        }else {
            UserTrackAdapter.sendControlUT("GBLogin", "GBLogin");
            RegistParam registParam = new RegistParam();
            registParam.registSite = registParam.registSite = DataProviderFactory.getDataProvider().getSite();
            registParam.regFrom = DataProviderFactory.getDataProvider().getRegFrom();
            Login.goRegister(registParam);
        }
    }

    @Override
    public String getUserId() {
        return Login.getUserId();
    }
}
