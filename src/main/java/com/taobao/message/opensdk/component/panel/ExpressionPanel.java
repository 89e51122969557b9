/*
 * Lays out a vertical panel with a view pager of expression pages above a delete key. init builds
 * both views and must run before setAdapter, which hands the adapter straight to the pager. The
 * item-click listener is kept on the panel and passed on to whichever adapter is current, so it
 * may be set before or after the adapter.
 */
package com.taobao.message.opensdk.component.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taobao.message.opensdk.component.panel.adapter.ExpressionPageAdapter;
import com.taobao.tmoversea.android.R;

/**
 * The chat's expression panel: the expression pages of the adapter the message panel sets, and a
 * delete key that asks the panel's owner to delete the last typed character.
 */
public class ExpressionPanel extends LinearLayout {

    public String accountId;
    public ViewPager viewPager;
    public TextView deleteView;
    public ExpressionPageAdapter adapter;
    public ExpressionPageAdapter.OnExpressionItemClickListener onExpressionItemClick;
    public OnExpressionPanelActionListener actionListener;

    public ExpressionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Builds the pager and the delete key once.
     */
    public void init(String accountId) {
        // The account id is replaced on every call, even when the views already exist.
        this.accountId = accountId;
        // A second call returns here, so the pager and delete key are never added twice.
        if (viewPager != null) {
            return;
        }
        viewPager = new ViewPager(getContext());
        viewPager.setId(R.id.msg_expression_pager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        deleteView = new TextView(getContext());
        deleteView.setId(R.id.msg_expression_delete);
        deleteView.setText(R.string.msg_expression_delete);
        deleteView.setGravity(Gravity.END);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after init still receives delete
                // taps.
                if (actionListener != null) {
                    actionListener.OnExpressionPanelDeleteAction();
                }
            }
        });
        addView(deleteView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ExpressionPageAdapter adapter) {
        this.adapter = adapter;
        // A listener set before the adapter is passed on to the new adapter here.
        if (onExpressionItemClick != null) {
            adapter.setOnExpressionItemClick(onExpressionItemClick);
        }
        viewPager.setAdapter(adapter);
    }

    public void setOnExpressionItemClick(ExpressionPageAdapter.OnExpressionItemClickListener listener) {
        onExpressionItemClick = listener;
        // With no adapter yet, the listener waits in the field until setAdapter passes it on.
        if (adapter != null) {
            adapter.setOnExpressionItemClick(listener);
        }
    }

    public void setOnExpressionPanelActionListener(OnExpressionPanelActionListener listener) {
        actionListener = listener;
    }

    /**
     * Shows the adapter's current tabs again.
     */
    public void refresh() {
        // Before any adapter is set there is nothing to refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
