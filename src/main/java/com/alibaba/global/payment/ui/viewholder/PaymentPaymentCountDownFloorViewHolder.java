/*
 * Shows a countdown line in a payment result floor, ticking once a second until a target
 * timestamp. Each bind cancels any earlier timer and starts a new one for the time left. On every
 * tick the remaining time is formatted as HH:MM:SS, inserted into the component's content template
 * and rendered as HTML. The timer is also handed to the hosting activity when that context is a
 * PaymentBaseActivity.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.os.CountDownTimer;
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

import app.floor.model2.ComponentFactory;
import app.floor.model2.CountDownComponent;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;
import payment.ui.page.PaymentBaseActivity;

import java.text.MessageFormat;

/**
 * 付款结果-倒计时展示
 *
 *
 */
public class PaymentPaymentCountDownFloorViewHolder extends PaymentFloorViewHolder<CountDownComponent> {

    public CountDownTimer countDownTimer;
    public TextView contentView;

    public PaymentPaymentCountDownFloorViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
    }

    @Override
    public void onBindViewModel(CountDownComponent countDownViewModel) {
        // Cancelling the previous timer on rebind stops two timers from writing to the same text
        // view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The timestamp string is read as milliseconds and compared with the current time; a
        // non-numeric value makes Long.valueOf throw NumberFormatException.
        long timestamp = Long.valueOf(countDownViewModel.getTimestamp());
        long curTime = System.currentTimeMillis();
        long leftSeconds = timestamp - curTime;

        countDownTimer = new CountDownTimer(leftSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: 3725400 ms left gives 3725 s, hour 1, remainder 125, minute 2,
                // second 5, shown as 01:02:05; only single digits get a leading zero, so 100 hours
                // shows as 100.
                long diff = millisUntilFinished / 1000;
                long hour = diff / 3600;
                diff %= 3600;
                long minute = diff / 60;
                long second = diff % 60;
                String leftTimeStr = "";
                String leftHour;
                String leftMinute;
                String leftSecond;

                leftHour = String.valueOf(hour).length() <= 1
                    ? ("0" + String.valueOf(hour)) : String.valueOf(hour);
                leftMinute = String.valueOf(minute).length() <= 1
                    ? ("0" + String.valueOf(minute)) : String.valueOf(minute);
                leftSecond = String.valueOf(second).length() <= 1
                    ? ("0" + String.valueOf(second)) : String.valueOf(second);
                leftTimeStr = leftHour + ":" + leftMinute + ":" + leftSecond;
                String content = countDownViewModel.getCountDownContent();
                String countString = "";
                // An empty template yields empty text. MessageFormat fills {0}, so "Pay in {0}"
                // becomes "Pay in 01:02:05"; if the pattern is rejected, a plain replace of {0} is
                // used instead.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        countString = MessageFormat.format(content, leftTimeStr);
                    } catch (Exception e) {
                        countString = content.replace("{0}", leftTimeStr);
                    }
                }

                getContentView(PaymentPaymentCountDownFloorViewHolder.this).setText(Html.fromHtml(countString));
            }

            // Nothing happens at the end, so the text keeps the last tick's value.
            @Override
            public void onFinish() {
            }
        };
        if (context instanceof PaymentBaseActivity) {
            ((PaymentBaseActivity)context).addTimer(countDownTimer);
        }
        countDownTimer.start();
    }

    /**
     * Static accessor the anonymous timer uses to reach contentView.
     */
    public static TextView getContentView(PaymentPaymentCountDownFloorViewHolder holder) {
        return holder.contentView;
    }

    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {

        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            return new PaymentPaymentCountDownFloorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_count_down, parent, false));
        }
    };

    public static final ComponentFactory componentCreator = new ComponentFactory() {

        @Override
        public PaymentFloor create(IDMComponent data) {
            return new CountDownComponent(data);
        }
    };
}
