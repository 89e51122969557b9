// Stand-in for the maker's remote-config SDK (OrangeConfig). No remote values exist here: every
// lookup answers the caller's default (getConfigs: null) unless a test's own setConfig call put a
// value, as a config push would; such a push also tells the namespace's listeners. As the SDK
// does once a namespace is ready (here at once: no remote values), a listener registered for it is
// told, on the main looper.
package com.taobao.orange;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();
    private final Map<String, Set<OConfigListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OConfig config) {
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        String value = values.get(namespace + "/" + key);
        return value != null ? value : defaultValue;
    }

    /** A value as a config push would bring it; null removes it. Only tests call this. */
    public void setConfig(String namespace, String key, String value) {
        if (value == null) {
            values.remove(namespace + "/" + key);
        } else {
            values.put(namespace + "/" + key, value);
        }
        Set<OConfigListener> told = listeners.get(namespace);
        if (told != null) {
            Map<String, String> args = new HashMap<>();
            args.put("fromCache", "false");
            for (OConfigListener listener : told) {
                listener.onConfigUpdate(namespace, args);
            }
        }
    }

    public Map<String, String> getConfigs(String namespace) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (e.getKey().startsWith(namespace + "/")) {
                out.put(e.getKey().substring(namespace.length() + 1), e.getValue());
            }
        }
        return out.isEmpty() ? null : out;
    }

    public String getCustomConfig(String namespace, String defaultValue) {
        return defaultValue;
    }

    public void registerListener(String[] namespaces, OConfigListener listener) {
        registerListener(namespaces, listener, true);
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        for (String namespace : namespaces) {
            Set<OConfigListener> registered = listeners.computeIfAbsent(namespace, k -> new CopyOnWriteArraySet<>());
            registered.add(listener);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (registered != listeners.get(namespace) || !registered.contains(listener)) return;
                Map<String, String> args = new HashMap<>();
                args.put("fromCache", "false");
                listener.onConfigUpdate(namespace, args);
            });
        }
    }

    public void unregisterListener(String[] namespaces) {
        for (String namespace : namespaces) {
            listeners.remove(namespace);
        }
    }
}
