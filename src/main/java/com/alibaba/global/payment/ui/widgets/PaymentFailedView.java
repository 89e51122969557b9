/*
 * Failure panel with a title, a message and one button, built from an inflated layout. initViews
 * fills in a default unknown-error title and a retry label, and routes button clicks to whatever
 * listener was last set; the setters replace the texts afterwards.
 */
package com.alibaba.global.payment.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class PaymentFailedView extends FrameLayout {
    private OnClickListener buttonClickListener;
    private TextView titleView;
    private TextView contentView;
    private TextView buttonView;


    public PaymentFailedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentFailedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and added below, so layout parameters on the layout's root
        // element are not applied; addView gives it this FrameLayout's default parameters.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.payment_frag_payment_failed, null);

        TUrlImageView errorIconImg = (TUrlImageView) rootView.findViewById(R.id.error_icon);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        buttonView = (TextView) rootView.findViewById(R.id.tv_continue_shop);

        titleView.setText(R.string.payment_cashier_unknown_error);
        buttonView.setText(R.string.payment_retry);
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction; with
                // none set, clicks do nothing.
                if(buttonClickListener != null){
                    buttonClickListener.onClick(v);
                }
            }
        });
        addView(rootView);
    }

    public void setButtonClickListener(OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setButtonText(String buttonLableStr) {
        buttonView.setText(buttonLableStr);
    }

    public void setContentText(String contentText) {
        contentView.setText(contentText);
    }

    public void setTitleText(String titleText) {
        // Null or empty titles fall back to the same unknown-error string set in initViews.
        if(!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }else {
            titleView.setText(R.string.payment_cashier_unknown_error);
        }
    }
}
