/*
 * Header holder that only wraps the given view and reports header type 0.
 */
package com.alibaba.global.message.category.adapter.itemholder;

import android.view.View;

public class CategoryHeaderViewHolder extends HeaderViewHolder {
    public CategoryHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getHeaderViewType() {
        return 0;
    }
}
