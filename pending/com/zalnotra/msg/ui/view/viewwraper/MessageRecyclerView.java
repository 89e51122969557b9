/*
 * Adapts TRecyclerView to the RecyclerViewWrapper interface, so code that holds only the wrapper
 * can add and remove header and footer views and register item listeners. Each wrapper method
 * forwards straight to the matching TRecyclerView method with no extra state. The listener setters
 * wrap the caller's listener in an anonymous TRecyclerView listener, so callbacks arrive typed
 * with MessageRecyclerView instead of TRecyclerView.
 */
package com.zalnotra.msg.ui.view.viewwraper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.widget.api.RecyclerViewWrapper;
import com.taobao.uikit.feature.view.TRecyclerView;

public class MessageRecyclerView extends TRecyclerView implements RecyclerViewWrapper {

	public MessageRecyclerView(Context context, AttributeSet attrs) {
		// A default style of 0 means only the XML attributes and theme decide the styling.
		this(context, attrs, 0);
	}

	public MessageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean removeFooter(View footer) {
		return super.removeFooterView(footer);
	}

	@Override
	public void addFooter(View footer) {
		super.addFooterView(footer);
	}

	@Override
	public void addHeaderAt(int index, View header) {
		// The index is passed through unchanged to TRecyclerView, which decides where among the
		// headers it lands.
		super.addHeaderView(index, header);
	}

	@Override
	public boolean removeHeader(View header) {
		return super.removeHeaderView(header);
	}

	@Override
	public void addHeader(View header) {
		super.addHeaderView(header);
	}

	public static interface OnItemClickListener {
		public void onItemClick2(MessageRecyclerView parent, View view, int position, long id);
	}

	public static interface OnItemLongClickListener {
		public boolean onItemLongClick2(MessageRecyclerView parent, View view, int position, long id);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {

			@Override
			public void onItemClick(TRecyclerView parent, View view, int position, long id) {
				// The cast relies on the parent being the view this listener was set on, which is
				// always a MessageRecyclerView here.
				listener.onItemClick2((MessageRecyclerView) parent, view, position, id);
			}
		});
	}

	@Override
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(new TRecyclerView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(TRecyclerView parent, View view,
										   int position, long id) {
				// The boolean from the caller's listener is handed back to TRecyclerView
				// unchanged.
				return listener.onItemLongClick2(
						(MessageRecyclerView) parent, view, position, id);
			}
		});
	}
}
