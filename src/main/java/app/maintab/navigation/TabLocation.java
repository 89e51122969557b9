package app.maintab.navigation;

/**
 * Plain holder; index has no range check here.
 */
public class TabLocation {
    public int index;
    public LongPair presenter;
}
