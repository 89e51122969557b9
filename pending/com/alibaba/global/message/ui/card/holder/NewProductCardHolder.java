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

public class NewProductCardHolder extends RecyclerView.ViewHolder{

    public MessageUrlImageView mProductImageUrl;
    public TextView mTemplateTitle;
    public TextView mTemplateContent;

    public NewProductCardHolder(View itemView) {
        super(itemView);
        mProductImageUrl = itemView.findViewById(R.id.iv_icon);
        mTemplateTitle = itemView.findViewById(R.id.tv_title);
        mTemplateContent = itemView.findViewById(R.id.tv_content);
    }

    /**
     * Inflates ui_card_product_new, and attachToRoot goes straight to the inflater.
     */
    public static NewProductCardHolder newInstance(Context context, ViewGroup root, boolean attachToRoot) {
        return  new NewProductCardHolder(LayoutInflater.from(context).inflate(R.layout.ui_card_product_new, root, attachToRoot));
    }
    /**
     * Expects data and data.templateData to be non-null. Only image, title and content are set
     * here, and no paint flags are touched.
     */
    public void bindData(NoticeVO data){
        mProductImageUrl.setImageUrl(data.templateData.templateImageUrl);
        mTemplateContent.setText(data.templateData.templateContent);
        mTemplateTitle.setText(data.templateData.templateTitle);
    }


}
