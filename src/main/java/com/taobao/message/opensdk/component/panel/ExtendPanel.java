package com.taobao.message.opensdk.component.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.taobao.message.opensdk.component.panel.adapter.ExtendPageAdapter;
import com.taobao.tmoversea.android.R;

/**
 * The chat's "more" panel: the pages of extend tools (album, camera, products, orders ...) of the
 * adapter the message panel sets.
 */
public class ExtendPanel extends LinearLayout {

    public ViewPager viewPager;
    public ExtendPageAdapter adapter;

    public ExtendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ExtendPageAdapter adapter) {
        this.adapter = adapter;
        if (viewPager == null) {
            viewPager = new ViewPager(getContext());
            viewPager.setId(R.id.msg_extend_pager);
            addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Shows the adapter's current tools again.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
