// Stand-in for the popup-layer SDK's request grouping (app.pop.core.layer.util): requests by the group
// (layer) they go to, each group's requests in the order added.
package app.pop.core.layer.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestGroupMap<G, R> {
    private final Map<G, List<R>> groups = new LinkedHashMap<>();

    public void addRequest(G group, R request) {
        List<R> list = groups.get(group);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(group, list);
        }
        list.add(request);
    }

    public Map<G, List<R>> getGroups() {
        return groups;
    }

    public List<R> getRequests(G group) {
        List<R> list = groups.get(group);
        return list == null ? new ArrayList<>() : list;
    }
}
