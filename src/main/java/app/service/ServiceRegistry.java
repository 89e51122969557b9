/*
 * Process-wide lookup of service implementations keyed by their Service2 interface. A registered
 * implementation is returned first; otherwise getService builds a default, caches it and returns
 * it, so one instance is shared until it is replaced. registerService overwrites any cached
 * default, but callers already holding the old instance keep it.
 */
package app.service;

import com.taobao.message.kit.util.MessageLog;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
    public ConcurrentHashMap<Class<? extends Service2>, Service2> services;

    /**
     * INSTANCE is created when Holder is first initialized, which happens on the first getInstance
     * call.
     */
    public static class Holder {
        public static ServiceRegistry INSTANCE = new ServiceRegistry();

        public static ServiceRegistry getInstance() {
            return INSTANCE;
        }
    }

    public ServiceRegistry() {
        services = new ConcurrentHashMap<Class<? extends Service2>, Service2>();
    }

    public static ServiceRegistry getInstance() {
        return Holder.getInstance();
    }

    public <T extends Service2> T getService(Class<T> name) {
        if (name == null) {
            return null;
        }
        Service2 resultService = services.get(name);
        if (resultService != null) {
            return (T) resultService;
        }

        // Defaults exist for five known interfaces; any other class yields null, and nothing is
        // cached.
        if(name == ExtendToolProvider.class) {
            resultService = new DefaultExtendToolProvider();
        } else if(name == FileUploader.class) {
            resultService = new OssFileUploader();
        } else if(name == ViewProviderFactory.class) {
            resultService = new DefaultViewProviderFactory();
        } else if(name == ChatViewFactory.class) {
            resultService = new DefaultChatViewFactory();
        } else if(name == FeatureProvider.class) {
            resultService = new NullFeatureProvider();
        }
        // ConcurrentHashMap does not accept null values
        if (resultService != null) {
            services.put(name, resultService);
        }

        return (T) resultService;
    }

    public <T extends Service2> boolean registerService(Class<T> name, Service2 service) {
        if(name == null || service == null) {
            MessageLog.e("register failed, name or service is null.");
            return false;
        }
        // service must implement name: the type is not checked here, and a mismatch surfaces as a
        // ClassCastException where getService's result is used.
        services.put(name, service);
        return true;
    }
}
