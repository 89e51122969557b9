package app.db;

/**
 * 数据库配置类.
 * <p/>
 * 1.name和path元素是必须的
 * 2.callback也是必须的
 */
public class DbConfig {
    public String name;
    public String path;
    public String key;
    public int version;
    public boolean useCipher = false;
    public boolean traceEnabled = false;
    public DbCallback callback;

    /**
     * Whether the config object contains valid information.
     *
     * @return True if config info is valid, otherwise false.
     */
    public boolean isValid() {
        // Only name, path and callback are required. key and version are not checked.
        return name != null && path != null && callback != null;
    }
}
