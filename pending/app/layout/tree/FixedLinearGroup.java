/*
 * Builds a LinearGroup with an extra bit set in flags and a FixedLinearView as its view; measuring
 * and layout come unchanged from LinearGroup.
 */
package app.layout.tree;

import android.content.Context;
import android.view.View;

import app.layout.view.FixedLinearView;

public class FixedLinearGroup extends LinearGroup {

    public FixedLinearGroup() {
        // ORs bit 2 into flags, keeping any bits the superclass set.
        flags |= 2;
    }

    @Override
    public LayoutNode newInstance(Object classType) {
        return new FixedLinearGroup();
    }

    @Override
    public View createView(Context context) {
        return new FixedLinearView(context);
    }

    public static class FixedLinearGroupFactory implements WidgetFactory {
        @Override
        public app.layout.tree.LayoutNode create(Object o) {
            return new FixedLinearGroup();
        }
    }
}
