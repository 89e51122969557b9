/*
 * Renders a floor whose content is HTML, with an optional background color, and hides the whole
 * item when there is no content. viewHolderCreator inflates payment_html_description, and
 * HtmlDescriptionFloorCreator delegates to it, so both creation paths produce the same layout.
 * modelFactory wraps an IDMComponent in an HtmlDescriptionFloor. contentView is found in
 * onViewCreated, which must run before onBindViewModel.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import ultron.floor.delegate.FloorViewHolderFactory;
import app.floor.model2.ComponentFactory;
import app.floor.model2.HtmlDescriptionFloor;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

public class PaymentHtmlDescriptionFloorViewHolder extends PaymentFloorViewHolder<HtmlDescriptionFloor> {

    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            return new PaymentHtmlDescriptionFloorViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_html_description, parent, false));
        }
    };

    public static final ComponentFactory modelFactory = new ComponentFactory() {

        @Override
        public PaymentFloor create(IDMComponent component) {
            return new HtmlDescriptionFloor(component);
        }
    };

    public TextView contentView;

    /**
     * Casts what viewHolderCreator returns; that creator only ever constructs this class.
     */
    public static class HtmlDescriptionFloorCreator implements FloorViewHolderFactory<PaymentHtmlDescriptionFloorViewHolder> {
        @Override
        public PaymentHtmlDescriptionFloorViewHolder createViewHolder(ViewGroup parent) {
            return (PaymentHtmlDescriptionFloorViewHolder) viewHolderCreator.createViewHolder(parent);
        }
    }

    public PaymentHtmlDescriptionFloorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewModel(HtmlDescriptionFloor viewModel) {
        final String textContent = viewModel.getContent();
        String bgColor = viewModel.getBgColor();
        // An empty color leaves the background as it was. A string that Color.parseColor rejects,
        // such as one without a leading '#', throws and is swallowed, so the earlier background
        // also stays.
        if (!TextUtils.isEmpty(bgColor)) {
            try {
                int color = Color.parseColor(bgColor);
                view.setBackgroundColor(color);
            }catch (Exception e) {}
        }
        // Null or empty content hides the whole item view. Otherwise the view is made visible
        // again, which matters for a holder that an earlier bind hid, and the HTML is parsed into
        // styled text.
        if (!TextUtils.isEmpty(textContent)) {
            view.setVisibility(View.VISIBLE);
            contentView.setText(Html.fromHtml(textContent));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        contentView = (TextView)view.findViewById(R.id.tv_content);
    }
}
