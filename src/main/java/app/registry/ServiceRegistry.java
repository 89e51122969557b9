/*
 * Maps service names to component factories and lowercases each name so lookups ignore case.
 */
package app.registry;

import app.floor.model2.ComponentFactory;

import java.util.LinkedHashMap;

public class ServiceRegistry {

    public LinkedHashMap<String, ComponentFactory> entries = new LinkedHashMap<>();

    public boolean contains(String serviceName) {
        return entries.containsKey(serviceName.toLowerCase());
    }

    public ComponentFactory find(String serviceName) {
        // A name without the native$ prefix gets it before lookup, so find("pay") reads key
        // native$pay, while contains checks the name as given.
        if (serviceName != null && !serviceName.startsWith("native$")) {
            serviceName = "native$" + serviceName;
        }
        return entries.get(serviceName.toLowerCase());
    }

    public void register(String serviceName, ComponentFactory item) {
        entries.put(serviceName.toLowerCase(), item);
    }
}
