/*
 * Models a one-time-code floor tagged native$verifyOtp. The constructor sets the button flag to
 * false, builds a resend countdown from the countDown field and reads regex rules for otpTxtInput.
 * sendCode, cancel and submitCode each write an action into fields (TRIGGER, CANCEL or PAY), send
 * event 2004 and post this floor to resultData, which getPaymentResult exposes. Before that,
 * submitCode checks that the input is non-empty and passes every rule, updating the button and
 * hint live data.
 */
package app.floor.model2;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.global.payment.sdk.viewmodel.pojo.RegexItemData;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.data.event.Event2;
import app.data.parser.UltronParser;
import payment.event.EventContext;
import app.payment.util.ValidationKt;

import java.util.List;

/**
 * this component only carry fields and hold some operation method
 * give fields out ⬇️
 * 1. phoneNumber : phone number
 * 2. inputHint : input hint string
 * 3. keyboardType : keyBoard type
 * 4. content
 * 5. inputFormat : input format
 * 6. countDown : count down in seconds
 * 7. canRetry : boolean
 **/
public class VerifyOtpComponent extends PaymentFloor implements PaymentResultSource {

    public androidx.lifecycle.MutableLiveData<Event2<PaymentFloor>> resultData = new androidx.lifecycle.MutableLiveData<>();
    public CountDownTimer countDownTimer;
    /**
     * Starts true and is never reset here, so startCountDown starts the timer at most once per
     * instance.
     */
    public boolean countDownIdle = true;
    /**
     * Created in field initializers, which run before the constructor body, so initCountDown can
     * write countDownSeconds during construction.
     */
    public ChangeAwareLiveData<String> inputError = new ChangeAwareLiveData<>();
    public ChangeAwareLiveData<Long> countDownSeconds = new ChangeAwareLiveData<>();
    /**
     * Assigned in the constructor. submitCode sets it true for a rejected input and false for an
     * accepted one.
     */
    public ChangeAwareLiveData<Boolean> buttonEnabled;
    public ChangeAwareLiveData<String> hintText;
    public List<RegexItemData> regexRules;

    public static final UltronParser.Parser FACTORY = component -> {
        if (ValidationKt.matchesTag("native$verifyOtp", component)) {
            return new VerifyOtpComponent(component);
        }
        return null;
    };


    public VerifyOtpComponent(IDMComponent component) {
        super(component, "native$verifyOtp");
        buttonEnabled = new ChangeAwareLiveData<>();
        buttonEnabled.setValue(false);
        hintText = new ChangeAwareLiveData<>();
        initCountDown();
        regexRules = ValidationKt.buildValidationRules(component, "otpTxtInput");
    }

    public void sendCode(Context context) {
        // Without an engine the call does nothing; the context argument is not used.
        if (null == engine) {
            return;
        }
        writeFields("action", "TRIGGER");
        EventContext eventContext = new EventContext();
        eventContext.setId(2004);
        sendEvent(eventContext);
        resultData.postValue(new Event2<>(this));
    }

    public final void initCountDown() {
        // A countDown of 60 gives 60000 ms. The live value is seeded with it, so the full time is
        // shown before the timer starts.
        long countDownMil = getCountDownMillis();
        countDownSeconds.setValue(countDownMil);
        // A zero or missing countDown leaves countDownTimer null, so startCountDown only flips the
        // idle flag.
        if (countDownMil > 0) {
            // Ticks every 1000 ms, and the live value holds the remaining milliseconds.
            countDownTimer = new CountDownTimer(countDownMil, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownSeconds.setValue(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // The last tick need not be exactly zero, so onFinish sets 0 explicitly.
                    countDownSeconds.setValue(0L);
                }
            };
        }
    }

    public void startCountDown() {
        if (countDownIdle) {
            countDownIdle = false;
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }

    @Override
    public LiveData<Event2<PaymentFloor>> getPaymentResult() {
        return resultData;
    }

    public boolean isCanRetry() {
        // getBooleanValue gives false for a missing key.
        return getFields().getBooleanValue("canRetry");
    }

    public void cancel(Context context) {
        // Without an engine nothing is written or posted.
        if (null == engine) {
            return;
        }
        writeFields("action", "CANCEL");
        EventContext eventContext = new EventContext();
        eventContext.setId(2004);
        sendEvent(eventContext);
        resultData.postValue(new Event2<>(this));
    }


    public void submitCode(Context context, String input) {
        // Empty or null input stops here, with the tip string as the hint and no event sent.
        if (!isInputFilled(input)) {
            getButtonEnabledLive().setValue(true);
            String tip = context.getString(R.string.payment_result_otp_input_sms_code_tip);
            getHintLive().setValue(tip);
            return;
        }
        // Null means every rule passed; otherwise the returned rule's msg becomes the hint.
        RegexItemData validationRule = ValidationKt.findFailingRegex(input, regexRules);
        boolean allValid = validationRule == null;

        if (allValid) {
            getButtonEnabledLive().setValue(false);
            getHintLive().setValue(null);
        } else {
            getButtonEnabledLive().setValue(true);
            getHintLive().setValue(validationRule.msg);
        }
        // The input is written under otpTxtInput, the key the rules were built for, before action
        // PAY and the event.
        if (allValid) {
            writeFields("otpTxtInput", input);
            writeFields("action", "PAY");
            EventContext eventContext = new EventContext();
            eventContext.setId(2004);
            sendEvent(eventContext);
            resultData.postValue(new Event2<>(this));
        }

    }

    public boolean isInputFilled(String s) {
        return !TextUtils.isEmpty(s);
    }

    public String getContent() {
        if (getFields().containsKey("content")) {
            return getFields().getString("content");
        }
        return null;
    }

    public ChangeAwareLiveData<Long> getCountDownLive() {
        return countDownSeconds;
    }

    public long getCountDownMillis() {
        // A missing key gives 0; multiplying by 1000L in long keeps large second counts from
        // overflowing int.
        return getFields().getIntValue("countDown") * 1000L;
    }

    public ChangeAwareLiveData<String> getHintLive() {
        return hintText;
    }

    public ChangeAwareLiveData<Boolean> getButtonEnabledLive() {
        return buttonEnabled;
    }

    public String getInputFormat() {
        if (getFields().containsKey("inputFormat")) {
            return getFields().getString("inputFormat");
        }
        return null;
    }

    public String getInputHint() {
        if (getFields().containsKey("inputHint")) {
            return getFields().getString("inputHint");
        }
        return null;
    }

    public String getKeyboardType() {
        if (getFields().containsKey("keyboardType")) {
            return getFields().getString("keyboardType");
        }
        return null;
    }

    public String getPhoneNumber() {
        // Reads the key directly, so a missing key gives null.
        return getFields().getString("phoneNumber");
    }

    public ChangeAwareLiveData<String> getInputErrorLive() {
        return inputError;
    }


}
