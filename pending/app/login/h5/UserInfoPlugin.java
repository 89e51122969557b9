package app.login.h5;

import c.b.a.k.c_2;

import app.hybrid.plugin.HybridPluginInfo;

import com.taobao.global.login.hybrid.LoginH5Plugin;

public class UserInfoPlugin implements HybridPluginInfo {
    /**
     * Ties the name returned by getName() to LoginH5Plugin as the class to create.
     */
    @Override
    public Class<? extends c_2> getPluginClass() {
        return LoginH5Plugin.class;
    }

    @Override
    public String getName() {
        return "GBWVUserInfo";
    }

}
