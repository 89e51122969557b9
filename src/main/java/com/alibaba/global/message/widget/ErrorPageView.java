/*
 * Error placeholder that inflates its layout into itself. It exposes the title label and the
 * start-shopping button so callers can set the text, the click listener and the visibility.
 */
package com.alibaba.global.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

public class ErrorPageView extends FrameLayout {

    public TextView mTitle;
    public TextView mStartShopping;

    public ErrorPageView(Context context) {
        this(context, null);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children exist once the constructor returns, so the setters below can be called on a
        // freshly built view.
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.error_page_view_layout, this, true);
        mTitle = (TextView) view.findViewById(R.id.title);
        mStartShopping = (TextView) view.findViewById(R.id.start_shopping);
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    public void setStartShoppingListener(OnClickListener listener) {
        mStartShopping.setOnClickListener(listener);
    }

    /**
     * Uses GONE, which releases the button's space; call setStartShoppingVisibility to show it
     * again.
     */
    public void resetVisibility() {
        mStartShopping.setVisibility(GONE);
    }

    public void setStartShoppingVisibility(int visibility) {
        mStartShopping.setVisibility(visibility);
    }
}
