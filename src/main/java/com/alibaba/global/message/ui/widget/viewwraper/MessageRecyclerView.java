/*
 * Extends TRecyclerView with click and long-click listener types whose callbacks receive a
 * MessageRecyclerView instead of the base type. Each setter wraps the given listener in a
 * TRecyclerView listener that casts the parent and forwards the other arguments unchanged.
 */
package com.alibaba.global.message.ui.widget.viewwraper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uikit.feature.view.TRecyclerView;

public class MessageRecyclerView extends TRecyclerView {
    public interface OnItemClickListener {
        void onItemClick(MessageRecyclerView parent, View itemView, int position, long id);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View itemView, int position,
                                    long id) {
                // The cast assumes the parent handed to the wrapper is a MessageRecyclerView; any
                // other TRecyclerView would throw ClassCastException.
                listener.onItemClick((MessageRecyclerView) parent, itemView, position, id);
            }
        });
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(MessageRecyclerView parent, View itemView, int position,
                                long id);
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(new TRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(TRecyclerView parent, View itemView, int position,
                                           long id) {
                // The listener's boolean result is passed back to TRecyclerView unchanged.
                return listener.onItemLongClick((MessageRecyclerView) parent, itemView, position, id);
            }
        });
    }

    public MessageRecyclerView(Context context) {
        // The shorter constructors chain down with null attributes and a zero default style
        // attribute.
        this(context, null);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
