/*
 * Holds a time range and per-key tab fragment states, starting empty.
 */
package app.maintab.navigation;

import java.util.HashMap;
import java.util.Map;

public class TabBadgeState {
    public LongPair timeRange;
    public Map<Integer, TabFragmentState> badges = new HashMap<>(5);

}
