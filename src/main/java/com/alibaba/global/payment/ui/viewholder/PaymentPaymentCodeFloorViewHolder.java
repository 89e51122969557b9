/*
 * Displays a payment code floor with icon, title, amount and description texts, and lets the user
 * save the code area as a PNG image. onViewCreated looks up every child view once, and
 * onBindViewModel fills them from the PaymentCodeComponent and attaches the shared download
 * listener to the save button. A tap goes through the static onDownloadClick to saveCodeImage,
 * which builds a bitmap from the download area and writes it to a file. It then reports the
 * resulting path to the view model, or shows a failure toast.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentCodeComponent;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;
import app.util.misc.BitmapFileUtils;
import app.common.module.payment.ui.util.ViewBitmapUtils;
import app.log.Logger;

public class PaymentPaymentCodeFloorViewHolder extends PaymentFloorViewHolder<PaymentCodeComponent> {

    public TUrlImageView iconImage;
    public TextView titleView;
    public LinearLayout downloadArea;
    public TextView subtitleView;
    public TextView amountTitleView;
    public TextView amountPriceView;
    public TextView contentView;
    public TextView saveButton;
    public TextView descriptionView;

    /**
     * One listener instance is kept per holder and reattached on each bind, rather than allocating
     * a new one every time.
     */
    public View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onDownloadClick(PaymentPaymentCodeFloorViewHolder.this);
        }
    };

    public PaymentPaymentCodeFloorViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);

        iconImage = rootView.findViewById(R.id.left_icon);
        titleView = rootView.findViewById(R.id.tv_title);
        downloadArea = rootView.findViewById(R.id.ll_download_area);
        subtitleView = rootView.findViewById(R.id.tv_subtitle);
        amountTitleView = rootView.findViewById(R.id.tv_amount_title);
        amountPriceView = rootView.findViewById(R.id.tv_amount_price);
        contentView = rootView.findViewById(R.id.tv_content);
        saveButton = rootView.findViewById(R.id.tv_save_payment_code);
        descriptionView = rootView.findViewById(R.id.tv_description);
    }

    @Override
    public void onBindViewModel(PaymentCodeComponent component) {

        iconImage.setImageUrl(component.getIconUrl());
        titleView.setText(component.getTitle());
        saveButton.setOnClickListener(downloadClickListener);
        subtitleView.setText(component.getSubTitle());
        amountTitleView.setText(component.getAmountTitle());
        amountPriceView.setText(component.getAmountPrice());
        contentView.setText(component.getContent());
        descriptionView.setText(component.getDescription());
    }

    /**
     * Static bridge the listener uses to reach the holder's saveCodeImage.
     */
    public static void onDownloadClick(PaymentPaymentCodeFloorViewHolder thiz) {
        thiz.saveCodeImage();
    }

    public final void saveCodeImage() {

        // Only the downloadArea view is passed for the bitmap, together with the white colour
        // resource.
        Bitmap bitmap = ViewBitmapUtils.createBitmap(downloadArea, getContext().getResources().getColor(R.color.gb_payment_white_ffffff));
        // The current time in milliseconds forms the file name, so each save writes a new name
        // unless two saves fall in the same millisecond.
        String fileName = System.currentTimeMillis() + ".png";
        String localPath = BitmapFileUtils.saveBitmap(getContext(), bitmap, fileName);
        // An empty or null path counts as a failed save: the error is logged, a long toast tells
        // the user, and nothing is reported.
        if (TextUtils.isEmpty(localPath)) {
            Logger.e("PaymentPaymentCodeFloorViewHolder", "mDownloadClickListener bitmapToDcim localPath is null");
            Toast.makeText(getContext(), R.string.payment_result_download_credit_fail_tip, Toast.LENGTH_LONG).show();
        } else {
            // The saved path is reported only when a view model is bound.
            if (viewModel != null) {
                viewModel.reportLocalPath(localPath);
            }
        }
    }

    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {

        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            return new PaymentPaymentCodeFloorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_payment_code, parent, false));
        }
    };

    public static final ComponentFactory componentCreator = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent data) {
            return new PaymentCodeComponent(data);
        }
    };

}
