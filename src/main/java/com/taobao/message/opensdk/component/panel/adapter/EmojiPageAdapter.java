/*
 * Grid adapter for emoji pages. It keeps ExpressionSimpleAdapter's binding, image loading and
 * click handling, and only swaps in the emoji item layout when each cell's view is created.
 */
package com.taobao.message.opensdk.component.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class EmojiPageAdapter extends ExpressionSimpleAdapter {
    public Context mContext;

    public EmojiPageAdapter(Context context, List<ExpressionInfo> data) {
        super(context,data);
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against parent without attaching, so the parent's layout params
        // apply and RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.msg_emoji_item,parent,false);
        return new ViewHolder(itemView);
    }
}
