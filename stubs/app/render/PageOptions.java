// Stand-in for the hybrid container SDK's page options (app.render): the render options of a container page,
// as its callers pass them to the page controller (WeexPageController), here kept as a map.
package app.render;

import java.util.HashMap;
import java.util.Map;

public class PageOptions {
    public final Map<String, Object> values = new HashMap<>();
}
