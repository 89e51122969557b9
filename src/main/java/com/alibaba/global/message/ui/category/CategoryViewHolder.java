/*
 * Holds one category row's icon, title and unread badge, and fills them through the presenter from
 * MBUIConfigManager. setItemWidth applies the column width that CategoryListView works out.
 */
package com.alibaba.global.message.ui.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.platform.data.vo.NoticeCategoryVO;
import com.alibaba.global.message.ui.widget.MBUIConfigManager;
import com.alibaba.global.message.ui.widget.UnreadView;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tmoversea.android.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder{
    public MessageUrlImageView icon;
    public TextView title;
    public UnreadView unread;
    public String TAG = "CategoryViewHolder";

    public CategoryViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init(){
        icon = itemView.findViewById(R.id.img_icon);
        title = itemView.findViewById(R.id.txt_title);
        unread = itemView.findViewById(R.id.ic_unread);
    }

    /**
     * Collapsed style forces remindType to 0, so the badge shows a dot rather than a count.
     */
    public void bindData(final NoticeCategoryVO vo, boolean collapsedStyle) {
        int remindType = vo.remindType;
        if (collapsedStyle){
            remindType = 0;
        }

        MBUIConfigManager.INSTANCE.getCategoryPresenter().setIcon(icon, vo.iconUrl);
        MBUIConfigManager.INSTANCE.getCategoryPresenter().setUnread(unread, vo.nonReadNumber, remindType);
        MBUIConfigManager.INSTANCE.getCategoryPresenter().setTitle(title, vo.title);
    }

    public void setItemWidth(int width){
        MessageLog.d(TAG, "setItemWidth, "  + width);
        // Only values below WRAP_CONTENT (-2) are ignored; WRAP_CONTENT, MATCH_PARENT and pixel
        // widths are all applied.
        if (width < ViewGroup.LayoutParams.WRAP_CONTENT){
            return;
        }
        // Layout is requested only when the width actually changes, so repeated binds at the same
        // width cost no extra layout.
        if (itemView.getLayoutParams().width != width){
            itemView.getLayoutParams().width = width;
            itemView.requestLayout();
        }
    }
}
