/*
 * Shared state and checks for a card verification floor tagged native$verifyCard. The view writes
 * card number and expiry text into the ChangeAwareLiveData fields. validateCardNo and
 * validateExpiry check that text with UltronCreditCardValidationUtil and publish error flags,
 * while the getters supply hints, limits and the current date from the component's fields. cancel
 * writes action CANCEL, sends event 2004 and posts to resultData, which getPaymentResult exposes.
 * handleEvent answers verify_card_confirm from the last card number error flag.
 */
package app.floor.model2;

import androidx.lifecycle.LiveData;

import com.alibaba.global.payment.ui.pojo.CardExpiryDateValidationData;
import com.alibaba.global.payment.ui.utils.CardTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCardFieldValidationErrorTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCreditCardValidationUtil;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.data.event.Event2;
import app.payment.submit.wrapper.EventData;
import payment.event.EventContext;

/**
 * this component only carry fields and hold some operation method
 * give fields out ⬇️
 * 1. currentMonth: current month
 * 2. permToken: token
 * 3. limitYear
 * 4. cardNoHint : card number hint
 * 5. currentYear: current year
 * 6. content: prompt string
 * 7. expiredDateHint: expired date hint
 * 8. needVerifyCardNo : boolean
 * 9. needVerifyExpiredDate : boolean
 * 10. cardImgUrl
 **/
public abstract class VerifyCardBaseComponent extends PaymentFloor implements PaymentResultSource {
    public androidx.lifecycle.MutableLiveData<Event2<PaymentFloor>> resultData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * All live fields are null until initLiveData runs, which the constructor does.
     */
    public ChangeAwareLiveData<String> expiryDate;
    public ChangeAwareLiveData<Boolean> expiryVisible;
    public ChangeAwareLiveData<String> cardNo;
    public ChangeAwareLiveData<Boolean> cardNoError;
    public ChangeAwareLiveData<CardTypeEnum> cardType;
    public ChangeAwareLiveData<Boolean> expiryError;
    public ChangeAwareLiveData<Boolean> confirmEnabled;

    /**
     * Final so a subclass cannot change what the base constructor runs. Calling it again replaces
     * every live field with a new empty one, so observers of the old objects stop getting updates.
     */
    public final void initLiveData() {
        cardNo = new ChangeAwareLiveData<>();
        cardType = new ChangeAwareLiveData<>();
        confirmEnabled = new ChangeAwareLiveData<>();
        cardNoError = new ChangeAwareLiveData<>();
        expiryDate = new ChangeAwareLiveData<>();
        expiryError = new ChangeAwareLiveData<>();
        expiryVisible = new ChangeAwareLiveData<>();
    }

    public boolean isNeedVerifyCardNo() {
        // True only when the key exists and its string form is "true" in any case, such as "TRUE"
        // or a Boolean true; "1" or a missing key gives false.
        boolean needVerifyCardNo = getFields().containsKey("needVerifyCardNo")
                && Boolean.TRUE.toString().equalsIgnoreCase(getFields().getString("needVerifyCardNo"));
        return needVerifyCardNo;
    }

    public boolean isNeedVerifyExpiredDate() {
        boolean needVerifyExpiredDate = getFields().containsKey("needVerifyExpiredDate")
                && Boolean.TRUE.toString().equalsIgnoreCase(getFields().getString("needVerifyExpiredDate"));
        return needVerifyExpiredDate;
    }

    public VerifyCardBaseComponent(IDMComponent component) {
        super(component, "native$verifyCard");
        initLiveData();
    }


    @Override
    public boolean handleEvent(EventData event) {
        // Returns true when the last validateCardNo found the number invalid, and false when it
        // was valid or never run; this event never reaches super.handleEvent.
        if ("verify_card_confirm".equals(event.getEventType())) {
            //confirm
            if (cardNoError.getValue() != null) {
                return cardNoError.getValue();
            }
            return false;
        } else if ("selected_collect_data".equals(event.getEventType())) {
            //selectedCollectData is left to the parent
        }
        return super.handleEvent(event);
    }

    @Override
    public LiveData<Event2<PaymentFloor>> getPaymentResult() {
        return resultData;
    }

    public void cancel() {
        // Without an engine nothing is recorded, written or posted.
        if (null == engine) {
            return;
        }
        // record() runs before action is overwritten.
        record();
        writeFields("action", "CANCEL");
        EventContext eventContext = new EventContext();
        eventContext.setId(2004);
        sendEvent(eventContext);
        resultData.postValue(new Event2<>(this));
    }

    public boolean validateCardNo() {
        String cardNoStr = cardNo.getValue();

        // Spaces are stripped, so a formatted "4111 1111 1111 1111" is checked as digits only; a
        // null number is passed on as null.
        if (null != cardNoStr) {
            cardNoStr = cardNoStr.replace(" ", "");
        }
        boolean valid = UltronCreditCardValidationUtil.validateCardNumber(cardNoStr, null)
                == UltronCardFieldValidationErrorTypeEnum.SUCCESS;
        //show error when the card number is invalid
        cardNoError.setValue(!valid);
        return valid;
    }


    public boolean validateExpiry() {
        String expiryStr = expiryDate.getValue();
        String expiryMonth = "";
        String expiryYear = "";
        if (null != expiryStr) {
            // Text like " 12/27 " gives month "12" and year "27"; "12/" or text with no slash
            // leaves the year empty, and "/27" gives an empty month.
            String[] split = expiryStr.trim().split("/");
            if (null != split) {
                if (split.length >= 1 && split[0] != null) {
                    expiryMonth = split[0];
                }
                if (split.length >= 2 && split[1] != null) {
                    expiryYear = split[1];
                }
            }
        }

        // Limit year and current month and year come from fields and are null when their keys are
        // absent.
        CardExpiryDateValidationData validationData = new CardExpiryDateValidationData();
        validationData.limitYear = getLimitYear();
        validationData.currentMonth = getCurrentMonth();
        validationData.currentYear = getCurrentYear();

        boolean valid = UltronCardFieldValidationErrorTypeEnum.SUCCESS
                .equals(UltronCreditCardValidationUtil.validateExpiryDate(expiryMonth, expiryYear, validationData));
        //show error when the expiry date is invalid
        expiryError.setValueIfChanged(!valid, true);
        return valid;
    }

    public String getContent() {
        if (getFields().containsKey("content")) {
            return getFields().getString("content");
        }
        return null;
    }

    public String getCurrentMonth() {
        if (getFields().containsKey("currentMonth")) {
            return getFields().getString("currentMonth");
        }
        return null;
    }

    public String getCurrentYear() {
        if (getFields().containsKey("currentYear")) {
            return getFields().getString("currentYear");
        }
        return null;
    }

    /**
     * Uses the same split as validateExpiry, and returns "" rather than null when no date is set.
     */
    public String getExpiryMonth() {
        String s = expiryDate.getValue();
        if (null != s) {
            String[] split = s.trim().split("/");
            if (null != split && split.length >= 1 && split[0] != null) {
                return split[0];
            }
        }
        return "";
    }

    /**
     * Returns "" for text with no slash, such as "12".
     */
    public String getExpiryYear() {
        String s = expiryDate.getValue();
        if (null != s) {
            String[] split = s.trim().split("/");
            if (null != split && split.length >= 2 && split[1] != null) {
                return split[1];
            }
        }
        return "";
    }

    public String getExpiredDateHint() {
        if (getFields().containsKey("expiredDateHint")) {
            return getFields().getString("expiredDateHint");
        }
        return null;
    }

    public String getCardNoHint() {
        if (getFields().containsKey("cardNoHint")) {
            return getFields().getString("cardNoHint");
        }
        return null;
    }

    public String getCardImgUrl() {
        if (getFields().containsKey("cardImgUrl")) {
            return getFields().getString("cardImgUrl");
        }
        return null;
    }

    public String getLimitYear() {
        if (getFields().containsKey("limitYear")) {
            return getFields().getString("limitYear");
        }
        return null;
    }

    public String getPermToken() {
        if (getFields().containsKey("permToken")) {
            return getFields().getString("permToken");
        }
        return null;
    }

    /**
     * Unlike the other getters, this reads any key directly; a missing key gives null.
     */
    public String getField(String key) {
        return getFields().getString(key);
    }

    /**
     * These getters return the same objects that initLiveData created.
     */
    public ChangeAwareLiveData<CardTypeEnum> getCardTypeLive() {
        return cardType;
    }

    public ChangeAwareLiveData<Boolean> getExpiryVisibleLive() {
        return expiryVisible;
    }

    public ChangeAwareLiveData<Boolean> getExpiryErrorLive() {
        return this.expiryError;
    }

    public ChangeAwareLiveData<String> getExpiryLive() {
        return this.expiryDate;
    }

    public ChangeAwareLiveData<Boolean> getCardNoErrorLive() {
        return this.cardNoError;
    }

    public ChangeAwareLiveData<Boolean> getConfirmEnabledLive() {
        return this.confirmEnabled;
    }

    public ChangeAwareLiveData<String> getCardNoLive() {
        return this.cardNo;
    }

}
