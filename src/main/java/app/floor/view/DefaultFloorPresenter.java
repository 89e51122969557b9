/*
 * Keeps floor registrations in memory. Each new type is stored with its view-holder factory in a
 * ComponentRegistry and with its data factory in a ServiceRegistry, and it is mapped to a
 * sequential integer id whose factory is also kept. The loading-view calls do nothing here.
 */
package app.floor.view;

import app.floor.model2.ComponentFactory;
import app.floor.model2.ViewHolderFactory2;
import app.registry.ComponentRegistry;
import app.registry.ServiceRegistry;

import java.util.LinkedHashMap;

public class DefaultFloorPresenter implements FloorPresenter {

    public ComponentRegistry cache = new ComponentRegistry();

    public ServiceRegistry store = new ServiceRegistry();
    public LinkedHashMap<Integer, ViewHolderFactory2> factories = new LinkedHashMap<>();
    public LinkedHashMap<String, Integer> ids = new LinkedHashMap<>();

    /**
     * Ids start at 1 and grow by one for each newly registered type, so the first two types get 1
     * and 2; duplicates consume no id.
     */
    public int nextId = 1;

    @Override
    public ComponentRegistry getCache() {
        return cache;
    }

    @Override
    public void addFloor(String type, ViewHolderFactory2 factory, ComponentFactory dataFactory) {
        // A type is only registered once in either registry
        if (!cache.contains(type) && !store.contains(type)) {
            cache.register(type, factory);
            int id = nextId++;

            // Both maps are LinkedHashMaps, so iterating them follows registration order.
            factories.put(id, factory);
            ids.put(type, id);
            store.register(type, dataFactory);
        }
    }

    @Override
    public ServiceRegistry getStore() {
        return store;
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showLoadingView() {

    }
}
