/*
 * A RecyclerView holder for a cart-product card. The constructor looks up one image view and four
 * text views by id, once per inflated view. newInstance inflates the card layout and wraps it.
 * bindData copies the URL and text fields of the notice's templateData into those views each time
 * the holder is bound.
 */
package com.alibaba.global.message.ui.card.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.platform.data.vo.NoticeVO;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.tmoversea.android.R;

public class CartProductCardHolder extends RecyclerView.ViewHolder {
    public MessageUrlImageView mProductImageUrl;
    public TextView mTemplateTitle;
    public TextView mTemplateContent;
    public TextView mTemplateSubtitle;
    public TextView mTemplateContentRightBottom;

    public CartProductCardHolder(View itemView) {
        super(itemView);

        // The casts assume the layout declares these ids with these view types. A mismatch throws
        // ClassCastException when the holder is built.
        mProductImageUrl = (MessageUrlImageView) itemView.findViewById(R.id.iv_icon);
        mTemplateTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTemplateContent = (TextView) itemView.findViewById(R.id.tv_content);
        mTemplateSubtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
        mTemplateContentRightBottom = (TextView) itemView.findViewById(R.id.tv_content_bottom_right);
    }

    /**
     * Inflates ui_card_cart_product; attachToRoot goes straight to the inflater.
     */
    public static CartProductCardHolder newInstance(Context context, ViewGroup parent, boolean attachToRoot) {
        return new CartProductCardHolder(LayoutInflater.from(context).inflate(R.layout.ui_card_cart_product, parent, attachToRoot));
    }

    /**
     * Dereferences data.templateData with no checks, so both must be non-null. Null string fields
     * are passed on to the views unchanged.
     */
    public void bindData(NoticeVO data) {
        mProductImageUrl.setImageUrl(data.templateData.templateImageUrl);
        mTemplateContent.setText(data.templateData.templateContent);
        mTemplateTitle.setText(data.templateData.templateTitle);
        mTemplateSubtitle.setText(data.templateData.templateSubtitle);
        // The bottom-right text comes from templateBottomRightContent. It is set separately from
        // the main content, which is the only field drawn struck through.
        mTemplateContentRightBottom.setText(data.templateData.templateBottomRightContent);
        // Content is always drawn struck through. The strike-through flag is added to the paint's existing flags,
        // and it runs on every bind, so recycled views keep it.
        mTemplateContent.getPaint().setFlags(mTemplateContent.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
