/*
 * Holds the add-card form as observable values for card number, holder name, expiry date, CVV,
 * save-card flag and card brand, and keeps them in step with a cached CreditCardLocalCachedData
 * stored under "key_add_card" in a per-component store. Once observeFields has bound a lifecycle
 * owner, observers copy each edit into that cached object, and syncCachedCardData pushes cached
 * values back into the live data when params, engine or store change. When the card number loses
 * focus, a card-bin query runs, writes prefix, brand and country into the component fields and
 * collectParams, and then posts this component on the payment-result live data. collectDataAsync
 * chains the bin query, a temporary-token request and a summary map for its callback, while engine
 * events select validation, input collection or focus data.
 */
package app.floor.model2;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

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
import com.taobao.tmoversea.android.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import app.data.event.Event2;
import app.floor.model.ComponentState;
import app.checkout.submit.CheckResultRequest;
import app.checkout.submit.ConfirmRequest;
import app.checkout.submit.PreStepRequest;
import app.checkout.submit.QueryRequest;
import app.payment.helper.AppContextHolder;
import app.payment.helper.PaymentHelper;
import app.payment.submit.wrapper.EventData;
import app.payment.util.CardUtilsKt;
import cache.store.DataStore;
import cache.store.StoreProvider;
import payment.core.PaymentEnvironment;
import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 新增卡组件
 */
public class AddCardComponent extends PaymentFloor implements
        PaymentResultSource,
        PaymentParams {

    /**
     * 数据模型
     */
    private AddCardData addCardData;
    /**
     * 组件数据
     */
    private IDMComponent component;

    /**
     * 卡号
     */
    private ChangeAwareLiveData<String> cardNoValue;
    /**
     * Each field has an error flag and a focus flag. The error flag is set to the inverse of that
     * field's check every time isAllValid runs. The focus flag feeds the cache's focus key and,
     * for the card number, also starts the bin lookup.
     */
    private ChangeAwareLiveData<Boolean> cardNoError;
    private ChangeAwareLiveData<Boolean> cardNoFocused;
    /**
     * 持卡人名
     */
    private ChangeAwareLiveData<String> cardHolderNameValue;
    private ChangeAwareLiveData<Boolean> cardHolderNameError;
    private ChangeAwareLiveData<Boolean> cardHolderNameFocused;
    /**
     * 有效期
     */
    private ChangeAwareLiveData<String> expireDateValue;
    private ChangeAwareLiveData<Boolean> expireDateError;
    private ChangeAwareLiveData<Boolean> expireDateFocused;
    /**
     * cvv2
     */
    private ChangeAwareLiveData<String> cvv2Value;
    private ChangeAwareLiveData<Boolean> cvv2Error;
    private ChangeAwareLiveData<Boolean> cvv2Focused;
    /**
     * 是否保存卡
     */
    public ChangeAwareLiveData<Boolean> saveCardChecked;
    /**
     * 卡类型
     */
    public ChangeAwareLiveData<CardTypeEnum> cardBrandValue;

    /**
     * 组件自定义参数
     */
    private Map<String, Object> componentParams;
    /**
     * 部分数据 收集备用
     */
    private Map<String, Object> collectParams = new HashMap<>();

    /**
     * Receives a new Event2 wrapping this component each time fetchCardBinInfo's bin query
     * completes. It is exposed through getPaymentResult.
     */
    private MutableLiveData<Event2<PaymentFloor>> cardLiveData = new MutableLiveData<>();

    /**
     * Set once the first lifecycle owner is bound and never cleared in this class, so later owners
     * passed to observeFields get no observers.
     */
    private boolean observersBound = false;

    /**
     * The focus observers only act on a true value, recording which field last gained focus. False
     * or null leaves the cached focus key as it was. None of them does anything while no cache
     * store can be resolved.
     */
    private Observer<Boolean> nameFocusObserver = (isFocused) -> {
        if (isFocused != null && isFocused) {
            CreditCardLocalCachedData cachedData = getCachedCardData();
            if (cachedData != null) {
                cachedData.cardFocusKey = CreditCardLocalCachedData.CardFocusKey.NAME;
            }
        }
    };

    private Observer<Boolean> expireFocusObserver = (isFocused) -> {
        if (isFocused != null && isFocused) {
            CreditCardLocalCachedData cachedData = getCachedCardData();
            if (cachedData != null) {
                cachedData.cardFocusKey = CreditCardLocalCachedData.CardFocusKey.EXPIRE_DATE;
            }
        }
    };

    private Observer<Boolean> cvvFocusObserver = (isFocused) -> {
        if (isFocused != null && isFocused) {
            CreditCardLocalCachedData cachedData = getCachedCardData();
            if (cachedData != null) {
                cachedData.cardFocusKey = CreditCardLocalCachedData.CardFocusKey.CVV;
            }
        }
    };

    /**
     * For the card number, a definite false (focus lost) starts the bin lookup, and true records
     * NO as the focused field. A null value does neither.
     */
    private Observer<Boolean> cardNoFocusObserver = (isFocused) -> {
        if (isFocused != null && !isFocused) {
            fetchCardBinInfo();
        }
        if (isFocused != null && isFocused) {
            CreditCardLocalCachedData cachedData = getCachedCardData();
            if (cachedData != null) {
                cachedData.cardFocusKey = CreditCardLocalCachedData.CardFocusKey.NO;
            }
        }
    };

    /**
     * Null and false both store false, so the cached flag is always a definite boolean.
     */
    private Observer<Boolean> saveCardObserver = (isChecked) -> {
        CreditCardLocalCachedData cachedData = getCachedCardData();
        if (cachedData != null) {
            if (isChecked != null && isChecked) {
                cachedData.isSaveCardChecked = true;
            } else {
                cachedData.isSaveCardChecked = false;
            }
        }
    };

    /**
     * Writes the brand even when it is null, so clearing the brand also clears the cached brand.
     */
    private Observer<CardTypeEnum> cardBrandObserver = cardTypeEnum -> {
        CreditCardLocalCachedData cachedData = getCachedCardData();
        if (cachedData != null) {
            cachedData.cardBrand = cardTypeEnum;
        }
    };

    /**
     * The value observers copy text as entered, without trimming or removing spaces. That cleanup
     * happens only when user input is built or validated.
     */
    private Observer<String> expireDateObserver = s -> {
        CreditCardLocalCachedData cachedData = getCachedCardData();
        if (cachedData != null) {
            cachedData.expireDate = s;
        }
    };

    private Observer<String> cvv2Observer = s -> {
        CreditCardLocalCachedData cachedData = getCachedCardData();
        if (cachedData != null) {
            cachedData.cvv2 = s;
        }
    };

    private Observer<String> cardHolderNameObserver = s -> {
        CreditCardLocalCachedData cachedData = getCachedCardData();
        if (cachedData != null) {
            cachedData.cardHolderName = s;
        }
    };

    /**
     * Reads the live data's current value rather than the delivered argument.
     */
    private Observer<String> cardNoObserver = s -> {
        CreditCardLocalCachedData cachedData = getCachedCardData();
        if (cachedData != null) {
            cachedData.cardNo = cardNoValue.getValue();
        }
    };

    // 组件缓存关键主键
    private String cacheKey;

    // push data to collectParams, then callback
    private void withSaveCardFlag(final Runnable runnable) {

        // tempToken
        final CreditCardUserInputData userInputData = buildUserInputData();

        // Snapshots the fields before saveCard is written, so a failed token request can restore
        // them with rollBack().
        final IDMComponent ultronComponent = getData();
        ultronComponent.record();

        // A null checkbox value counts as false, so the field is always the string "true" or
        // "false".
        boolean saveCardValue = false;
        if (saveCardChecked.getValue() != null) {
            saveCardValue = saveCardChecked.getValue();
        }

        ultronComponent.writeFields("saveCard", Boolean.toString(saveCardValue));
        // Mirrors the value in collectParams, which collectDataAsync later hands to its caller
        // next to the fields.
        collectParams.put("saveCard", Boolean.toString(saveCardValue));

        // The runnable runs only when the token request succeeds. On failure the caller's callback
        // is never reached and a short error toast is shown instead.
        PaymentHelper.cacheCardToken(
                AppContextHolder.appContext,
                userInputData,
                ultronComponent.getFields(),
                (success, tempToken) -> {
                    if (success) {
                        ultronComponent.writeFields("tempToken", tempToken);
                        collectParams.put("tempToken", tempToken);
                        runnable.run();
                    } else {
                        // rollBack restores the fields to their state at record(), which still
                        // includes the prefix and brand written by an earlier bin query. clear()
                        // empties collectParams entirely, dropping those bin entries as well as
                        // saveCard.
                        ultronComponent.rollBack();
                        collectParams.clear();

                        Toast.makeText(
                                AppContextHolder.appContext,
                                R.string.payment_cashier_unknown_error,
                                Toast.LENGTH_SHORT
                        ).show();
                    }

                    // The callback has a Kotlin function type, and null is returned as its Unit
                    // result.
                    return null;
                }
        );
    }

    /**
     * 构造方法 用来解析 UltronComponent 中的字段
     */
    public AddCardComponent(IDMComponent ultronComponent) {
        // Registers this floor under the tag "native$addCard".
        super(ultronComponent, "native$addCard");

        this.component = ultronComponent;

        // If the fields are absent or fail to parse, addCardData stays null. In that case
        // isSaveCardVisible returns false, expiry validation fails and buildCardBinInfo returns
        // null, which stops fetchCardBinInfo.
        if (ultronComponent.getFields() != null) {
            try {
                this.addCardData = JsonUtils.parseObject(
                        ultronComponent.getFields().toJSONString(),
                        AddCardData.class
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // init cacheKey
        this.cacheKey = "cacheable_id_" + ultronComponent.getId();

        // The live data holders must exist before any getter, observer or sync runs, since none of
        // those code paths checks them for null. The cache key built just above (for example id
        // "a1" gives "cacheable_id_a1") selects this component's store in getCashierCache.
        initLiveData();
    }

    /**
     * Every holder starts without a value, so getValue() returns null until the cache sync or the
     * UI sets it. cardBrandValue is created here together with the card-number holders.
     */
    private void initLiveData() {
        cardNoValue = new ChangeAwareLiveData<>();
        cardBrandValue = new ChangeAwareLiveData<>();
        cardNoError = new ChangeAwareLiveData<>();
        cardNoFocused = new ChangeAwareLiveData<>();

        cardHolderNameValue = new ChangeAwareLiveData<>();
        cardHolderNameError = new ChangeAwareLiveData<>();
        cardHolderNameFocused = new ChangeAwareLiveData<>();

        expireDateValue = new ChangeAwareLiveData<>();
        expireDateError = new ChangeAwareLiveData<>();
        expireDateFocused = new ChangeAwareLiveData<>();

        cvv2Value = new ChangeAwareLiveData<>();
        cvv2Error = new ChangeAwareLiveData<>();
        cvv2Focused = new ChangeAwareLiveData<>();

        saveCardChecked = new ChangeAwareLiveData<>();
    }

    @Override
    public PreStepRequest newPreStepRequest() {
        // The pre-step request and the result-check request are both built around this component.
        return new ConfirmRequest(this);
    }

    @Override
    public CheckResultRequest newEventPresenter() {
        return new QueryRequest(this);
    }

    @Override
    public LiveData<Event2<PaymentFloor>> getPaymentResult() {
        return cardLiveData;
    }

    /**
     * 验证组件字段
     */
    @Override
    public ComponentState validate() {
        // Delegates unchanged to the parent. The field checks run through isAllValid, from
        // validateAsync and from the "selected_dispatch_done" event.
        return super.validate();
    }

    public ChangeAwareLiveData<String> getCardNo() {
        return cardNoValue;
    }

    public ChangeAwareLiveData<Boolean> getCardNoError() {
        return this.cardNoError;
    }

    public ChangeAwareLiveData<Boolean> getCardNoFocus() {
        return this.cardNoFocused;
    }

    public ChangeAwareLiveData<CardTypeEnum> getCardBrand() {
        return cardBrandValue;
    }

    /**
     * Returns the checked state, the same holder as saveCardChecked. Visibility itself comes from
     * isSaveCardVisible.
     */
    public ChangeAwareLiveData<Boolean> getSaveCardVisibleState() {
        return saveCardChecked;
    }

    public ChangeAwareLiveData<Boolean> getExpireDateFocus() {
        return this.expireDateFocused;
    }

    public ChangeAwareLiveData<String> getCardHolderName() {
        return cardHolderNameValue;
    }

    public ChangeAwareLiveData<Boolean> getCardHolderNameError() {
        return this.cardHolderNameError;
    }

    public ChangeAwareLiveData<Boolean> getCardHolderNameFocus() {
        return this.cardHolderNameFocused;
    }

    public ChangeAwareLiveData<String> getCvv2() {
        return cvv2Value;
    }

    public ChangeAwareLiveData<Boolean> getCvv2Error() {
        return this.cvv2Error;
    }

    public ChangeAwareLiveData<Boolean> getCvv2Focus() {
        return this.cvv2Focused;
    }

    public ChangeAwareLiveData<String> getExpireDate() {
        return expireDateValue;
    }

    public ChangeAwareLiveData<Boolean> getExpireDateError() {
        return this.expireDateError;
    }

    @Override
    public void setParams(final Map<String, Object> params) {
        // Params must be stored before the restore, because restoreCachedData reads the
        // "cachedObject" entry from them.
        this.componentParams = params;

        // 初始化时尝试取出缓存数据
        restoreCachedData();
    }

    @Override
    public Map<String, Object> getParams() {
        return componentParams;
    }

    @Override
    public String getToken() {
        // The token is the "methodCode" string from the component fields.
        return getFields().getString("methodCode");
    }

    // 观察状态变更
    public void observeFields(LifecycleOwner lifecycleOwner) {
        // Prevents the same observers from being registered twice when the engine is attached
        // again.
        if (observersBound) {
            return;
        }

        cardNoValue.observe(lifecycleOwner, cardNoObserver);
        cardBrandValue.observe(lifecycleOwner, cardBrandObserver);
        cardNoFocused.observe(lifecycleOwner, cardNoFocusObserver);

        cardHolderNameValue.observe(lifecycleOwner, cardHolderNameObserver);
        cardHolderNameFocused.observe(lifecycleOwner, nameFocusObserver);

        expireDateValue.observe(lifecycleOwner, expireDateObserver);
        expireDateFocused.observe(lifecycleOwner, expireFocusObserver);

        cvv2Value.observe(lifecycleOwner, cvv2Observer);
        cvv2Focused.observe(lifecycleOwner, cvvFocusObserver);

        saveCardChecked.observe(lifecycleOwner, saveCardObserver);

        this.observersBound = true;
    }

    @Override
    public void onAttachedEngine(PaymentEnvironment env) {
        super.onAttachedEngine(env);

        // A null environment, or a context that is not a AppCompatActivity, returns before both the binding and
        // the cache sync.
        if (env == null) {
            return;
        }

        if (!(env.getContext() instanceof AppCompatActivity)) {
            return;
        }

        AppCompatActivity lifecycleOwner = (AppCompatActivity) env.getContext();
        // Observers are bound before the sync, so the values the sync sets are then delivered to
        // them and written back to the same cached object.
        observeFields(lifecycleOwner);

        // environment 切换到当前 engine, 以及初始化相关组件时，尝试去恢复缓存数据
        // 映射新增卡状态
        syncCachedCardData();
    }

    public void setCashierContext(StoreProvider tempStore) {
        // Serves as a fallback store provider, used only while no engine is attached, because
        // resolveCashierContext prefers the engine's floor store. The sync then loads the cached
        // card into the live data, or creates it.
        this.cashierContext = tempStore;

        syncCachedCardData();
    }

    private StoreProvider cashierContext;

    /**
     * Prefers the attached engine's store provider over the one passed to setCashierContext, and
     * returns null when neither is available.
     */
    private StoreProvider resolveCashierContext() {
        PaymentEnvironment currentEnv = getEngine();
        if (currentEnv != null) {
            return currentEnv.getFloorStore().getStoreProvider();
        }
        return this.cashierContext;
    }

    public void restoreCachedData() {
        // If nothing is cached yet, the sync creates and stores a fresh object (when a store
        // resolves), and the lookup is then repeated. With no store, both lookups return null and
        // the fill-back is skipped.
        CreditCardLocalCachedData currentData = getCachedCardData();
        if (currentData == null) {
            syncCachedCardData();
            currentData = getCachedCardData();
        }

        // Fill back
        if (componentParams != null && !componentParams.isEmpty()) {
            // A "cachedObject" entry in params, such as the one collectDataAsync returns,
            // overwrites the six card fields of the current cache object. The second sync then
            // pushes them into the live data.
            CreditCardLocalCachedData inputData = (CreditCardLocalCachedData) componentParams.get("cachedObject");
            if (inputData != null && currentData != null) {
                currentData.cardNo = inputData.cardNo;
                currentData.cardBrand = inputData.cardBrand;
                currentData.cardHolderName = inputData.cardHolderName;
                currentData.expireDate = inputData.expireDate;
                currentData.cvv2 = inputData.cvv2;
                currentData.isSaveCardChecked = inputData.isSaveCardChecked;

                syncCachedCardData();
            }
        }
    }

    /**
     * With a cached object present, empty strings and a null brand leave the live values
     * untouched, but the save flag is always overwritten. Without one, a new object is created,
     * and its save flag defaults to addCardData.saveCard when that data exists; otherwise
     * saveCardChecked is left unset. The new object is stored only if a store resolves, so the
     * next call will still find nothing if none does.
     */
    private void syncCachedCardData() {
        CreditCardLocalCachedData cachedData = getCachedCardData();

        if (cachedData != null) {
            if (!TextUtils.isEmpty(cachedData.cardNo)) {
                cardNoValue.setValue(cachedData.cardNo);
            }
            if (cachedData.cardBrand != null) {
                cardBrandValue.setValue(cachedData.cardBrand);
            }
            if (!TextUtils.isEmpty(cachedData.cardHolderName)) {
                cardHolderNameValue.setValue(cachedData.cardHolderName);
            }
            if (!TextUtils.isEmpty(cachedData.expireDate)) {
                expireDateValue.setValue(cachedData.expireDate);
            }
            if (!TextUtils.isEmpty(cachedData.cvv2)) {
                cvv2Value.setValue(cachedData.cvv2);
            }
            saveCardChecked.setValue(cachedData.isSaveCardChecked);
        } else {
            cachedData = new CreditCardLocalCachedData();
            if (this.getAddCardData() != null) {
                cachedData.isSaveCardChecked = this.getAddCardData().saveCard;
                saveCardChecked.setValue(cachedData.isSaveCardChecked);
            }

            DataStore floorCache = getCashierCache();
            if (floorCache != null) {
                floorCache.put("key_add_card", cachedData);
            }
        }
    }

    @Override
    public boolean handleEvent(EventData engineEvent) {
        // Returns true for this event whether or not the payload holds a CardBinInfoData. The
        // brand is updated only when it does.
        if (TextUtils.equals("card_bin_fetch_success", engineEvent.getEventType())) {
            if (engineEvent.getParams() != null
                    && engineEvent.getParams().get("event_alipay_card_bin_query_params_key") != null) {
                final Object queryCardBinParams = engineEvent.getParams().get("event_alipay_card_bin_query_params_key");
                // 根据返回的结果 刷新卡种
                if (queryCardBinParams != null
                        && queryCardBinParams instanceof CardBinInfoData) {
                    CardTypeEnum cardBrandEnum = CardTypeEnum.parseFromCardBrand(
                            ((CardBinInfoData) queryCardBinParams).cardBrand
                    );
                    if (cardBrandValue != null) {
                        cardBrandValue.setValue(cardBrandEnum);
                    }
                }
            }
            return true;
        } else if (TextUtils.equals("selected_dispatch_done", engineEvent.getEventType())) {
            // Answers with the combined validation result, refreshing all four error flags on the
            // way.
            return isAllValid();
        } else if (TextUtils.equals("selected_collect_data", engineEvent.getEventType())) {
            return collectUserInputData(engineEvent);
        } else if (TextUtils.equals("get_selected_add_card_card_number_focus_data", engineEvent.getEventType())) {
            return collectFocusData(engineEvent);
        }

        // Any other event type is passed to the parent.
        return super.handleEvent(engineEvent);
    }

    @Override
    public void validateAsync(final Function2<? super Boolean, Object, Unit> componentValidationListener) {
        // Validation is synchronous, so the listener is invoked before this method returns, with a
        // null payload.
        componentValidationListener.invoke(isAllValid(), null);
    }

    @Override
    public void collectData() {
        super.collectData();
    }

    /**
     * @param callback 收集结果回调
     */
    @Override
    public void collectDataAsync(final Function2<? super Boolean, ? super Map<String, ? extends Object>, Unit> callback) {
        // The callback fires only after the bin query callback has run its runnable, which it does
        // even when the query fails, and after the token request has then succeeded. A token
        // failure means the callback is never called.
        final CardBinInfoData data = buildCardBinInfo();
        queryCardBrand(data, () -> {
            withSaveCardFlag(() -> {
                Map<String, Object> collectedData = new HashMap<>();

                collectedData.put("showEdit", true);
                // The fold title is the masked full card number, without spaces, and the icon is
                // the one found from the locally detected brand.
                collectedData.put("foldTitle", CardUtilsKt.maskCardNumber(data.fullCardNumber));
                collectedData.put("foldIcon", data.cardBrandIcon);
                // Both the cached object and collectParams go in as references, so later edits to
                // either remain visible through this map.
                collectedData.put("cachedObject", getCachedCardData());
                collectedData.put("collectParams", collectParams);

                callback.invoke(true, collectedData);
            });
        });
    }

    public AddCardData getAddCardData() {
        return addCardData;
    }

    public boolean isSaveCardVisible() {
        // Visibility comes from the parsed data. Without parsed data the option counts as hidden.
        if (addCardData != null) {
            return addCardData.saveCardVisible;
        }
        return false;
    }

    /**
     * The result is true only when all four checks pass.
     */
    private boolean isAllValid() {
        // 非短路运算，保证每个字段都刷新错误状态
        return validateCardNo()
                & validateCardHolderName()
                & validateExpireDate()
                & validateCvv2();
    }

    /**
     * The CVV is trimmed before checking, and null or empty fails without calling the utility. The
     * brand is passed to the utility even when it is null.
     */
    private boolean validateCvv2() {

        // 卡类型
        CardTypeEnum cardTypeEnum = cardBrandValue.getValue();

        String cvv2 = cvv2Value.getValue() != null ? cvv2Value.getValue().trim() : null;

        boolean validateResult = true;
        if (TextUtils.isEmpty(cvv2)) {
            validateResult = false;
        }
        // 验证
        else {
            if (UltronCreditCardValidationUtil.validateSecurityCode(
                    cvv2,
                    cardTypeEnum
            ) != UltronCardFieldValidationErrorTypeEnum.SUCCESS) {
                validateResult = false;
            }
        }

        cvv2Error.setValue(!validateResult);

        return validateResult;
    }

    /**
     * Spaces are removed first, so "4111 1111" is checked as "41111111". A null number is passed
     * to the validator as is, together with the brand list from addCardData, or null if there is
     * none.
     */
    private boolean validateCardNo() {

        // 账单卡号
        String cardNoTxt = cardNoValue.getValue();

        // 清理卡号
        if (cardNoTxt != null) {
            cardNoTxt = cardNoTxt.replace(" ", "");
        }

        // 支持的信用卡列表
        List<String> validBrandList = CardBrandItem.convertToBrandStringList(
                addCardData != null ? addCardData.cardBrandItemList : null
        );

        boolean validateResult = true;
        // 验证
        if (UltronCreditCardValidationUtil.validateCardNumber(
                cardNoTxt,
                validBrandList
        ) != UltronCardFieldValidationErrorTypeEnum.SUCCESS) {
            validateResult = false;
        }

        cardNoError.setValue(!validateResult);

        return validateResult;
    }

    private boolean validateExpireDate() {

        // 账单有效期
        String expireDateTxt = expireDateValue.getValue() != null ? expireDateValue.getValue().trim() : null;

        // 有效期 月
        String inputExpireMonth = "";
        // 有效期 年
        String inputExpireYear = "";

        if (expireDateTxt != null) {

            // Splits at "/", so "08/27" gives month "08" and year "27". "0827" gives month "0827"
            // and an empty year.
            String[] dateStrArray = expireDateTxt.split("/");
            if (dateStrArray != null) {
                if (dateStrArray.length >= 1) {
                    if (dateStrArray[0] != null) {
                        // 月
                        inputExpireMonth = dateStrArray[0];
                    }
                }
                if (dateStrArray.length >= 2) {
                    if (dateStrArray[1] != null) {
                        // 年
                        inputExpireYear = dateStrArray[1];
                    }
                }
            }
        }

        boolean validateResult = true;
        // 验证 为空
        if (TextUtils.isEmpty(expireDateTxt)) {
            validateResult = false;
        }
        // 验证
        else {
            // 准备验证数据
            if (addCardData != null) {
                CardExpiryDateValidationData expiryDateValidationData = new CardExpiryDateValidationData();
                expiryDateValidationData.currentMonth = addCardData.currentMonth;
                expiryDateValidationData.currentYear = addCardData.currentYear;
                expiryDateValidationData.limitYear = addCardData.limitYear;

                // 有效期
                if (UltronCreditCardValidationUtil.validateExpiryDate(
                        inputExpireMonth,
                        inputExpireYear,
                        expiryDateValidationData) != UltronCardFieldValidationErrorTypeEnum.SUCCESS
                ) {
                    validateResult = false;
                }
            } else {
                validateResult = false;
            }
        }

        expireDateError.setValue(!validateResult);

        return validateResult;
    }

    /**
     * Only emptiness is checked, so a name consisting only of spaces passes here.
     */
    private boolean validateCardHolderName() {
        boolean validateResult = true;

        // 持卡人名
        String cardHolderNameTxt = cardHolderNameValue.getValue();

        if (TextUtils.isEmpty(cardHolderNameTxt)) {
            validateResult = false;
        }

        cardHolderNameError.setValue(!validateResult);

        return validateResult;
    }

    /**
     * Returns true only when the card number currently has focus and bin info can be built. Only
     * in that case are the component and the bin data added to the event params. A null or false
     * focus returns false with nothing added.
     */
    private boolean collectFocusData(final EventData engineEvent) {
        final Boolean isCardNoFocused = cardNoFocused.getValue();
        if (isCardNoFocused != null) {
            // 有焦点 才执行
            if (isCardNoFocused) {
                final CardBinInfoData data = buildCardBinInfo();
                if (data == null) {
                    return false;
                }
                engineEvent.getParams().put("addCardComponent", getData());
                engineEvent.getParams().put("addCardNumberData", data);
            }

            return isCardNoFocused;
        }

        return false;
    }

    private boolean collectUserInputData(final EventData engineEvent) {
        // 信用卡 用户输入数据
        final CreditCardUserInputData userInputData = buildUserInputData();

        // buildUserInputData always returns a new object, so this branch always runs and the
        // method returns true.
        boolean validateResult = false;
        if (userInputData != null) {
            validateResult = true;

            engineEvent.getParams().put(
                    "needExchangeTokenKey",
                    Boolean.TRUE
            );

            engineEvent.getParams().put("userInputCreditCardDataKey", userInputData);
            engineEvent.getParams().put("addCardUltronComponentDataKey", this.getData());

            boolean saveCardValue = false;
            IDMComponent data = getData();
            if (data != null) {
                // Snapshots the fields before saveCard is written. Null counts as false, as in
                // withSaveCardFlag, but no token is requested and nothing goes into collectParams.
                data.record();

                if (saveCardChecked.getValue() != null) {
                    saveCardValue = saveCardChecked.getValue();
                }

                data.writeFields("saveCard", Boolean.toString(saveCardValue));
            }
        }

        return validateResult;
    }

    /**
     * 新增卡 填充 用户输入数据
     */
    private CreditCardUserInputData buildUserInputData() {

        // An empty card number becomes null. Otherwise it is trimmed and its spaces removed, e.g.
        // " 4111 1111" becomes "41111111". The CVV is copied untrimmed.
        CreditCardUserInputData userInputData = new CreditCardUserInputData();
        // 卡号 输入内容
        userInputData.cardNo = (TextUtils.isEmpty(cardNoValue.getValue())
                ? null : cardNoValue.getValue().trim().replace(" ", ""));

        if (addCardData != null) {
            userInputData.cardType = addCardData.assetType;
        }

        // 卡种类
        CardTypeEnum cardTypeEnum = cardBrandValue.getValue();
        if (cardTypeEnum != null) {
            // The brand is sent as the enum's value, and is left unset when no brand is known.
            userInputData.cardBrand = cardTypeEnum.getValue();
        }

        // cvv
        userInputData.cvv2 = cvv2Value.getValue();

        String firstName = "";
        String lastName = "";

        // 处理持卡人姓名
        String fullName = cardHolderNameValue.getValue();
        if (fullName != null) {
            fullName = fullName.trim();
            String nameSplitChar = " ";
            // Splits at single spaces and keeps only the first two parts: "Ana Maria Lopez" gives
            // first name "Ana" and last name "Maria".
            String[] arrayNames = fullName.split(nameSplitChar);
            if (arrayNames != null) {
                if (arrayNames.length >= 1) {
                    if (arrayNames[0] != null) {
                        // 名
                        firstName = arrayNames[0];
                    }
                }
                if (arrayNames.length >= 2) {
                    if (arrayNames[1] != null) {
                        // 姓
                        lastName = arrayNames[1];
                    }
                }
            }
        }

        // A one-word name, or a double space as in "Ana  Lopez" (whose second part is empty),
        // makes the last name equal to the first name, here "Ana".
        if (TextUtils.isEmpty(lastName)) {
            lastName = firstName;
        }

        userInputData.firstName = firstName;
        userInputData.lastName = lastName;

        // 处理有效期
        String expireDate = expireDateValue.getValue();

        // 月
        String expireMonth = "";
        // 年
        String expireYear = "";
        if (expireDate != null) {
            String dateSplitChar = "/";

            // Same month/year split as validateExpireDate, except that the text is not trimmed
            // here.
            String[] dateArray = expireDate.split(dateSplitChar);
            if (dateArray != null) {
                if (dateArray.length >= 1) {
                    if (dateArray[0] != null) {
                        // 月
                        expireMonth = dateArray[0];
                    }
                }
                if (dateArray.length >= 2) {
                    if (dateArray[1] != null) {
                        // 年
                        expireYear = dateArray[1];
                    }
                }
            }
        }

        userInputData.expiryMonth = expireMonth;
        userInputData.expiryYear = expireYear;

        return userInputData;
    }

    private CardBinInfoData buildCardBinInfo() {
        // Returns null when there is no parsed data, when the number is empty, or when the number
        // fails brand validation. Callers treat null as "skip the bin lookup".
        if (addCardData == null) {
            return null;
        }

        // 账单卡号
        final String cardNoTxt = cardNoValue.getValue();

        if (TextUtils.isEmpty(cardNoTxt)) {
            return null;
        }

        List<String> validBrandList = CardBrandItem.convertToBrandStringList(
                addCardData != null ? addCardData.cardBrandItemList : null
        );

        // 验证
        if (UltronCreditCardValidationUtil.validateCardNumber(
                cardNoTxt,
                validBrandList
        ) != UltronCardFieldValidationErrorTypeEnum.SUCCESS) {
            // 验证失败
            return null;
        }

        String fullCardNumber = cardNoTxt.replace(" ", "");
        // With prefixIndexLength 6, "4111111111111111" gives the prefix "411111". A length of zero
        // or less, or a number not longer than the cut, keeps the whole number as the prefix.
        String cardBinSixPrefix = fullCardNumber;

        // 取前面几位数
        if (fullCardNumber != null
                && addCardData != null
                && addCardData.prefixIndexLength > 0) {

            int prefixCut = addCardData.prefixIndexLength;
            if (cardBinSixPrefix.length() > prefixCut) {
                cardBinSixPrefix = cardBinSixPrefix.substring(0, prefixCut);
            }
        }

        CardBinInfoData data = new CardBinInfoData();
        data.fullCardNumber = fullCardNumber;
        data.cardBinSixPrefix = cardBinSixPrefix;
        // The brand detected locally from the number stands until queryCardBrand replaces it with
        // the brand from a successful query.
        final CardTypeEnum cardTypeEnum = UltronCreditCardValidationUtil.detectCardType(fullCardNumber);
        data.cardBrand = cardTypeEnum.getValue();
        // Locate card
        data.cardBrandIcon = CardUtilsKt.findCardIcon(
                cardTypeEnum.getValue(),
                addCardData.cardBrandItemList
        );

        return data;
    }

    public void fetchCardBinInfo() {
        if (addCardData == null) {
            return;
        }

        final CardBinInfoData data = buildCardBinInfo();
        if (data == null) {
            return;
        }

        queryCardBrand(data, () -> {
            // postValue lets the event be posted from whichever thread the query callback runs on.
            cardLiveData.postValue(new Event2<>(this));
        });
    }

    private void queryCardBrand(
            final CardBinInfoData data,
            final Runnable runnable
    ) {
        try {
            // The fields are parsed again on every query, so earlier writes such as prefixIndex
            // are visible to it. If the fields are null, nothing is written and the runnable never
            // runs. An exception is printed and also skips the runnable.
            if (this.component.getFields() != null) {
                AddCardData defineData = JsonUtils.toJavaObject(
                        this.component.getFields(),
                        AddCardData.class
                );

                PaymentHelper.queryCardBin(
                        AppContextHolder.appContext,
                        defineData,
                        data.fullCardNumber,
                        (bSuccess, cardBinQueryResult) -> {
                            // always write the card bin prefix
                            component.writeFields("prefixIndex", data.cardBinSixPrefix);
                            collectParams.put("prefixIndex", data.cardBinSixPrefix);

                            // On failure, cardBinCountry is removed from the fields but any
                            // earlier entry stays in collectParams. data.cardBrand keeps the
                            // locally detected brand, and that brand is then published below.
                            if (bSuccess) {
                                data.cardBrand = cardBinQueryResult.cardBrand;

                                // Persistence
                                component.writeFields("cardBrand", data.cardBrand);
                                component.writeFields("cardBinCountry", cardBinQueryResult.country);

                                collectParams.put("cardBrand", cardBinQueryResult.cardBrand);
                                collectParams.put("cardBinCountry", cardBinQueryResult.country);
                            } else {
                                if (component.getFields() != null) {
                                    component.getFields().remove("cardBinCountry");
                                }
                            }

                            // Note: always call this
                            final CardTypeEnum cardBrandEnum = CardTypeEnum.parseFromCardBrand(data.cardBrand);
                            if (cardBrandValue != null) {
                                cardBrandValue.setValue(cardBrandEnum);
                            }

                            runnable.run();
                            return null;
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ================= //
    // 获取缓存接口 //
    // ================= //

    public CreditCardLocalCachedData getCachedCardData() {
        // Returns null when no store resolves, when no entry exists, or when the stored entry is
        // some other type.
        DataStore floorCache = getCashierCache();
        if (floorCache == null) {
            return null;
        }

        Object cachedData = floorCache.getOrDefault("key_add_card", null);
        if (cachedData != null && cachedData instanceof CreditCardLocalCachedData) {
            return (CreditCardLocalCachedData) cachedData;
        }
        return null;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * The store is picked by this component's cache key from whichever provider
     * resolveCashierContext returns at that moment.
     */
    private DataStore getCashierCache() {
        if (resolveCashierContext() == null) {
            return null;
        }
        return resolveCashierContext().getStore(getCacheKey());
    }
}
