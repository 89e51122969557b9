/*
 * A recycler layout node that binds exactly as its base class does, then turns off nested
 * scrolling on the resulting RecyclerView; both create and its factory return fresh instances.
 */
package app.home.motto;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.tree.LayoutNode;
import app.layout.tree.RecyclerLayoutNode;
import app.layout.tree.WidgetFactory;

public class NoNestScrollCard extends RecyclerLayoutNode {

    @Override
    public LayoutNode create(Object o) {
        return new NoNestScrollCard();
    }

    @Override
    public void onBindView(Context context, View view) {
        // The base bind runs first, so the nested-scrolling setting applied after it is the one
        // the view keeps.
        super.onBindView(context, view);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView)view;
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public static class NoNestScrollFactory implements WidgetFactory {

        @Override
        public LayoutNode create(Object o) {
            return new NoNestScrollCard();
        }
    }
}
