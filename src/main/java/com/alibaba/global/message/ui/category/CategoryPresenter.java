/*
 * Acts as the hook point that puts category data onto views. The style, column and orientation
 * getters return constants, and the setters write the unread badge, title, content and icon
 * straight onto the given widgets.
 */
package com.alibaba.global.message.ui.category;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.global.message.kit.utils.DimenUtils;
import com.alibaba.global.message.ui.widget.UnreadView;

import app.ui.widget.api.UrlImageControl;

/**
 * Supplies fixed defaults: the categories side by side, 3 columns (a horizontal list, whose width the
 * list views share out among the columns; the message centre's collapsible header, AnimationManager).
 * CategoryViewHolder and CategoryListView read them through MBUIConfigManager.
 */
public class CategoryPresenter {
    public static final int STYLE_HORIZONTAL = 1;
    public static final int STYLE_VERTICAL = 2;
    public static final int STYLE_VERTICAL_COLLAPSE = 3;

    public int getStyle() {
        return STYLE_HORIZONTAL;
    }

    public int getColumnNum() {
        return 3;
    }

    public int getOrientation(){
        return LinearLayoutManager.HORIZONTAL;
    }

    /**
     * A remindType of 1 shows a count and any other value shows a dot. Margins are only adjusted
     * in the collapse style, e.g. 12 unread gives rightMargin 0 and 5 gives 5dp; with getStyle
     * returning horizontal, that branch never runs.
     */
    public void setUnread(UnreadView unreadView, int nonReadNumber, int remindType){
        if (STYLE_VERTICAL_COLLAPSE == getStyle()) {
            if(remindType == 1) {//数字
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) unreadView.getUnreadTextView().getLayoutParams();
                if(nonReadNumber > 9) {
                    params.rightMargin = 0;
                }else {
                    params.rightMargin = DimenUtils.dp2pxInt(5f);
                }
            } else { //红点
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) unreadView.getRedotTextView().getLayoutParams();
                params.rightMargin = DimenUtils.dp2pxInt(10f);
            }
        }
        unreadView.setShowAsNum(remindType == 1);
        unreadView.setUnreadNum(nonReadNumber);
    }

    public void setTitle(TextView title, String titleStr){
        title.setText(titleStr);
    }

    public void setContent(TextView content, String contentStr){
        content.setText(contentStr);
    }

    public void setIcon(UrlImageControl icon, String iconUrl){
        icon.setImageUrl(iconUrl);
    }

    public void setPlaceHoldImageResId(UrlImageControl icon, int placeHoldResId){
        icon.setPlaceHoldImageResId(placeHoldResId);
    }
}
