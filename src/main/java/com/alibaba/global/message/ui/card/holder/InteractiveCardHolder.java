/*
 * A RecyclerView holder for an interactive notice card, holding a main image, a title, a content
 * text and a small icon shown with the title. The constructor resolves the four views once per
 * inflated view. newInstance inflates the card layout and wraps it. bindData copies the matching
 * templateData fields into the views on every bind.
 */
package com.alibaba.global.message.ui.card.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.platform.data.vo.NoticeVO;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.tmoversea.android.R;

public class InteractiveCardHolder extends RecyclerView.ViewHolder {
    public MessageUrlImageView mInteractiveImageUrl;
    public TextView mInteractiveTitle;
    public TextView mInteractiveTemplateContent;
    public MessageUrlImageView mInteractiveTitleIconUrl;

    public InteractiveCardHolder(View itemView) {
        super(itemView);

        // The ids must match these view types in the layout; otherwise the cast fails when the
        // holder is built.
        mInteractiveImageUrl = (MessageUrlImageView) itemView.findViewById(R.id.iv_icon);
        mInteractiveTitle =  (TextView) itemView.findViewById(R.id.tv_title);
        mInteractiveTemplateContent = (TextView) itemView.findViewById(R.id.tv_template_content);
        mInteractiveTitleIconUrl = (MessageUrlImageView) itemView.findViewById(R.id.iv_template_iconurl);
    }

    /**
     * Inflates ui_card_interactive; attachToRoot goes straight to the inflater.
     */
    public static InteractiveCardHolder newInstance(Context context, ViewGroup parent, boolean attachToRoot) {
        return new InteractiveCardHolder(LayoutInflater.from(context)
                                            .inflate(R.layout.ui_card_interactive, parent, attachToRoot));
    }
    /**
     * No null checks are made, so data and data.templateData must be set before binding. The main
     * image and the title icon are loaded from two different URL fields.
     */
    public void bindData(NoticeVO data) {
        mInteractiveImageUrl.setImageUrl(data.templateData.templateImageUrl);
        mInteractiveTemplateContent.setText(data.templateData.templateContent);
        mInteractiveTitle.setText(data.templateData.templateTitle);
        mInteractiveTitleIconUrl.setImageUrl(data.templateData.templateIconUrl);
    }
}
