/*
 * Lists the values the kit reads from its host app: application and context, app key, TTID, biz
 * code, access token and key, debug and background state, page size, namespaces, remote APIs and
 * string encryption. Env reads it through ConfigManager and substitutes defaults when none is set.
 */
package com.taobao.message.kit.provider;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public interface EnvParamsProvider {

    public Application getApplication();
    public void setApplication(Application application);
    /**
     * 工程运行的上下文
     */
    public Context getLocalContext();

    /**
     * 获取BizCode
     */
    public long getBizCode();

    /**
     * 获取TTID
     */
    public String getTTID();

    /**
     * 获取应用所在的APPKey
     */
    public String getAppKey();
    /**目前是否处于应用后台**/
    public boolean isAppBackGround();

    /**
     * 返回当前的access_token
     */
    public String getMtopAccessToken();

    public boolean isDebuggerConnected();

    public String getMtopAccessKey();

    public String encrypt(String msg);

    public String decrypt(String msg);

    public boolean isDebug();

    public int pageSize();

    public int getNamespace(String type);

    public Map<String,String> getRemoteApis(int type);

    public String getAusBizType();
}
