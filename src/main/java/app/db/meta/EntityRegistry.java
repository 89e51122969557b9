package app.db.meta;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of the entity configs, built on first use of each class.
 */
public class EntityRegistry {
    private static final EntityRegistry INSTANCE = new EntityRegistry();

    private final ConcurrentHashMap<Class<?>, EntityConfig> configs = new ConcurrentHashMap<>();

    public static EntityRegistry getInstance() {
        return INSTANCE;
    }

    public EntityConfig getConfig(Class<?> clazz) {
        EntityConfig config = configs.get(clazz);
        if (config == null) {
            config = new EntityConfig(clazz);
            configs.put(clazz, config);
        }
        return config;
    }
}
