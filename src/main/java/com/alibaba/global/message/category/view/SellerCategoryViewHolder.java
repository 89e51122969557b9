/*
 * Holds one seller category row in a RecyclerView. The constructor looks up the icon, title and
 * unread views once. bindData pushes a category's icon, unread count and display name through the
 * shared category presenter from MBUIConfigManager, and setItemWidth resizes the row.
 */
package com.alibaba.global.message.category.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.ui.widget.MBUIConfigManager;
import com.alibaba.global.message.ui.widget.UnreadView;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.alibaba.global.notice.domain.NoticeCategory;
import com.taobao.tmoversea.android.R;

public class SellerCategoryViewHolder extends RecyclerView.ViewHolder {

    public MessageUrlImageView icon;
    public TextView           title;
    public UnreadView         unread;

    public SellerCategoryViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        icon = itemView.findViewById(R.id.img_icon) ;
        title = itemView.findViewById(R.id.txt_title);
        unread = itemView.findViewById(R.id.ic_unread);
    }

    public void bindData(NoticeCategory category, boolean isSeen) {
        MBUIConfigManager.INSTANCE.getCategoryPresenter().setIcon(icon, category.getIcon());
        // The unread count is passed only when the category is flagged unread, otherwise 0; the
        // last argument is 0 when seen and 1 when not, so isSeen=false gives 1.
        MBUIConfigManager.INSTANCE.getCategoryPresenter().setUnread(unread, category.isUnread() ? category.getUnread() : 0, isSeen ? 0 : 1);
        MBUIConfigManager.INSTANCE.getCategoryPresenter().setTitle(title, category.getDisplayName());
    }

    public void setItemWidth(int width) {
        // Widths from -2 upward are accepted, which covers WRAP_CONTENT (-2), MATCH_PARENT (-1)
        // and pixel sizes; an unchanged width skips requestLayout.
        if (width >= -2 && itemView.getLayoutParams().width != width) {
            itemView.getLayoutParams().width = width;
            itemView.requestLayout();
        }
    }
}
