/*
 * Holds the state of an add-card form as live data: a value, an error-visible flag and a focus
 * flag per input, plus a save-card checkbox, configured by the component's fields parsed as
 * AddCardData. Attaching to an engine whose context is a LifecycleOwner registers observers that
 * copy every edit into a CreditCardLocalCachedData kept in the floor store under cacheKey. The
 * same step restores values already cached there, so the form refills when it is rebuilt for the
 * same component id. When the card number loses focus, a card bin record is built and sent as
 * event 2001, and a later "card_bin_fetch_success" event sets the brand. handleEvent also
 * validates every field on "selected_dispatch_done" and packs the user's input into the event
 * params on "selected_collect_data".
 */
package com.alibaba.global.payment.sdk.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import payment.core.PaymentEnvironment;
import cache.store.DataStore;
import cache.store.StoreProvider;
import payment.event.EventContext;
import app.payment.submit.wrapper.EventData;
import app.payment.submit.wrapper.EventFilter;
import app.checkout.submit.PreStepRequest;
import app.checkout.submit.CheckResultRequest;
import app.floor.model.ComponentState;
import app.floor.model2.ChangeAwareLiveData;

import com.alibaba.global.payment.sdk.viewmodel.cache.CreditCardLocalCachedData;
import com.alibaba.global.payment.sdk.viewmodel.pojo.AddCardData;
import com.alibaba.global.payment.sdk.viewmodel.pojo.CardBinInfoData;
import com.alibaba.global.payment.sdk.viewmodel.pojo.CardBrandItem;
import com.alibaba.global.payment.sdk.viewmodel.pojo.CreditCardUserInputData;
import com.alibaba.global.payment.ui.pojo.CardExpiryDateValidationData;
import com.alibaba.global.payment.ui.utils.CardTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCardFieldValidationErrorTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCreditCardValidationUtil;
import com.taobao.android.ultron.common.model.IDMComponent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

public class PaymentAddCardViewModel extends PaymentFloorViewModel implements EventFilter {
    /**
     * Key of this form's cached entry in the floor store, derived from the component id; for
     * example, id "42" gives "cacheable_id_42".
     */
    public String cacheKey;
    /**
     * Stays null when the component has no fields or parsing throws; every reader in this class
     * checks for null before using it.
     */
    public AddCardData addCardData;
    public IDMComponent component;

    /**
     * The error-visible flags in the groups below are written only by the validation branch of
     * handleEvent; the value fields are also restored from the cache in onAttachedEngine.
     */
    public ChangeAwareLiveData<String> cardNumberField;
    public ChangeAwareLiveData<CardTypeEnum> cardBrandField;
    public ChangeAwareLiveData<Boolean> cardNumberErrorVisible;
    public ChangeAwareLiveData<Boolean> cardNumberFocused;

    public ChangeAwareLiveData<String> cardHolderField;
    public ChangeAwareLiveData<Boolean> cardHolderErrorVisible;
    public ChangeAwareLiveData<Boolean> cardHolderFocused;

    public ChangeAwareLiveData<String> expireDateField;
    public ChangeAwareLiveData<Boolean> expireDateErrorVisible;
    public ChangeAwareLiveData<Boolean> expireDateFocused;
    public ChangeAwareLiveData<String> cvv2Field;
    public ChangeAwareLiveData<Boolean> cvv2ErrorVisible;
    public ChangeAwareLiveData<Boolean> cvv2Focused;
    /**
     * Given a value in onAttachedEngine, either from the cached record or, for a fresh record,
     * from addCardData.saveCard.
     */
    public ChangeAwareLiveData<Boolean> saveCardChecked;

    public PaymentAddCardViewModel(IDMComponent data) {
        super(data, "native$addCard");
        component = data;
        // Parsing goes through a JSON string round trip, and any exception is printed and
        // swallowed, so construction still succeeds with addCardData left null.
        if (data.getFields() != null) {
            try {
                addCardData = com.alibaba.fastjson.JSON.parseObject(data.getFields().toJSONString(), AddCardData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cacheKey = "cacheable_id_" + data.getId();
        // Every field starts with no value, and none is observed until onAttachedEngine runs.
        cardNumberField = new ChangeAwareLiveData<>();
        cardBrandField = new ChangeAwareLiveData<>();
        cardNumberErrorVisible = new ChangeAwareLiveData<>();
        cardNumberFocused = new ChangeAwareLiveData<>();
        cardHolderField = new ChangeAwareLiveData<>();
        cardHolderErrorVisible = new ChangeAwareLiveData<>();
        expireDateFocused = new ChangeAwareLiveData<>();
        expireDateField = new ChangeAwareLiveData<>();
        expireDateErrorVisible = new ChangeAwareLiveData<>();
        cvv2Focused = new ChangeAwareLiveData<>();
        cvv2Field = new ChangeAwareLiveData<>();
        cvv2ErrorVisible = new ChangeAwareLiveData<>();
        cardHolderFocused = new ChangeAwareLiveData<>();
        saveCardChecked = new ChangeAwareLiveData<>();

    }

    /**
     * Called by cardBinQueryListener when the card number loses focus. It returns silently when
     * there is no engine, no AddCardData or no acceptable number. Otherwise it sends event 2001
     * through the engine's event handler, carrying the component and the bin data under
     * "query_card_bin_data".
     */
    public static void dispatchCardBinQuery(PaymentAddCardViewModel viewModel){
        // dispatch card bin query event
        if(viewModel.engine == null
                || viewModel.addCardData == null){
            return;
        }
        CardBinInfoData cardBinInfoData = viewModel.buildCardBinData();
        if(cardBinInfoData == null){
            return;
        }
        EventContext paymentEvent = new EventContext();
        paymentEvent.setComponent(viewModel.component);
        paymentEvent.putParam("query_card_bin_data", cardBinInfoData);

        paymentEvent.setId(2001);
        viewModel.engine.getEventHandler().dispatch(paymentEvent);
    }

    /**
     * Returns null unless the number passes validateCardNumber against the brands listed in
     * addCardData. For example, "4111 1111 1111 1111" with prefixIndexLength 6 gives
     * fullCardNumber "4111111111111111" and cardBinSixPrefix "411111". The brand is detected from
     * the full space-stripped number, not from the bin.
     */
    public final CardBinInfoData buildCardBinData() {
        // check whether can query card bin
        if (addCardData == null) {
            return null;
        }
        String cardNumber = cardNumberField.getValue();
        if (TextUtils.isEmpty(cardNumber)) {
            return null;
        }
        UltronCardFieldValidationErrorTypeEnum result = UltronCreditCardValidationUtil.validateCardNumber(
                cardNumber,
                CardBrandItem.convertToBrandStringList(addCardData.cardBrandItemList)
        );


        if (result != UltronCardFieldValidationErrorTypeEnum.SUCCESS) {
            return null;
        }
        // card number valid, query card bin type
        String prefixNumber = cardNumber.replace(" ", "");
        String cardBin = prefixNumber;
        // With a prefixIndexLength of zero or less, or a number no longer than that limit, the
        // whole stripped number is used as the bin.
        if (cardBin != null && addCardData.prefixIndexLength > 0) {
            if (cardBin.length() > addCardData.prefixIndexLength) {
                cardBin = cardBin.substring(0, addCardData.prefixIndexLength);
            }
        }
        CardBinInfoData miniCardInfo = new CardBinInfoData();
        miniCardInfo.fullCardNumber = prefixNumber;
        miniCardInfo.cardBinSixPrefix = cardBin;
        String cardBrand = UltronCreditCardValidationUtil.detectCardType(
                prefixNumber).getValue();
        miniCardInfo.cardBrand = cardBrand;

        return miniCardInfo;
    }

    public AddCardData getAddCardData() {
        return addCardData;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * The store creates and registers an empty entry on first access. Callers therefore get null
     * only when there is no engine or cache store.
     */
    public final DataStore getCachedEntry() {
        PaymentEnvironment paymentEngine = getPaymentEngine();
        if (paymentEngine == null) {
            return null;
        }
        // The lookup is by cacheKey, so the entry belongs to the component id rather than to this
        // instance.
        StoreProvider cache = paymentEngine.getFloorStore().getStoreProvider();
        if (cache == null) {
            return null;
        }
        String cacheKey = getCacheKey();
        return cache.getStore(cacheKey);
    }

    /**
     * Returns null when there is no entry or the "key_add_card" slot holds anything other than
     * CreditCardLocalCachedData.
     */
    public final CreditCardLocalCachedData findCachedCardData() {
        DataStore cacheEntry = getCachedEntry();
        if (cacheEntry == null) {
            return null;
        }
        // An absent key yields null here, which the instanceof check below turns into a null
        // result.
        Object cardData = cacheEntry.getOrDefault("key_add_card", null);
        if (cardData == null) {
            cardData = null;
        }

        if (cardData != null && cardData instanceof CreditCardLocalCachedData) {
            return (CreditCardLocalCachedData) cardData;
        }
        return null;
    }

    public ChangeAwareLiveData<CardTypeEnum> getCardBrandField() {
        return cardBrandField;
    }

    public ChangeAwareLiveData<Boolean> getCvv2Focused() {
        return cvv2Focused;
    }

    public ChangeAwareLiveData<String> getExpireDateField() {

        return expireDateField;
    }

    public ChangeAwareLiveData<Boolean> getExpireDateErrorVisible() {
        return expireDateErrorVisible;
    }

    public ChangeAwareLiveData<Boolean> getExpireDateFocused() {
        return expireDateFocused;
    }

    public ChangeAwareLiveData<String> getCardHolderField() {
        return cardHolderField;
    }

    public ChangeAwareLiveData<Boolean> getCardHolderErrorVisible() {
        return cardHolderErrorVisible;
    }

    public ChangeAwareLiveData<Boolean> getCardNumberFocused() {
        return cardNumberFocused;
    }

    public ChangeAwareLiveData<Boolean> getCardNumberErrorVisible() {
        return cardNumberErrorVisible;
    }

    public ChangeAwareLiveData<String> getCardNumberField() {
        return cardNumberField;
    }

    public ChangeAwareLiveData<Boolean> getCardHolderFocused() {
        return cardHolderFocused;
    }

    public ChangeAwareLiveData<String> getCvv2Field() {
        return cvv2Field;
    }

    public ChangeAwareLiveData<Boolean> getCvv2ErrorVisible() {
        return cvv2ErrorVisible;
    }

    public ChangeAwareLiveData<Boolean> getSaveCardChecked() {
        return saveCardChecked;
    }

    /**
     * Without parsed AddCardData the save-card option is reported as hidden.
     */
    public boolean isSaveCardVisible() {
        if (addCardData != null) {
            return addCardData.saveCardVisible;
        }
        return false;
    }

    /**
     * Both overrides only delegate to the parent; this form's own field checks run in handleEvent
     * on "selected_dispatch_done".
     */
    @Override
    public ComponentState validate() {
        return super.validate();
    }

    @Override
    public void collectData() {
        super.collectData();
    }

    @Override
    public boolean handleEvent(EventData eventFilter) {
        if (TextUtils.equals("card_bin_fetch_success", eventFilter.getEventType())) {
            // 更新当前卡品牌
            if (eventFilter.params != null
                    && eventFilter.params.get("event_alipay_card_bin_query_params_key") != null) {
                Object ret = eventFilter.params.get("event_alipay_card_bin_query_params_key");
                if (ret != null && ret instanceof CardBinInfoData) {
                    CardBinInfoData modelData = (CardBinInfoData) ret;
                    CardTypeEnum cardTypeEnum = CardTypeEnum.parseFromCardBrand(modelData.cardBrand);
                    if (cardBrandField != null) {
                        cardBrandField.setValueIfChanged(cardTypeEnum, false);
                    }
                }
            }
            return true;
        } else if (TextUtils.equals("selected_dispatch_done", eventFilter.getEventType())) {
            // The card number is stripped of spaces before validation; without addCardData, a null
            // brand list is passed to the validator.
            String cardNumber = cardNumberField.getValue();
            if (cardNumber != null) {
                cardNumber = cardNumber.replace(" ", "");
            }
            UltronCardFieldValidationErrorTypeEnum result = UltronCreditCardValidationUtil.validateCardNumber(
                    cardNumber,
                    CardBrandItem.convertToBrandStringList(addCardData != null ? addCardData.cardBrandItemList : null)
            );
            boolean cardNumberValid = result == UltronCardFieldValidationErrorTypeEnum.SUCCESS;
            // Each error flag is set whatever the other results are, so every invalid field shows
            // its error at the same time.
            cardNumberErrorVisible.setValueIfChanged(!cardNumberValid, false);
            String holderName = cardHolderField.getValue();
            // Any non-empty holder text passes, including text made only of spaces.
            boolean holderNameValid = !TextUtils.isEmpty(holderName);
            cardHolderErrorVisible.setValueIfChanged(!holderNameValid, false);

            boolean cardAreaValid = cardNumberValid & holderNameValid;
            String expireValue = expireDateField.getValue();
            if (expireValue != null) {
                expireValue = expireValue.trim();
            }
            String month = "";
            String year = "";
            if (expireValue != null) {
                // The text is split on "/": for example, "08/27" gives month "08" and year "27".
                // Text without a slash becomes the month with an empty year.
                String[] dateArray = expireValue.split("/");
                if (dateArray != null) {
                    if (dateArray.length >= 1 && dateArray[0] != null) {
                        month = dateArray[0];
                    }
                    if (dateArray.length >= 2 && dateArray[1] != null) {
                        year = dateArray[1];
                    }
                }
            }
            boolean expireDateValid = false;
            // The expiry date stays invalid when it is empty or when addCardData is missing,
            // because the current month, current year and limit year all come from addCardData.
            if (!TextUtils.isEmpty(expireValue) && addCardData != null) {

                CardExpiryDateValidationData data = new CardExpiryDateValidationData();
                data.currentMonth = addCardData.currentMonth;
                data.currentYear = addCardData.currentYear;
                data.limitYear = addCardData.limitYear;
                UltronCardFieldValidationErrorTypeEnum expiredResult
                        = UltronCreditCardValidationUtil.validateExpiryDate(month, year, data);
                expireDateValid = expiredResult == UltronCardFieldValidationErrorTypeEnum.SUCCESS;
            }
            expireDateErrorVisible.setValueIfChanged(!expireDateValid, false);
            cardAreaValid = cardAreaValid & expireDateValid;
            // The CVV is checked against whatever brand cardBrandField holds, which is still null
            // if no bin result has arrived.
            CardTypeEnum cardTypeEnum = cardBrandField.getValue();
            String cvv2 = cvv2Field.getValue();
            if (cvv2 != null) {
                cvv2 = cvv2.trim();
            }
            boolean cvvVaild = !TextUtils.isEmpty(cvv2);
            if (cvvVaild) {
                cvvVaild = UltronCreditCardValidationUtil.validateSecurityCode(cvv2, cardTypeEnum)
                        == UltronCardFieldValidationErrorTypeEnum.SUCCESS;
            }
            cvv2ErrorVisible.setValueIfChanged(!cvvVaild, false);
            if (cardAreaValid & cvvVaild) {
                return true;
            }
            return false;
        } else if (TextUtils.equals("selected_collect_data", eventFilter.getEventType())) {
            // The card number is trimmed and has its spaces removed, or is null when empty; the
            // brand is taken only when cardBrandField has a value, and the CVV is passed through
            // untrimmed.
            CreditCardUserInputData modelData = new CreditCardUserInputData();
            String cardNumber = !TextUtils.isEmpty(cardNumberField.getValue()) ? cardNumberField.getValue().trim().replace(" ", "") : null;
            modelData.cardNo = cardNumber;
            if (addCardData != null) {
                modelData.cardType = addCardData.assetType;
            }
            CardTypeEnum cardTypeEnum = cardBrandField.getValue();
            if (cardTypeEnum != null) {
                modelData.cardBrand = cardTypeEnum.getValue();
            }
            modelData.cvv2 = cvv2Field.getValue();
            String holderName = cardHolderField.getValue();
            if (holderName != null) {
                holderName = holderName.trim();
            }
            // The name is split on single spaces. "Jane Doe" gives "Jane"/"Doe". "Jane" alone
            // gives "Jane"/"Jane". "Jane Q Doe" gives "Jane"/"Q" and drops "Doe". "Jane  Doe" with
            // two spaces leaves an empty second token, so the last name falls back to "Jane".
            String[] names = holderName != null ? holderName.split(" ") : null;
            String firstName = "";
            String lastName = "";
            if (names != null) {
                if (names != null) {
                    if (names.length >= 1 && names[0] != null) {
                        firstName = names[0];
                    }
                    if (names.length >= 2 && names[1] != null) {
                        lastName = names[1];
                    }
                }
            }
            if (TextUtils.isEmpty(lastName)) {
                lastName = firstName;
            }
            modelData.firstName = firstName;
            modelData.lastName = lastName;
            // 月和年
            String expireValue = expireDateField.getValue();
            String month = "";
            String year = "";

            if (expireValue != null) {
                // The expiry date is split on "/" as in validation, but it is not trimmed first.
                String[] dateArray = expireValue.split("/");
                if (dateArray != null) {
                    if (dateArray.length >= 1 && dateArray[0] != null) {
                        month = dateArray[0];
                    }
                    if (dateArray.length >= 2 && dateArray[1] != null) {
                        year = dateArray[1];
                    }
                }
            }
            modelData.expiryMonth = month;
            modelData.expiryYear = year;

            // eventFilter.params must be non-null here, because it is written directly, unlike the
            // bin branch, which checks it.
            Map<String, Object> param = eventFilter.params;
            param.put("needExchangeTokenKey", true);
            param.put("userInputCreditCardDataKey", modelData);
            param.put("addCardUltronComponentDataKey", this.getData());

            // 添加卡时，写入是否保存卡
            IDMComponent component = this.getData();
            // saveCard is written into the component fields as "true" or "false", and an unset
            // checkbox counts as false.
            if (component != null) {
                component.record();
                String saveCardFieldValueStr = null;
                boolean saveCard = false;
                if (saveCardChecked.getValue() != null) {
                    saveCard = saveCardChecked.getValue();
                }
                saveCardFieldValueStr = Boolean.toString(saveCard);
                component.writeFields("saveCard", saveCardFieldValueStr);
            }
            return true;
        } else if (TextUtils.equals("get_selected_add_card_card_number_focus_data", eventFilter.getEventType())) {
            // When focused, the component and bin data are added to the params only if the number
            // is valid; an invalid number returns false and leaves the params untouched.
            Boolean focusObject = cardNumberFocused.getValue();
            if (focusObject != null) {
                if (focusObject) {
                    CardBinInfoData data = buildCardBinData();
                    if (data == null) {
                        return false;
                    }
                    eventFilter.params.put("addCardComponent", getData());
                    eventFilter.params.put("addCardNumberData", data);
                }
                return focusObject;
            }
        }

        return false;
    }

    /**
     * Nothing is observed, restored or cached unless the engine context is a LifecycleOwner.
     */
    @Override
    public void onAttachedEngine(PaymentEnvironment engine) {
        super.onAttachedEngine(engine);
        if (engine == null) {
            return;
        }
        PaymentEnvironment defaultEngine = engine;
        Context context = defaultEngine.getContext();
        if (!(context instanceof LifecycleOwner)) {
            return;
        }
        // All observers are bound to the context's lifecycle, so they stop with that owner.
        cardNumberField.observe((LifecycleOwner) context, cardNumberListener);
        cardBrandField.observe((LifecycleOwner) defaultEngine.getContext(), cardBrandListener);
        cardNumberFocused.observe((LifecycleOwner) defaultEngine.getContext(), cardBinQueryListener);
        cardHolderField.observe((LifecycleOwner) defaultEngine.getContext(), cardHolderListener);
        expireDateField.observe((LifecycleOwner) defaultEngine.getContext(), expireDateListener);
        cvv2Field.observe((LifecycleOwner) defaultEngine.getContext(), cvv2Listener);
        saveCardChecked.observe((LifecycleOwner) defaultEngine.getContext(), saveCardCheckedListener);

        // Restoring overwrites a field only with a non-empty cached value, apart from
        // saveCardChecked, which is always restored.
        CreditCardLocalCachedData viewData = findCachedCardData();
        if (viewData != null) {
            if (!TextUtils.isEmpty(viewData.cardNo)) {
                cardNumberField.setValueIfChanged(viewData.cardNo, false);
            }
            CardTypeEnum type = viewData.cardBrand;
            if (type != null) {
                cardBrandField.setValueIfChanged(type, false);
            }
            if (!TextUtils.isEmpty(viewData.cardHolderName)) {
                cardHolderField.setValueIfChanged(viewData.cardHolderName, false);
            }
            if (!TextUtils.isEmpty(viewData.expireDate)) {
                expireDateField.setValueIfChanged(viewData.expireDate, false);
            }
            if (!TextUtils.isEmpty(viewData.cvv2)) {
                cvv2Field.setValueIfChanged(viewData.cvv2, false);
            }
            saveCardChecked.setValueIfChanged(viewData.isSaveCardChecked, false);


        } else {
            // 缓存创建
            CreditCardLocalCachedData cachedData = new CreditCardLocalCachedData();
            AddCardData addCardData = this.getAddCardData();
            if (addCardData != null) {
                cachedData.isSaveCardChecked = !!addCardData.saveCard;
                saveCardChecked.setValueIfChanged(cachedData.isSaveCardChecked, false);
            }
            DataStore entry = this.getCachedEntry();
            if (entry != null) {
                entry.put("key_add_card", cachedData);
            }

        }

    }

    /**
     * Each listener copies its field into the cached record looked up at the moment of the change,
     * so a change made while no record exists is not cached.
     */
    public Observer<String> cardNumberListener = new Observer<String>() {
        @Override
        public void onChanged(String value) {
            CreditCardLocalCachedData data = getCachedCardData(PaymentAddCardViewModel.this);
            if (data != null) {
                data.cardNo = PaymentAddCardViewModel.this.cardNumberField.getValue();
            }
        }
    };

    public Observer<CardTypeEnum> cardBrandListener = new Observer<CardTypeEnum>() {
        @Override
        public void onChanged(CardTypeEnum cte) {
            CreditCardLocalCachedData data = getCachedCardData(PaymentAddCardViewModel.this);
            if (data != null) {
                data.cardBrand = cte;
            }
        }
    };

    public Observer<String> cardHolderListener = new Observer<String>() {
        @Override
        public void onChanged(String cardHolderName) {
            CreditCardLocalCachedData data = getCachedCardData(PaymentAddCardViewModel.this);
            if (data != null) {
                data.cardHolderName = cardHolderName;
            }
        }
    };

    public Observer<String> expireDateListener = new Observer<String>() {
        @Override
        public void onChanged(String expireDate) {

            CreditCardLocalCachedData data = getCachedCardData(PaymentAddCardViewModel.this);
            if (data != null) {
                data.expireDate = expireDate;
            }

        }
    };

    public Observer<String> cvv2Listener = new Observer<String>() {
        @Override
        public void onChanged(String cv2) {
            CreditCardLocalCachedData data = getCachedCardData(PaymentAddCardViewModel.this);
            if (data != null) {
                data.cvv2 = cv2;
            }
        }
    };

    public Observer<Boolean> saveCardCheckedListener = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean cardChecked) {
            CreditCardLocalCachedData data = getCachedCardData(PaymentAddCardViewModel.this);
            if (data != null) {
                // A null value is cached as unchecked.
                if (cardChecked != null && cardChecked) {
                    data.isSaveCardChecked = true;
                } else {
                    data.isSaveCardChecked = false;
                }
            }
        }
    };

    // query the card bin once the card number field loses focus
    public Observer<Boolean> cardBinQueryListener = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean cardFocused) {
            // A null focus value and gaining focus are both ignored; only losing focus dispatches
            // the query.
            if (cardFocused != null) {
                if (!cardFocused) {
                    dispatchCardBinQuery(PaymentAddCardViewModel.this);
                }
            }
        }
    };

    /**
     * Static entry point used by the anonymous listeners; it returns the same result as
     * findCachedCardData.
     */
    public static CreditCardLocalCachedData getCachedCardData(PaymentAddCardViewModel viewModel) {
        return viewModel.findCachedCardData();
    }

    /**
     * Wraps this view model in the request objects that the floor framework uses as its binder and
     * subscriber.
     */
    @Override
    public PreStepRequest createFloorBinder() {
        return new PreStepRequest<>(this);
    }

    @Override
    public CheckResultRequest createFloorSubscriber() {
        return new CheckResultRequest<>(this);
    }

}
