/*
 * Holds the options read by WeexStarter.initWeex. A null networkAdapter or imageAdapter falls back
 * to a default, and null modules or components and an empty moduleServiceUrl are skipped there.
 */
package app.hybrid.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

import sdk.weex.ConfigProvider;
import com.alibaba.aliweex.adapter.IShareModuleAdapter;
import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import app.hybrid.plugin.ComponentInfo;
import app.hybrid.plugin.ModuleInfo;

public class WeexConfig {

    /**
     * Despite its name, this is passed to setConfigProvider, not setNetworkAdapter.
     */
    public ConfigProvider networkAdapter;
    public IShareModuleAdapter uiAdapter;
    public IUserModuleAdapter storageAdapter;
    public ModuleInfo[] modules;
    public ComponentInfo[] components;
    public IWXImgLoaderAdapter imageAdapter;
    public String moduleServiceUrl;

}
