/*
 * Process-wide singleton holding the push state shared between the ACCS setup classes: the map
 * from service id to class name read by the bind receiver, the registered listeners, the active
 * tag, the bound flag and the pending user id. AccsUserStarter.start fills it before init, and
 * both the bind callback and updateUserId read and update it.
 */
package push.accs;

import android.text.TextUtils;

import com.taobao.accs.base.AccsDataListener;
import com.tmall.falsework.push.TaobaoPushService;

import push.accs.callback.MessageListener;
import push.accs.callback.ServiceProvider2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccsRuntime {
    public final List<MessageListener> messageListeners = new ArrayList<>();
    public final List<AccsDataListener> dataListeners = new ArrayList<>();
    public final Map<String, String> serviceClasses = new ConcurrentHashMap<>();
    public String currentTag;
    /**
     * Set true by the bind callback; once it is true, updateUserId binds a new user at once
     * instead of waiting.
     */
    public volatile boolean appBound = false;
    public volatile boolean started = false;
    public String userId;

    public static AccsRuntime instance = new AccsRuntime();

    public static AccsRuntime getInstance() {
        return instance;
    }


    public void registerServices(ServiceProvider2[] spList) {
        if (spList == null) {
            return;
        }
        for (ServiceProvider2 sp : spList) {
            final String id = sp.getId();
            if (!TextUtils.isEmpty(id)) {
                Class service = sp.getServiceClass();
                if (service == null) {
                    // Providers without a class fall back to TaobaoPushService. A provider with an
                    // empty id is skipped, and a repeated id overwrites the earlier entry.
                    service = TaobaoPushService.class;
                }
                serviceClasses.put(id, service.getName());
            }
        }

    }

    public void addDataListeners(AccsDataListener[] listeners) {
        if (listeners != null) {
            Collections.addAll(dataListeners, listeners);
        }
    }

    public void addMessageListeners(MessageListener[] listeners) {
        if (listeners != null) {
            Collections.addAll(messageListeners, listeners);
        }
    }
}
