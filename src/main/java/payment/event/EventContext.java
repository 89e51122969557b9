/*
 * Carries an event's id, parameters, Android Context, payment environment, floor and component to
 * handlers; the setters return this for chaining, except setFloor.
 */
package payment.event;

import android.content.Context;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.floor.model2.PaymentFloor;
import payment.core.PaymentEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件的参数
 */
public class EventContext {

    /**
     * id
     */
    public Integer id;

    /**
     * 传递过来的参数
     */
    public Map<String, Object> params = new HashMap<>();

    /**
     * context
     */
    public Context context;

    /**
     * 模型
     */
    public PaymentEnvironment model;

    /**
     * floor
     */
    public PaymentFloor floor;
    /**
     * component
     */
    public IDMComponent component;


    public IDMComponent getComponent() {
        return component;
    }

    public Context getContext() {
        return context;
    }

    public Integer getId() {
        return id;
    }

    /**
     * The cast is unchecked, so a wrong type argument surfaces as ClassCastException where the
     * result is assigned; a null key or a missing entry gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key) {
        if (key == null) return null;
        return (T)params.get(key);
    }

    public PaymentEnvironment getModel() {
        return model;
    }

    public PaymentFloor getFloor() {
        return floor;
    }

    public EventContext setComponent(IDMComponent component) {
        this.component = component;
        return this;
    }

    public EventContext setContext(Context context) {
        this.context = context;
        return this;
    }

    public EventContext setId(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Null keys are ignored; null values are stored.
     */
    public EventContext putParam(String key, Object value) {
        if (key != null) this.params.put(key, value);
        return this;
    }

    public EventContext setModel(PaymentEnvironment model) {
        this.model = model;
        return this;
    }

    public void setFloor(PaymentFloor floor) {
        this.floor = floor;
    }
}
