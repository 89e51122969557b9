/*
 * Base view model for payment floors, built on one IDMComponent. It reads the fields JSON from the
 * component's data, writes values back through the component, and checks fields against regex
 * rules carried in that data. An engine arrives through onResult, which fires the attach and
 * detach hooks and picks up the DMContext. sendEvent and showToast route EventContexts through
 * that engine's event handler, so events are dropped until onResult has supplied one. Subclasses
 * customise behaviour by overriding handleEvent, the engine hooks, collectData, collectDataAsync
 * and bindViewHolder.
 */
package app.floor.model2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.payment.sdk.entity.event.ShowToastEventEntity;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.model.UltronFloorViewModel;
import app.checkout.component.ResultListener;
import app.checkout.submit.CheckResultRequest;
import app.checkout.submit.PreStepRequest;
import app.common.item.Floor;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.android.ultron.common.model.ValidateResult;
import app.floor.model.ComponentState;
import app.params.ComponentParams;
import payment.event.EventContext;
import app.payment.submit.wrapper.EventData;
import app.payment.submit.wrapper.EventFilter;
import app.payment.util.PaymentLog;
import payment.core.PaymentEnvironment;
import payment.core.floor.EngineFloorSource;
import payment.core.floor.FloorSource;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class PaymentFloor extends UltronFloorViewModel implements ResultListener, EventFilter {

    /**
     * Set only in onResult, and only when the engine's floor source is an EngineFloorSource;
     * otherwise it keeps its previous value.
     */
    public DMContext dmContext;

    /**
     * Null until onResult receives a non-null engine; sendEvent does nothing while it is null.
     */
    public PaymentEnvironment engine;

    public IDMComponent dmComponent;

    public PaymentFloor(IDMComponent dmComponent, String floorName) {
        super(dmComponent, "native", floorName, "");
        new Handler(Looper.getMainLooper());
        PaymentLog.logInfo("PaymentFloorViewModel", this + " Constructor dmComponent: " + dmComponent + ", floorName: " + floorName);
        this.dmComponent = dmComponent;
    }

    /**
     * A null engine is ignored. With engine A attached, onResult(B) calls onDetachedEngine(A),
     * stores B, then calls onAttachedEngine(B); with no engine held, only onAttachedEngine runs.
     * Passing the engine already held still refreshes dmContext.
     */
    @Override
    public final void onResult(PaymentEnvironment paymentEngine) {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " attachPaymentEngine paymentEngine: " + paymentEngine);

        if (paymentEngine == null) {
            return;
        }

        // onDetachedEngine and onAttachedEngine run only when the new engine differs from the
        // existing one.
        PaymentEnvironment engine1 = this.engine;
        if (engine1 != null && engine1 != paymentEngine) {
            this.onDetachedEngine(engine1);
        }
        if (engine1 != paymentEngine) {
            this.engine = paymentEngine;
            this.onAttachedEngine(paymentEngine);
        }

        // The floor source is read from the engine just stored, so dmContext follows the current
        // engine.
        FloorSource floorSource = engine.getFloorStore().getFloorSource();
        if (floorSource instanceof EngineFloorSource) {
            this.dmContext = ((EngineFloorSource) floorSource).getEngine();
        }

        engine.getContext();
    }

    public void bindViewHolder(ViewHolder viewHolder) {
    }

    @Override
    public boolean sameContent(Floor newFloor) {
        return false;
    }

    /**
     * Null event data is rejected here, so handleEvent overrides never see null. Because this
     * method is final, subclasses can filter events only through handleEvent.
     */
    @Override
    public final boolean accepts(EventData data) {
        if (data == null) {
            return false;
        }
        return handleEvent(data);
    }

    public boolean handleEvent(EventData data) {
        return false;
    }

    public PreStepRequest newPreStepRequest() {
        return new PreStepRequest(this);
    }

    public CheckResultRequest newEventPresenter() {
        return new CheckResultRequest(this);
    }

    public void onAttachedEngine(PaymentEnvironment paymentEngine) {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " onAttachedPaymentEngine paymentEngine: " + paymentEngine);
    }

    public void onDetachedEngine(PaymentEnvironment paymentEngine) {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " onDetachedPaymentEngine paymentEngine: " + paymentEngine);
    }

    public void collectData() {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " collectData");
    }

    /**
     * The default completes synchronously: the callback runs before this method returns, with true
     * and no data map.
     */
    public void collectDataAsync(final Function2<? super Boolean, ? super Map<String, ? extends Object>, Unit> callback) {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " new collectData");
        callback.invoke(true, null);
    }

    /**
     * Wraps validateComponent in a ComponentState whose visibility is the validation outcome and
     * whose label is the result's message.
     */
    public ComponentState validate() {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " validate");
        ValidateResult result = validateComponent();
        ComponentState componentState = new ComponentState(this, result);
        componentState.setVisible(result.isValid());
        componentState.setLabel(result.getMessage());
        return componentState;
    }

    /**
     * Builds the same state as validate, but hands it to the callback along with the outcome: true
     * when validation passed, and false with the failing message otherwise.
     */
    public void validateAsync(Function2<? super Boolean, Object, Unit> callback) {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " new validate");
        ValidateResult result = validateComponent();
        ComponentState componentState = new ComponentState(this, result);
        componentState.setVisible(result.isValid());
        componentState.setLabel(result.getMessage());
        if (componentState.isVisible()) {
            callback.invoke(true, componentState);
        } else {
            callback.invoke(false, componentState);
        }
    }

    public DMContext getDmContext() {
        return dmContext;
    }

    /**
     * Rules live in the data's validate object as three parallel arrays: fields, regex and msg.
     * Checking stops at the first failing key and returns that key's message and the component. If
     * the arrays are missing, empty or of different lengths, or no key fails, the new result is
     * returned without being marked invalid.
     */
    public ValidateResult validateComponent() {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " componentValidate");
        ValidateResult result = new ValidateResult();
        JSONObject jsonData = getData2();
        if (jsonData == null) {
            return result;
        }

        JSONObject validate = jsonData.getJSONObject("validate");
        if (validate == null) {
            return result;
        }

        // Each field key is checked against the regex and message at the same index
        JSONArray validateKeyArray = validate.getJSONArray("fields");
        JSONArray regexArray = validate.getJSONArray("regex");
        JSONArray messageArray = validate.getJSONArray("msg");
        if (validateKeyArray != null && regexArray != null && messageArray != null && !validateKeyArray.isEmpty()) {
            int validateKeySize = validateKeyArray.size();
            if (validateKeySize != regexArray.size() || validateKeySize != messageArray.size()) {
                return result;
            }
            for (int i = 0; i < validateKeySize; i++) {
                String validateKey = validateKeyArray.getString(i);
                // A missing field value is checked as the empty string, so a rule such as ^.+$
                // fails for it.
                String validateValue = this.getFields() != null
                    ? this.getFields().getString(validateKey) : "";
                if (validateValue == null) {
                    validateValue = "";
                }
                String regex = regexArray.getString(i);
                String errorMessage = messageArray.getString(i);
                PaymentLog.logInfo("PaymentFloorViewModel", this + " componentValidate " + "validateKeyArray["
                    + i + "], validateKey:" + validateKey + ", validateValue:" + validateValue
                    + ", regex:" + regex + ", msg:" + errorMessage);
                // A regex that cannot compile is skipped instead of failing the field.
                Pattern pattern = null;
                try {
                    pattern = Pattern.compile(regex);
                } catch (Exception ignored) {

                }
                // find() accepts a match anywhere in the value, so a rule needs ^ and $ to cover
                // the whole string. For example, \d{3} passes "ab123", while ^\d{3}$ fails it and
                // reports the message at the same index.
                if (pattern != null && !pattern.matcher(validateValue).find()) {
                    PaymentLog.logInfo("PaymentFloorViewModel", this + " componentValidate " + "validateKeyArray["
                        + i + "] validate failed");
                    result.setValid(false);
                    result.setMessage(errorMessage);
                    result.setComponent(this.getDMComponent());
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Never returns null. A component without data yields a new empty object that is not attached
     * to the component.
     */
    public JSONObject getData2() {
        JSONObject data = getDMComponent().getData();
        if (data == null) {
            data = new JSONObject();
        }
        return data;
    }

    /**
     * Never returns null either. When there is no fields object, the empty object returned is
     * detached, so changes made to it are lost; use writeFields to store values.
     */
    public JSONObject getFields() {
        JSONObject data = getData2();
        JSONObject fields = data != null ? data.getJSONObject("fields") : null;
        return fields == null ? new JSONObject() : fields;
    }

    /**
     * Empty keys and null values are ignored, so a field cannot be cleared through this method;
     * PaymentChannelFloor removes keys through getFields() instead.
     */
    public void writeFields(String key, Object value) {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " writeFields key: " + key + ", value: " + value);
        if (!TextUtils.isEmpty(key) && value != null) {
            getDMComponent().writeFields(key, value);
        }
    }

    public void record() {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " record");
        getDMComponent().record();
    }

    public void rollBack() {
        PaymentLog.logInfo("PaymentFloorViewModel", this + " rollBack");
        getDMComponent().rollBack();
    }

    /**
     * Without an engine the event is dropped. Before dispatch, the context is filled with the
     * engine's context, the engine, this floor and its component, so callers only need to set the
     * id and params.
     */
    public void sendEvent(EventContext context) {
        if (engine != null) {
            if (context != null) {
                context.setContext(engine.getContext());
                context.setModel(engine);
                context.setFloor(this);
                context.setComponent(getDMComponent());
            }
            engine.getEventHandler().dispatch(context);
        }
    }

    /**
     * The toast text is the state's label. The request travels as an ordinary event under the
     * ShowToastEventEntity param key, so it is also dropped when there is no engine.
     */
    public void showToast(ComponentState state) {
        EventContext context = new EventContext();
        context.setId(1001);
        ShowToastEventEntity eventEntity = new ShowToastEventEntity();
        eventEntity.setMessage(state.getLabel());
        eventEntity.setDuration(1);
        context.putParam("ShowToastEventEntity", eventEntity);
        this.sendEvent(context);
    }

    public IDMComponent getDMComponent() {
        return dmComponent;
    }

    public String getComponentType() {
        JSONObject jsonData = getData2();
        return jsonData != null ? jsonData.getString("type") : "unknown";
    }

    /**
     * Parses the whole rule list again on every call; an empty or null name returns null.
     */
    public ComponentParams getCollectRule(String collectRuleName) {
        if (!TextUtils.isEmpty(collectRuleName)) {
            HashMap<String, ComponentParams> collectRules = parseCollectRules();
            if (collectRules != null) {
                return collectRules.get(collectRuleName);
            }
        }
        return null;
    }

    /**
     * Rules are keyed by each item's type, so a later item with the same type replaces an earlier
     * one, and items without a type are skipped. Any exception, such as an item that is not a
     * JSONObject, ends parsing and returns the rules gathered so far.
     */
    public HashMap<String, ComponentParams> parseCollectRules() {
        HashMap<String, ComponentParams> collectRules = new HashMap<>();

        try {
            JSONObject fields = getFields();
            if (fields == null) {
                return collectRules;
            }
            JSONArray collectRuleList = fields.getJSONArray("collectRuleList");
            if (collectRuleList == null) {
                return collectRules;
            }

            for (int i = 0; i < collectRuleList.size(); i++) {
                Object item = collectRuleList.get(i);
                if (item != null) {
                    JSONObject collectRuleItem = (JSONObject) item;
                    if (collectRuleItem != null) {
                        String item_type = (String) collectRuleItem.get("type");
                        if (!TextUtils.isEmpty(item_type)) {
                            collectRules.put(item_type, new ComponentParams(collectRuleItem));
                        }
                    }
                }
            }
        } catch (Exception exception) {
        }

        return collectRules;
    }

    /**
     * Used in every log line of this class; the hex hash code tells apart floors that share a
     * name.
     */
    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName() + "{"
            + Integer.toHexString(hashCode())
            + " floorType=" + getFloorType()
            + ", floorName=" + getFloorName()
            + ", floorVersion=" + getFloorVersion())
            .append(", mDMContext=" + (dmContext == null ? "" : dmContext))
            .append(", mDmComponent=" + (dmComponent != null ? dmComponent : ""))
            .append("}")
            .toString();
    }

    public final PaymentEnvironment getEngine() {
        return engine;
    }

}
