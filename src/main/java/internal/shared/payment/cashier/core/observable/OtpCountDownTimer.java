package internal.shared.payment.cashier.core.observable;

import android.os.CountDownTimer;

import com.alibaba.global.payment.sdk.viewmodel.PaymentVerifyOtpViewModel;

/**
 * The OTP floor's resend countdown: each tick puts the milliseconds left into the floor's
 * countDownSeconds, and the end puts 0 there.
 */
public class OtpCountDownTimer extends CountDownTimer {

    public final PaymentVerifyOtpViewModel viewModel;

    public OtpCountDownTimer(PaymentVerifyOtpViewModel viewModel, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.viewModel = viewModel;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        viewModel.getCountDownSeconds().setValue(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        viewModel.getCountDownSeconds().setValue(0L);
    }
}
