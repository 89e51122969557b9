/*
 * Base view model that wraps one IDMComponent as a payment floor and reads its JSON: the component
 * data, its "fields" object, the collect rules and a regex validation config. An engine is bound
 * through attachPaymentEngine, which also takes the DMContext from an EngineFloorSource. sendEvent
 * then stamps each event with the engine's context, the engine, this floor and the component, and
 * hands it to the engine's event dispatcher; it drops events while no engine is bound. validate
 * runs componentValidate and turns its result into a ComponentState, and showValidationToast sends
 * that state's label as a toast event. Writes reach the component through writeFields, and record
 * and rollBack are delegated to it.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.item.Floor;
import payment.core.PaymentEnvironment;
import app.params.ComponentParams;
import global.payment.core.data.FloorDataChangeListener;
import app.floor.model2.PaymentFloor;
import payment.event.EventContext;
import app.payment.submit.wrapper.EventData;
import app.checkout.submit.PreStepRequest;
import app.checkout.submit.CheckResultRequest;
import payment.core.floor.FloorSource;
import payment.core.floor.EngineFloorSource;
import app.floor.model.ComponentState;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.android.ultron.common.model.ValidateResult;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.payment.sdk.entity.event.ShowToastEventEntity;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.regex.Pattern;

public class PaymentFloorViewModel extends PaymentFloor {
    private static final String TAG = "PaymentFloorViewModel";

    /**
     * Assigns the inherited dmComponent field after super, so getDMComponent returns this
     * component; floorType is only passed up and logged.
     */
    public PaymentFloorViewModel(IDMComponent dmComponent, String floorType) {
        super(dmComponent, floorType);
        new Handler(Looper.getMainLooper());
        TLog.logi("global_payment", TAG, this + " Constructor dmComponent: " + dmComponent + ", floorName: " + floorType);
        this.dmComponent = dmComponent;
    }

    /**
     * getComponentData never returns null, so this yields the "type" string, or null when the data
     * has no type key.
     */
    public String getComponentType() {
        final JSONObject data = this.getComponentData();
        return (data != null) ? data.getString("type") : "unknown";
    }

    /**
     * A missing data object is replaced by a fresh empty JSONObject so callers can read keys
     * without null checks; anything put into that empty object is not attached to the component.
     */
    public JSONObject getComponentData() {
        final JSONObject data = this.getDMComponent().getData();
        return (data == null) ? new JSONObject() : data;
    }

    public DMContext getDMContext() {
        return this.dmContext;
    }

    public final PaymentEnvironment getPaymentEngine() {
        return this.engine;
    }

    /**
     * Always reports different content, so any comparison treats this floor as changed.
     */
    @Override
    public boolean sameContent(final Floor floorContent) {
        return false;
    }

    /**
     * Builds a new map on each call from fields.collectRuleList, keyed by each entry's "type".
     * Null entries and entries with an empty type are skipped, and a repeated type keeps the later
     * entry. Example: [{type:"a"},{type:""},{type:"a",x:1}] gives one key "a" mapped to the third
     * entry.
     */
    public HashMap<String, ComponentParams> getCollectRules() {
        final HashMap<String, ComponentParams> hashMap = new HashMap<String, ComponentParams>();
        try {
            final JSONObject fields = this.getFields();
            if (fields != null) {
                final JSONArray jsonArray = fields.getJSONArray("collectRuleList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); ++i) {
                        final JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                        if (jsonObject != null) {
                            final String type = (String)jsonObject.get("type");
                            if (!TextUtils.isEmpty((CharSequence)type)) {
                                hashMap.put(type, new ComponentParams(jsonObject));
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
        return hashMap;
    }

    /**
     * Sends the report's label as a toast event with id 1001 and duration 1 through sendEvent, so
     * nothing is dispatched while no engine is attached.
     */
    public void showValidationToast(final ComponentState validationReport) {
        final EventContext event = new EventContext();
        event.setId(1001);
        final ShowToastEventEntity showToastEventEntity = new ShowToastEventEntity();
        showToastEventEntity.setMessage(validationReport.getLabel());
        showToastEventEntity.setDuration(1);
        event.putParam("ShowToastEventEntity", showToastEventEntity);
        this.sendEvent(event);
    }

    public void onDataChanged(final FloorDataChangeListener floorDataChangeListener) {
    }

    @Override
    public void onAttachedEngine(final PaymentEnvironment paymentEngine) {
        TLog.logi("global_payment", TAG, this + " onAttachedPaymentEngine paymentEngine: " + paymentEngine);
    }

    @Override
    public void onDetachedEngine(final PaymentEnvironment paymentEngine) {
        TLog.logi("global_payment", TAG, this + " onDetachedPaymentEngine paymentEngine: " + paymentEngine);
    }

    /**
     * The base floor consumes no events. dispatchEvent forwards here, so a subclass overrides this
     * to react.
     */
    @Override
    public boolean handleEvent(final EventData eventFilter) {
        return false;
    }

    public IDMComponent getDMComponent() {
        return this.dmComponent;
    }

    /**
     * Returns data.fields, or a fresh empty JSONObject when it is absent, so this never returns
     * null; the subclasses' containsKey checks are what produce their null results.
     */
    public JSONObject getFields() {
        final JSONObject data = this.getComponentData();
        JSONObject jsonObject;
        if (data != null) {
            jsonObject = data.getJSONObject("fields");
        }
        else {
            jsonObject = null;
        }
        return (jsonObject == null) ? new JSONObject() : jsonObject;
    }

    /**
     * Delegates to the component; PaymentSubChannelListViewModel calls this just before
     * writeFields.
     */
    public void record() {
        TLog.logi("global_payment", TAG, this + " record");
        this.getDMComponent().record();
    }

    public void rollBack() {
        TLog.logi("global_payment", TAG, this + " rollBack");
        this.getDMComponent().rollBack();
    }

    /**
     * Serves as the prefix of the log lines in this class; a null dmContext or dmComponent prints
     * as an empty string.
     */
    @Override
    public String toString() {
        return new StringBuilder(this.getClass().getSimpleName() + "{" + Integer.toHexString(this.hashCode())
                + " floorType=" + this.getFloorType()
                + ", floorName=" + this.getFloorName()
                + ", floorVersion=" + this.getFloorVersion())
                .append(", mDMContext=").append((this.dmContext == null) ? "" : this.dmContext)
                .append(", mDmComponent=").append((this.dmComponent == null) ? "" : this.dmComponent)
                .append("}").toString();
    }

    /**
     * visible takes the result's valid flag and label takes its message, so a failing rule yields
     * a state that carries that rule's msg.
     */
    @Override
    public ComponentState validate() {
        TLog.logi("global_payment", TAG, this + " validate");
        final ValidateResult componentValidate = this.componentValidate();
        final ComponentState validationReport = new ComponentState(this, componentValidate);
        validationReport.setVisible(componentValidate.isValid());
        validationReport.setLabel(componentValidate.getMessage());
        return validationReport;
    }

    /**
     * Wraps this floor in a new PreStepRequest on each call; nothing is cached.
     */
    public PreStepRequest createFloorBinder() {
        return new PreStepRequest<>(this);
    }

    /**
     * The call is logged first, even when an empty key or a null value makes it skip the component
     * write.
     */
    public void writeFields(final String s, final Object o) {
        TLog.logi("global_payment", TAG, this + " writeFields key: " + s + ", value: " + o);
        if (!TextUtils.isEmpty((CharSequence)s) && o != null) {
            this.getDMComponent().writeFields(s, o);
        }
    }

    /**
     * Wraps this floor in a new CheckResultRequest on each call.
     */
    public CheckResultRequest createFloorSubscriber() {
        return new CheckResultRequest<>(this);
    }

    /**
     * Only logs here; the PayButton and SubChannelList overrides call back into it.
     */
    public void collectData() {
        TLog.logi("global_payment", TAG, this + " collectData");
    }

    /**
     * Reads data.validate, which holds three parallel arrays: fields (keys into getFields), regex
     * and msg. A missing array, an empty key array or differing sizes return the fresh
     * ValidateResult untouched.
     */
    public ValidateResult componentValidate() {
        TLog.logi("global_payment", TAG, this + " componentValidate");
        final ValidateResult validateResult = new ValidateResult();
        final JSONObject data = this.getComponentData();
        if (data == null) {
            return validateResult;
        }
        final JSONObject validateConfig = data.getJSONObject("validate");
        if (validateConfig == null) {
            return validateResult;
        }
        final JSONArray keyArray = validateConfig.getJSONArray("fields");
        final JSONArray regexArray = validateConfig.getJSONArray("regex");
        final JSONArray msgArray = validateConfig.getJSONArray("msg");
        if (keyArray == null || regexArray == null || msgArray == null) {
            return validateResult;
        }
        if (keyArray.isEmpty()) {
            return validateResult;
        }
        final int size = keyArray.size();
        if (size != regexArray.size() || size != msgArray.size()) {
            return validateResult;
        }
        // Rules are checked in order, and the first failure returns at once, so the later rules
        // are not evaluated.
        for (int i = 0; i < size; ++i) {
            final String key = keyArray.getString(i);
            final JSONObject fields = this.getFields();
            String rawValue;
            if (fields != null) {
                rawValue = fields.getString(key);
            }
            else {
                rawValue = "";
            }
            String value = rawValue;
            // An absent field is validated as the empty string.
            if (rawValue == null) {
                value = "";
            }
            final String regex = regexArray.getString(i);
            final String msg = msgArray.getString(i);
            final StringBuilder sb = new StringBuilder();
            sb.append(this);
            sb.append(" componentValidate validateKeyArray[");
            sb.append(i);
            sb.append("]");
            sb.append(", validateKey:");
            sb.append(key);
            sb.append(", validateValue:");
            sb.append(value);
            sb.append(", regex:");
            sb.append(regex);
            sb.append(", msg:");
            sb.append(msg);
            TLog.logi("global_payment", TAG, sb.toString());
            Pattern pattern = null;
            // A regex that does not compile is skipped, so that rule can never fail.
            try {
                pattern = Pattern.compile(regex);
            }
            catch (Exception ex) {}
            if (pattern == null) {
                continue;
            }
            // find() passes when the pattern matches any part of the value, not the whole of it.
            // For example, "[0-9]" accepts "ab1", while "^[0-9]{16}$" rejects "123", and the
            // result then takes that rule's msg.
            if (pattern.matcher(value).find()) {
                continue;
            }
            TLog.logi("global_payment", TAG, this + " componentValidate validateKeyArray[" + i + "] validate failed");
            validateResult.setValid(false);
            validateResult.setMessage(msg);
            this.getDMComponent();
            return validateResult;
        }
        return validateResult;
    }

    /**
     * A null engine is ignored. onDetachedPaymentEngine and onAttachedEngine run only for a
     * different engine. dmContext is replaced only when the
     * floor source is an EngineFloorSource; otherwise the earlier value stays.
     */
    public final void attachPaymentEngine(final PaymentEnvironment paymentEngine) {
        TLog.logi("global_payment", TAG, this + " attachPaymentEngine paymentEngine: " + paymentEngine);
        if (paymentEngine == null) {
            return;
        }
        // The previous engine is captured before the field is overwritten, so the detach callback
        // receives the old engine.
        final PaymentEnvironment previousEngine = this.engine;
        if (previousEngine != null && previousEngine != paymentEngine) {
            this.onDetachedEngine(previousEngine);
        }
        if (previousEngine != paymentEngine) {
            this.engine = paymentEngine;
            this.onAttachedEngine(this.engine);
        }
        // engine is non-null here, because it either already equalled the argument or was just
        // set. dmContext is refreshed on every call, including a reattach of the same engine.
        final FloorSource componentHost = this.engine.getFloorStore().getFloorSource();
        if (componentHost instanceof EngineFloorSource) {
            this.dmContext = ((EngineFloorSource)componentHost).getEngine();
        }
        Context context = this.engine.getContext();
    }

    /**
     * A null filter returns false without asking handleEvent.
     */
    public final boolean dispatchEvent(final EventData eventFilter) {
        if (eventFilter == null) {
            return false;
        }
        return this.handleEvent(eventFilter);
    }

    @Override
    public void sendEvent(final EventContext paymentEvent) {
        final PaymentEnvironment paymentEngine = this.engine;
        if (paymentEngine == null) {
            return;
        }
        // A null event skips this stamping but is still handed to dispatch.
        if (paymentEvent != null) {
            paymentEvent.setContext(paymentEngine.getContext());
            paymentEvent.setModel(paymentEngine);
            paymentEvent.setFloor(this);
            paymentEvent.setComponent(this.getDMComponent());
        }
        this.engine.getEventHandler().dispatch(paymentEvent);
    }

    /**
     * Rebuilds the whole rule map on each lookup; an unknown name or a missing collectRuleList
     * gives null.
     */
    public ComponentParams getCollectRule(final String s) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return null;
        }
        final HashMap<String, ComponentParams> collectRules = this.getCollectRules();
        if (collectRules != null) {
            return collectRules.get(s);
        }
        return null;
    }
}
