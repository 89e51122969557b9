/*
 * Shows an icon loaded from a URL beside a line of text. viewHolderCreator inflates the
 * payment_icon_text layout, and modelFactory wraps an IDMComponent in an IconTextFloor.
 * onViewCreated finds the icon and text views, and onBindViewModel fills them from the model, so
 * the lookup has to happen first.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.floor.model2.ComponentFactory;
import app.floor.model2.IconTextFloor;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

public class PaymentIconTextFloorViewHolder extends PaymentFloorViewHolder<IconTextFloor> {

    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            return new PaymentIconTextFloorViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_icon_text, parent, false));
        }
    };

    public static final ComponentFactory modelFactory = new ComponentFactory() {

        @Override
        public PaymentFloor create(IDMComponent component) {
            return new IconTextFloor(component);
        }
    };

    /**
     * Image view that loads its picture from a URL string rather than a local resource.
     */
    public TUrlImageView iconView;

    public TextView textView;

    public PaymentIconTextFloorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewModel(IconTextFloor viewModel) {
        // Each bind passes the model's URL and text straight through, so the earlier image and
        // text are replaced on a reused holder.
        iconView.setImageUrl(viewModel.getIconUrl());
        textView.setText(viewModel.getText());
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        iconView = (TUrlImageView)view.findViewById(R.id.left_icon);
        textView = (TextView)view.findViewById(R.id.tv_text);
    }

}
