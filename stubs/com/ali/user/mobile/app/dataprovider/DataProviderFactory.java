// Stand-in for the login SDK's provider registry (com.ali.user.mobile.app.dataprovider): the app's data provider (the one given to Login.init) and API provider.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;
import com.taobao.login4android.Login;
import com.taobao.login4android.session.SessionManager;

public final class DataProviderFactory {
    private static final DataProvider DEFAULT = new DataProvider();
    private static volatile ApiProvider apiProvider = new ApiProvider();

    private DataProviderFactory() {
    }

    public static DataProvider getDataProvider() {
        Object provider = Login.getAppProvider();
        return provider instanceof DataProvider ? (DataProvider) provider : DEFAULT;
    }

    public static Context getApplicationContext() {
        return SessionManager.appContext();
    }

    public static void setApiProvider(ApiProvider provider) {
        apiProvider = provider;
    }

    public static ApiProvider getApiProvider() {
        return apiProvider;
    }
}
