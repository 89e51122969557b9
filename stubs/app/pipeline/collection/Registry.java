// Stand-in for the dynamic-template SDK's id-keyed registry (widget builders, event handlers).
package app.pipeline.collection;

import java.util.LinkedHashMap;
import java.util.Map;

public class Registry<T> {
    private final Map<Long, T> entries;

    public Registry(int capacity) {
        entries = new LinkedHashMap<>(Math.max(capacity, 1));
    }

    public void put(long key, T value) {
        entries.put(key, value);
    }

    public void append(long key, T value) {
        entries.put(key, value);
    }

    public T get(long key) {
        return entries.get(key);
    }

    public int size() {
        return entries.size();
    }
}
