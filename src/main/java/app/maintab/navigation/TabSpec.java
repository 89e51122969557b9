package app.maintab.navigation;

/**
 * Plain field holder; nothing here checks that path, range or iconResId are set.
 */
public class TabSpec {
    public String gifName;
    public int gifResId;
    public int navigationId;
    public String path;
    public LongPair range;
    public int iconResId;
}
