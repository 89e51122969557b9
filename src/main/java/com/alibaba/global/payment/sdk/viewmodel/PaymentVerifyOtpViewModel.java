/*
 * Backs an OTP entry step under native$verifyOtp, holding LiveData for the error message, input
 * text, countdown and error flag, and reading its settings from the component's fields. The
 * constructor seeds countDownSeconds with the countdown in milliseconds and creates a timer only
 * for a positive duration. It also collects the validation regexes aimed at otpTxtInput from the
 * component's validate JSON. startCountDown runs that timer at most once. verifyOtp checks input
 * against the collected rules before writing the code and action PAY and sending event 2004.
 * trigger and cancel send the same event with actions TRIGGER and CANCEL.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import app.config.online.JsonUtils;
import com.taobao.tmoversea.android.R;
import app.floor.model2.ChangeAwareLiveData;
import internal.shared.payment.cashier.core.observable.OtpCountDownTimer;
import payment.event.EventContext;

import com.alibaba.global.payment.sdk.viewmodel.pojo.RegexItemData;
import com.alibaba.global.payment.sdk.viewmodel.pojo.V3ValidInfo;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PaymentVerifyOtpViewModel extends PaymentFloorViewModel {

    public ChangeAwareLiveData<String> otpMessage;

    public ChangeAwareLiveData<String> otpInputMessage;
    public ChangeAwareLiveData<Long> countDownSeconds;
    /**
     * Set to true when the last input was rejected and to false when it passed, so it works as an
     * error flag.
     */
    public ChangeAwareLiveData<Boolean> inputValid;

    public CountDownTimer timer;
    /**
     * Cleared on the first startCountDown call so later calls do not restart the timer.
     */
    public boolean countDownPending = true;

    /**
     * Stays null when the validate data holds no usable rule for otpTxtInput.
     */
    public List<RegexItemData> regexItems;

    public PaymentVerifyOtpViewModel(IDMComponent component) {
        super(component, "native$verifyOtp");

        inputValid = new ChangeAwareLiveData<>();
        countDownSeconds = new ChangeAwareLiveData<>();
        otpInputMessage = new ChangeAwareLiveData<>();
        inputValid.setValueIfChanged(false, false);

        otpMessage = new ChangeAwareLiveData<>();
        long countDownMillis = getCountDownMillis();

        // The value stored is in milliseconds, for example 60000 for a countDown of 60.
        countDownSeconds.setValueIfChanged(countDownMillis, false);

        // With a zero or negative duration, timer stays null and startCountDown then starts
        // nothing.
        if (countDownMillis > 0) {
            timer = new OtpCountDownTimer(this, countDownMillis, 1000);
        }
        regexItems = null;
        if (component.getData() != null && !TextUtils.isEmpty("otpTxtInput")) {
            String validateJson = component.getData().getString("validate");

            if (!TextUtils.isEmpty(validateJson)) {
                try {
                    V3ValidInfo validValue = JsonUtils.parseObject(validateJson, V3ValidInfo.class);
                    // Rules are read only when all three lists are non-empty and of equal size,
                    // because each index pairs a field name, a message and a regex.
                    if (validValue != null &&
                            validValue.fieldsList != null &&
                            !validValue.fieldsList.isEmpty() &&
                            validValue.msgList != null &&
                            !validValue.msgList.isEmpty() &&
                            validValue.regexList != null &&
                            !validValue.regexList.isEmpty() &&
                            validValue.fieldsList.size() == validValue.msgList.size() &&
                            validValue.msgList.size() == validValue.regexList.size()
                            ) {

                        for (int i = 0; i < validValue.fieldsList.size(); i++) {
                            String fieldName = validValue.fieldsList.get(i);

                            // Entries for other field names are ignored.
                            if (TextUtils.equals(fieldName, "otpTxtInput")) {

                                String regex = validValue.regexList.get(i);
                                String msg = validValue.msgList.get(i);

                                // A rule missing either its regex or its message is skipped rather
                                // than stored half-filled.
                                if (TextUtils.isEmpty(regex) || TextUtils.isEmpty(msg)) {
                                    continue;
                                } else {
                                    if (regexItems == null) {
                                        // Created only on the first kept rule, sized to the field
                                        // list as an upper bound.
                                        regexItems = new ArrayList<>(validValue.fieldsList.size());
                                    }
                                    RegexItemData regexItemData = new RegexItemData();
                                    regexItemData.msg = msg;
                                    regexItemData.regex = regex;
                                    regexItems.add(regexItemData);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged. regexItems keeps whatever was built so far,
                    // and stays null when parsing itself fails.
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Reads the canRetry field as a boolean.
     */
    public boolean canRetry() {
        return getFields().getBooleanValue("canRetry");
    }

    public ChangeAwareLiveData<Long> getCountDownSeconds() {
        return countDownSeconds;
    }

    /**
     * Converts whole seconds to milliseconds, for example 30 to 30000. The multiplication is done
     * in long, so large values do not overflow int.
     */
    public long getCountDownMillis() {
        return getFields().getIntValue("countDown") * 1000L;
    }

    public ChangeAwareLiveData<String> getOtpMessage() {
        return otpMessage;
    }

    public ChangeAwareLiveData<Boolean> getInputValid() {
        return inputValid;
    }

    public String getInputFormat() {
        String format = null;
        if(getFields().containsKey("inputFormat"))
            format = getFields().getString("inputFormat");
        return format;
    }

    public String getInputHint() {
        String hint = null;
        if (getFields().containsKey("inputHint")) {
            hint = getFields().getString("inputHint");
        }
        return hint;
    }

    public String getKeyboardType() {
        String type = null;
        if (getFields().containsKey("keyboardType")) {
            type = getFields().getString("keyboardType");
        }
        return type;
    }

    public String getPhoneNumber() {
        return getFields().getString("phoneNumber");
    }

    public ChangeAwareLiveData<String> getOtpInputMessage() {
        return otpInputMessage;
    }


    /**
     * Same flow as the card form's cancel but without a record call, and it does nothing without
     * an engine.
     */
    public void cancel() {
        if (engine == null) {
            return;
        }
        writeFields("action", "CANCEL");
        EventContext event = new EventContext();
        event.setId(2004);
        sendEvent(event);
    }

    /**
     * Sends the same event as cancel and verifyOtp; only the action field tells the receiver which
     * one happened.
     */
    public void trigger() {
        if (engine == null) {
            return;
        }
        writeFields("action", "TRIGGER");
        EventContext event = new EventContext();
        event.setId(2004);
        sendEvent(event);
    }

    /**
     * Starts the timer at most once per instance, even when called repeatedly.
     */
    public void startCountDown() {
        if (countDownPending) {
            countDownPending = false;
            if (timer != null) {
                timer.start();
            }
        }
    }

    /**
     * Rejects empty input with a fixed tip, then reports the message of the first rule the code
     * fails. Only input that passes every rule is written and submitted.
     */
    public void verifyOtp(Context context, String otp) {

        // 0.判空
        if (!isInputNotEmpty(otp)) {
            // Empty or null input sets the error flag and returns before any regex is run.
            getInputValid().setValueIfChanged(true, false);
            String message = context.getString(R.string.payment_result_otp_input_sms_code_tip);
            getOtpMessage().setValueIfChanged(message, false);

            return;
        }

        // 找出第一个不匹配的表达式，全部匹配则为 null
        RegexItemData regexItemData = null;
        // With no collected rules, any non-empty code passes.
        if (regexItems != null && !regexItems.isEmpty()) {
            for (RegexItemData item : regexItems) {
                if (item != null && !TextUtils.isEmpty(item.regex)) {
                    try {
                        // matches needs the whole code to fit the pattern; for example "\d{6}"
                        // rejects "12345" and "1234567".
                        if (!Pattern.compile(item.regex).matcher(otp).matches()) {
                            regexItemData = item;
                            break;
                        }
                    } catch (Exception e) {
                        // A regex that fails to compile is logged and treated as passed, so the
                        // loop moves on to the next rule.
                        e.printStackTrace();
                    }
                }
            }
        }
        boolean inputVerifyValid = false;
        // Clears the error flag and message on success, so a message left by an earlier attempt
        // disappears.
        if (regexItemData == null) {
            inputVerifyValid = true;
            getInputValid().setValueIfChanged(false, false);
            getOtpMessage().setValueIfChanged(null, false);
        } else {
            getInputValid().setValueIfChanged(true, false);
            getOtpMessage().setValueIfChanged(regexItemData.msg, false);
            inputVerifyValid = false;
        }

        if (inputVerifyValid) {
            // The code and action are written before the event is sent.
            writeFields("otpTxtInput", otp);
            writeFields("action", "PAY");
            EventContext event = new EventContext();
            event.setId(2004);
            sendEvent(event);
        }
    }

    public boolean isInputNotEmpty(String input) {
        return  !TextUtils.isEmpty(input);
    }

    public String getContent() {
        String desc = null;
        if (getFields().containsKey("content")) {
            desc = getFields().getString("content");
        }
        return desc;
    }
}
