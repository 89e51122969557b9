package app.maintab.navigation;

/**
 * Plain field holder; nothing here checks that path, range or order are set.
 */
public class TabSpec {
    public String title;
    public int titleResId;
    public int iconResId;
    public String path;
    public LongPair range;
    public int order;
}
