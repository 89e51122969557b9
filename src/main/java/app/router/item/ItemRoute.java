/*
 * Route for a single item; its target carries the item id read from the path and hands the app id
 * to the base constructor.
 */
package app.router.item;

import app.router.Route2;

public class ItemRoute extends Route2<ItemRoute.ItemTarget> {

     public ItemRoute(ItemTarget target) {
        super(target);
    }

    public static class ItemTarget extends RouteTarget {
        public final String itemId;
        public ItemTarget(String appId, String itemId, String url) {
            super(appId);
            this.itemId = itemId;
        }

        public String getItemId() {
            return itemId;
        }
    }
}
