/*
 * Fans each change notification out to every registered listener, in list order; with none
 * registered it does nothing.
 */
package cache.store;

import java.util.ArrayList;
import java.util.List;

public class StoreNotifier implements StoreListener {

    public List<StoreListener> listeners = new ArrayList<>();

    @Override
    public void onChanged(String storeName, String key) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        for (StoreListener listener : this.listeners) {
            listener.onChanged(storeName, key);
        }
    }
}
