// Stand-in for the dynamic-template SDK's list node: a template element shown as a RecyclerView.
package app.layout.tree;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerLayoutNode extends LayoutNode {

    @Override
    public LayoutNode create(Object flags) {
        return new RecyclerLayoutNode();
    }

    @Override
    public View onCreateView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }
}
