// Stand-in for the login SDK's service registry (com.ali.user.mobile.service): navigation (NavigatorManager), RPC through the gateway, and storage in the app's preferences.
package com.ali.user.mobile.service;

import android.content.Context;
import android.content.SharedPreferences;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.rpc.GatewayRpcService;

public final class ServiceFactory {
    private ServiceFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == NavigatorService.class) {
            return (T) NavigatorManager.getInstance();
        }
        if (type == RpcService.class) {
            return (T) GatewayRpcService.INSTANCE;
        }
        if (type == StorageService.class) {
            return (T) Storage.INSTANCE;
        }
        return null;
    }

    private static final class Storage implements StorageService {
        static final Storage INSTANCE = new Storage();

        private SharedPreferences prefs() {
            return DataProviderFactory.getApplicationContext().getSharedPreferences("aliuser_storage", Context.MODE_PRIVATE);
        }

        @Override
        public String get(String key) {
            return prefs().getString(key, null);
        }

        @Override
        public void put(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        @Override
        public void remove(String key) {
            prefs().edit().remove(key).apply();
        }
    }
}
