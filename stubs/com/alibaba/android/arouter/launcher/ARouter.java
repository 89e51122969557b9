// Stand-in for ARouter's launcher (com.alibaba.android.arouter.launcher.ARouter), the app's
// page router. init loads the generated tables of com.alibaba.android.arouter.routes (found on
// the class path, as the app runs on the JVM here); build makes a Postcard (through the app's
// PathReplaceService); navigation runs the PretreatmentService, resolves the route (the
// DegradeService gets lost routes), runs the interceptors by priority and starts the activity,
// or returns the fragment or the provider; inject runs the generated X$$ARouter$$Autowired class.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {
    /** Extra holding the Uri a route was built from. */
    public static final String RAW_URI = "NTeRQWvye18AkPd6G";
    /** Extra holding the names of the parameters taken from that Uri. */
    public static final String AUTO_INJECT = "wmHzgD4lOj5o4241";

    private static final String TAG = "ARouter";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    private static volatile ARouter instance;

    private final Context context;
    private final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private final List<IInterceptor> interceptors = new ArrayList<>();
    private final Map<String, ISyringe> syringes = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ARouter(Context context) {
        this.context = context;
    }

    /**
     * Loads the route tables. A later call starts over with the given application.
     */
    public static synchronized void init(Application application) {
        ARouter router = new ARouter(application);
        router.loadTables();
        instance = router;
        router.initInterceptors();
    }

    public static ARouter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        }
        PathReplaceService replace = navigation(PathReplaceService.class);
        if (replace != null) {
            path = replace.forString(path);
        }
        return new Postcard(path, extractGroup(path));
    }

    public Postcard build(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        }
        PathReplaceService replace = navigation(PathReplaceService.class);
        if (replace != null) {
            uri = replace.forUri(uri);
        }
        return new Postcard(uri.getPath(), extractGroup(uri.getPath()), uri, null);
    }

    /** The provider registered for the service type, or null. */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        RouteMeta meta;
        synchronized (this) {
            // Only the fully qualified name of the service type is looked up, whereas ARouter also
            // tries the simple class name before it gives null.
            meta = providersIndex.get(service.getName());
        }
        if (meta == null) {
            return null;
        }
        return (T) provider(meta.getDestination());
    }

    public void inject(Object thiz) {
        String name = thiz.getClass().getName() + "$$ARouter$$Autowired";
        ISyringe syringe;
        synchronized (syringes) {
            syringe = syringes.get(name);
            if (syringe == null && !syringes.containsKey(name)) {
                try {
                    syringe = (ISyringe) Class.forName(name, true, thiz.getClass().getClassLoader())
                            .getConstructor().newInstance();
                } catch (Exception e) {
                    Log.w(TAG, "No autowired helper for " + thiz.getClass().getName(), e);
                }
                syringes.put(name, syringe);
            }
        }
        if (syringe != null) {
            syringe.inject(thiz);
        }
    }

    /**
     * Runs a route. Returns the fragment or provider it names; activity routes return null and
     * start their activity once every interceptor has let the postcard through.
     */
    public Object navigation(final Context context, final Postcard postcard, final int requestCode,
                             final NavigationCallback callback) {
        PretreatmentService pretreatment = navigation(PretreatmentService.class);
        if (pretreatment != null && !pretreatment.onPretreatment(context, postcard)) {
            return null;
        }
        postcard.setContext(context == null ? this.context : context);
        if (!completion(postcard)) {
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            if (callback != null) {
                callback.onLost(postcard);
            } else {
                DegradeService degrade = navigation(DegradeService.class);
                if (degrade != null) {
                    degrade.onLost(context, postcard);
                }
            }
            return null;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        if (postcard.isGreenChannel()) {
            return realNavigation(postcard, requestCode, callback);
        }
        List<IInterceptor> chain;
        synchronized (this) {
            chain = new ArrayList<>(interceptors);
        }
        // The chain runs on the calling thread with no time limit, so navigation returns once
        // every interceptor has called back or deferred its call; ARouter runs the chain on its
        // thread pool and interrupts the route when the postcard's timeout passes.
        runInterceptors(chain, 0, postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard card) {
                realNavigation(card, requestCode, callback);
            }

            @Override
            public void onInterrupt(Throwable exception) {
                Log.i(TAG, "Navigation interrupted: " + postcard.getPath(), exception);
                if (callback != null) {
                    callback.onInterrupt(postcard);
                }
            }
        });
        return null;
    }

    private void runInterceptors(final List<IInterceptor> chain, final int index, Postcard postcard,
                                 final InterceptorCallback last) {
        if (index >= chain.size()) {
            last.onContinue(postcard);
            return;
        }
        InterceptorCallback next = new InterceptorCallback() {
            private boolean done;

            @Override
            public void onContinue(Postcard card) {
                if (!done) {
                    done = true;
                    runInterceptors(chain, index + 1, card, last);
                }
            }

            @Override
            public void onInterrupt(Throwable exception) {
                if (!done) {
                    done = true;
                    last.onInterrupt(exception);
                }
            }
        };
        try {
            chain.get(index).process(postcard, next);
        } catch (RuntimeException e) {
            next.onInterrupt(e);
        }
    }

    private Object realNavigation(final Postcard postcard, final int requestCode,
                                  final NavigationCallback callback) {
        final Context current = postcard.getContext();
        switch (postcard.getType()) {
            case ACTIVITY:
                final Intent intent = new Intent(current, postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                if (postcard.getFlags() != -1) {
                    intent.setFlags(postcard.getFlags());
                } else if (!(current instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (!TextUtils.isEmpty(postcard.getAction())) {
                    intent.setAction(postcard.getAction());
                }
                Runnable start = new Runnable() {
                    @Override
                    public void run() {
                        startActivity(requestCode, current, intent, postcard, callback);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    start.run();
                } else {
                    mainHandler.post(start);
                }
                return null;
            case PROVIDER:
                return postcard.getProvider();
            case FRAGMENT:
                try {
                    Object fragment = postcard.getDestination().getConstructor().newInstance();
                    if (fragment instanceof androidx.fragment.app.Fragment) {
                        ((androidx.fragment.app.Fragment) fragment).setArguments(postcard.getExtras());
                    } else if (fragment instanceof android.app.Fragment) {
                        ((android.app.Fragment) fragment).setArguments(postcard.getExtras());
                    }
                    return fragment;
                } catch (Exception e) {
                    Log.e(TAG, "Fetch fragment instance error", e);
                    return null;
                }
            default:
                return null;
        }
    }

    private void startActivity(int requestCode, Context current, Intent intent, Postcard postcard,
                               NavigationCallback callback) {
        if (requestCode >= 0 && current instanceof Activity) {
            ((Activity) current).startActivityForResult(intent, requestCode, postcard.getOptionsBundle());
        } else {
            current.startActivity(intent, postcard.getOptionsBundle());
        }
        if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && current instanceof Activity) {
            ((Activity) current).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
        if (callback != null) {
            callback.onArrival(postcard);
        }
    }

    /** Fills the postcard from its route; false when the route is lost. */
    private boolean completion(Postcard postcard) {
        RouteMeta meta;
        synchronized (this) {
            meta = routes.get(postcard.getPath());
            if (meta == null) {
                Class<? extends IRouteGroup> groupClass = groupsIndex.remove(postcard.getGroup());
                if (groupClass == null) {
                    return false;
                }
                try {
                    groupClass.getConstructor().newInstance().loadInto(routes);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to load group " + groupClass.getName(), e);
                    return false;
                }
                meta = routes.get(postcard.getPath());
                if (meta == null) {
                    return false;
                }
            }
        }
        postcard.setDestination(meta.getDestination());
        postcard.setType(meta.getType());
        postcard.setPriority(meta.getPriority());
        postcard.setExtra(meta.getExtra());
        postcard.setParamsType(meta.getParamsType());

        Uri rawUri = postcard.getUri();
        if (rawUri != null) {
            Map<String, Integer> paramsType = meta.getParamsType();
            if (paramsType != null && !paramsType.isEmpty() && rawUri.isHierarchical()) {
                for (Map.Entry<String, Integer> param : paramsType.entrySet()) {
                    putParam(postcard.getExtras(), param.getValue(), param.getKey(),
                            rawUri.getQueryParameter(param.getKey()));
                }
                postcard.getExtras().putStringArray(AUTO_INJECT, paramsType.keySet().toArray(new String[0]));
            }
            postcard.getExtras().putString(RAW_URI, rawUri.toString());
        }

        if (meta.getType() == RouteType.PROVIDER) {
            postcard.setProvider(provider(meta.getDestination()));
            postcard.greenChannel();
        } else if (meta.getType() == RouteType.FRAGMENT) {
            postcard.greenChannel();
        }
        return true;
    }

    private static void putParam(Bundle extras, Integer type, String key, String value) {
        if (value == null || type == null) {
            return;
        }
        try {
            switch (TypeKind.values()[type]) {
                case BOOLEAN:
                    extras.putBoolean(key, Boolean.parseBoolean(value));
                    break;
                case BYTE:
                    extras.putByte(key, Byte.parseByte(value));
                    break;
                case SHORT:
                    extras.putShort(key, Short.parseShort(value));
                    break;
                case INT:
                    extras.putInt(key, Integer.parseInt(value));
                    break;
                case LONG:
                    extras.putLong(key, Long.parseLong(value));
                    break;
                case CHAR:
                    extras.putChar(key, value.charAt(0));
                    break;
                case FLOAT:
                    extras.putFloat(key, Float.parseFloat(value));
                    break;
                case DOUBLE:
                    extras.putDouble(key, Double.parseDouble(value));
                    break;
                case PARCELABLE:
                    break;
                default:
                    extras.putString(key, value);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Bad value for route parameter " + key + ": " + value, e);
        }
    }

    /** One instance per provider class, initialised with the application context. */
    private synchronized IProvider provider(Class<?> type) {
        IProvider provider = providers.get(type);
        if (provider == null) {
            try {
                provider = (IProvider) type.getConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("ARouter::Init provider failed: " + type.getName(), e);
            }
            provider.init(context);
            providers.put(type, provider);
        }
        return provider;
    }

    private static String extractGroup(String path) {
        // A path that does not start with "/" gets a null group here, so unless routes already
        // holds that exact path, completion finds no group table and reports the route lost;
        // ARouter's group extraction throws for such a path instead.
        if (path == null || !path.startsWith("/")) {
            return null;
        }
        int end = path.indexOf('/', 1);
        return end > 1 ? path.substring(1, end) : null;
    }

    @SuppressWarnings("unchecked")
    private synchronized void loadTables() {
        // Interceptors that share a priority all stay, in table order.
        TreeMap<Integer, List<Class<? extends IInterceptor>>> byPriority = new TreeMap<>();
        ClassLoader loader = ARouter.class.getClassLoader();
        for (String name : tableClassNames(loader)) {
            try {
                Object table = Class.forName(name, true, loader).getConstructor().newInstance();
                if (table instanceof IRouteRoot) {
                    ((IRouteRoot) table).loadInto(groupsIndex);
                } else if (table instanceof IProviderGroup) {
                    ((IProviderGroup) table).loadInto(providersIndex);
                } else if (table instanceof IInterceptorGroup) {
                    ((IInterceptorGroup) table).loadInto(new AbstractMap<Integer, Class<? extends IInterceptor>>() {
                        @Override
                        public Class<? extends IInterceptor> put(Integer priority, Class<? extends IInterceptor> type) {
                            List<Class<? extends IInterceptor>> list = byPriority.get(priority);
                            if (list == null) {
                                list = new ArrayList<>();
                                byPriority.put(priority, list);
                            }
                            list.add(type);
                            return null;
                        }

                        @Override
                        public Set<Entry<Integer, Class<? extends IInterceptor>>> entrySet() {
                            return Collections.emptySet();
                        }
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to load route table " + name, e);
            }
        }
        for (List<Class<? extends IInterceptor>> list : byPriority.values()) {
            for (Class<? extends IInterceptor> type : list) {
                try {
                    interceptors.add(type.getConstructor().newInstance());
                } catch (Exception e) {
                    Log.e(TAG, "Failed to create interceptor " + type.getName(), e);
                }
            }
        }
    }

    private void initInterceptors() {
        for (IInterceptor interceptor : interceptors) {
            // Interceptors are initialised here on the calling thread after instance is set, so
            // their init can already call getInstance; ARouter initialises them on its thread pool
            // and makes a route wait, up to a limit, for that to finish.
            interceptor.init(context);
        }
    }

    /** Names of the Root, Providers and Interceptors tables on the class path, sorted. */
    private static Set<String> tableClassNames(ClassLoader loader) {
        Set<String> names = new TreeSet<>();
        String dir = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                List<String> files = new ArrayList<>();
                if ("file".equals(url.getProtocol())) {
                    String[] list = new File(url.toURI()).list();
                    if (list != null) {
                        Collections.addAll(files, list);
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String entry = e.nextElement().getName();
                        if (entry.startsWith(dir + "/") && entry.indexOf('/', dir.length() + 1) < 0) {
                            files.add(entry.substring(dir.length() + 1));
                        }
                    }
                }
                for (String file : files) {
                    if (file.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$[^$]+\\.class")) {
                        names.add(ROUTES_PACKAGE + "." + file.substring(0, file.length() - ".class".length()));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to list the route tables", e);
        }
        return names;
    }
}
