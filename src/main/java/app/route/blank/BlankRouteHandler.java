/*
 * Route handler whose only constructor passes null params to Route2, with a BlankParams target
 * that carries a text field.
 */
package app.route.blank;

import app.router.Route2;

public class BlankRouteHandler extends Route2<BlankRouteHandler.BlankParams> {

    protected BlankRouteHandler() {
        super(null);
    }

    public static class BlankParams extends Route2.RouteTarget {

        public String text;

        protected BlankParams() {
            super(null);
        }

    }
}
