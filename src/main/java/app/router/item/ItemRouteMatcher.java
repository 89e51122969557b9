/*
 * Resolves item routes through ItemPathMatcher alone, producing an ItemRoute with a typed Route2
 * return.
 */
package app.router.item;

import app.router.Route2;
import app.router.RouteMatcher;

public class ItemRouteMatcher extends RouteMatcher<ItemRoute.ItemTarget> {

    public ItemRouteMatcher() {
        super(new ItemPathMatcher());
    }

    @Override
    public Route2<ItemRoute.ItemTarget> createRoute(ItemRoute.ItemTarget target) {
        return new ItemRoute(target);
    }

}
