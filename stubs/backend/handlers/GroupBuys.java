// Part of the in-process backend, detail handlers: the items sold in groups
// (stubs-data/backend/groupbuys.json: the group's size, the price each buyer pays and the hours a
// group has to fill), whose product page shows the group-buy rules.
package backend.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class GroupBuys {

    static final class Rule {
        String itemId;
        int groupSize;
        long price;
        int hours;
    }

    private static volatile List<Rule> all;

    private GroupBuys() {
    }

    /** The group-buy rule of an item, or null when it is not sold in groups. */
    static Rule of(String itemId) {
        if (all == null) {
            synchronized (GroupBuys.class) {
                if (all == null) {
                    all = DataFiles.list("groupbuys.json", new TypeToken<List<Rule>>() { }.getType());
                }
            }
        }
        for (Rule r : all) {
            if (r.itemId.equals(itemId)) {
                return r;
            }
        }
        return null;
    }
}
