/*
 * Abstract base for header list rows; each subclass reports a header type, which HeaderListAdapter
 * uses as the view type. The constants below are four distinct values starting at 10000000.
 */
package com.alibaba.global.message.category.adapter.itemholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderViewHolder extends RecyclerView.ViewHolder {

    public static final int TAB_SESSION_HEADER_TYPE = 10000000;
    public static final int PUSH_SWITCH_HEADER_TYPE = 10000001;
    public static final int USER_LOGIN_HEADER_TYPE = 10000002;
    public static final int USER_LOGIN_NEWUSER_HEADER_TYPE = 10000003;


    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getHeaderViewType();

}
