/*
 * Maps component names to view holder factories and lowercases each name on store and lookup, so
 * case is ignored.
 */
package app.registry;

import app.floor.model2.ViewHolderFactory2;

import java.util.LinkedHashMap;

public class ComponentRegistry {

    public LinkedHashMap<String, ViewHolderFactory2> entries = new LinkedHashMap<>();

    public boolean contains(String componentName) {
        return entries.containsKey(componentName.toLowerCase());
    }

    public ViewHolderFactory2 find(String componentName) {
        // find adds the native$ prefix when it is absent, but contains does not. After
        // register("native$Banner"), find("Banner") hits while contains("Banner") misses.
        if (componentName != null && !componentName.startsWith("native$")) {
            componentName = "native$" + componentName;
        }
        return entries.get(componentName.toLowerCase());
    }

    public void register(String componentName, ViewHolderFactory2 factory) {
        entries.put(componentName.toLowerCase(), factory);
    }
}
