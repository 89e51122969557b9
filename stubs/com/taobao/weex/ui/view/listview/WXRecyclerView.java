// Stand-in for the Weex list view (com.taobao.weex.ui.view.listview): the RecyclerView a Weex
// page's list renders into.
package com.taobao.weex.ui.view.listview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class WXRecyclerView extends RecyclerView {
    public WXRecyclerView(Context context) {
        super(context);
    }
}
