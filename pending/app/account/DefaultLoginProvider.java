package app.account;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.RegistParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.utils.SharedPreferencesUtil;
import com.taobao.tao.remotebusiness.login.DefaultLoginImpl;

public class DefaultLoginProvider implements g.r.a0.c.g.a_2 {

    public static g.r.a0.c.g.a_2 delegate;
    public static g.r.a0.c.g.a_2 instance;
    public static Context appContext;

    public static g.r.a0.c.g.a_2 getInstance(Context context) {
        if (instance == null) {
            init(context);
        }

        return instance;
    }

    public static void init(Context context) {
        instance = new DefaultLoginProvider();
        delegate = DefaultLoginImpl.f(context);
        appContext = context.getApplicationContext();
    }

    @Override
    public g.r.a0.c.g.c_2 a() {
        return delegate.a();
    }

    // users who logged in before go to the default login, others to registration
    @Override
    public void b(g.r.a0.c.g.g_2 pL, boolean pForceRefresh) {
        Long loginTime = (Long) SharedPreferencesUtil.getData(appContext, "loginTime", Long.valueOf(-1));

        boolean supportSns = loginTime != null && loginTime > 0;

        if (supportSns) {
            delegate.b(pL, pForceRefresh);
        } else {
            pL.a();
            UserTrackAdapter.sendControlUT("Mtop", "Mtop_login");
            RegistParam registParam = new RegistParam();
            registParam.registSite = registParam.registSite = DataProviderFactory.getDataProvider().getSite();
            registParam.regFrom = DataProviderFactory.getDataProvider().getRegFrom();
            Login.goRegister(registParam);
        }
    }

    @Override
    public boolean d() {
        return delegate.d();
    }

    @Override
    public boolean isSessionValid() {
        return delegate.isSessionValid();
    }
}
