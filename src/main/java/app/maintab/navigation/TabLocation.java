package app.maintab.navigation;

/**
 * Plain holder; imageResId has no range check here.
 */
public class TabLocation {
    public int imageResId;
    public LongPair timeRange;
}
