// Stand-in for the Weex container SDK's app context (here under the name the app imports, sdk.weex): the adapters the app gives at start-up; the user adapter also becomes the pages' user module.
package sdk.weex;

import android.app.Application;
import com.alibaba.aliweex.adapter.IShareModuleAdapter;
import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import sdk.weex.adapter.DeviceInfo;
import sdk.weex.adapter.NetworkAdapter;
import sdk.weex.adapter.Tracker;

public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private volatile Application application;
    private volatile Options options;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Application app, Options value) {
        application = app;
        options = value;
        WXEnvironment.sApplication = app;
    }

    public Application getApplication() {
        return application;
    }

    public IShareModuleAdapter getShareModuleAdapter() {
        return options == null ? null : options.uiAdapter;
    }

    public IUserModuleAdapter getUserModuleAdapter() {
        return options == null ? null : options.storageAdapter;
    }

    public static final class Options {
        NetworkAdapter networkAdapter;
        IShareModuleAdapter uiAdapter;
        Tracker tracker;
        DeviceInfo deviceInfo;
        IUserModuleAdapter storageAdapter;
        ConfigProvider configProvider;
        IWXImgLoaderAdapter imageAdapter;

        public static final class Builder {
            private final Options options = new Options();

            public Builder setNetworkAdapter(NetworkAdapter value) {
                options.networkAdapter = value;
                return this;
            }

            public Builder setUiAdapter(IShareModuleAdapter value) {
                options.uiAdapter = value;
                return this;
            }

            public Builder setTracker(Tracker value) {
                options.tracker = value;
                return this;
            }

            public Builder setDeviceInfo(DeviceInfo value) {
                options.deviceInfo = value;
                return this;
            }

            public Builder setStorageAdapter(IUserModuleAdapter value) {
                options.storageAdapter = value;
                return this;
            }

            public Builder setConfigProvider(ConfigProvider value) {
                options.configProvider = value;
                return this;
            }

            public Builder setImageAdapter(IWXImgLoaderAdapter value) {
                options.imageAdapter = value;
                return this;
            }

            public Options build() {
                return options;
            }
        }
    }
}
