/*
 * Base for cart view models. It converts the component's fields into a typed data object once, at
 * construction, and posts trade events tagged with the sending view model through the event
 * handler.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.event.TradeEvent;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;

public class BaseCartViewModel<Data> extends DMViewModel {

    public Data data;

    /**
     * Needs a direct subclass with a concrete type argument, such as BaseCartViewModel<AddOn>,
     * because the target class is read from the immediate generic superclass.
     */
    public BaseCartViewModel(IDMComponent component) {
        super(component);
        // 按子类声明的泛型类型解析组件数据
        this.data = (Data) JSON.toJavaObject(this.getFields(),
                (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    public Data getMyData() {
        return data;
    }

    public void tracker() {
    }

    /**
     * params is attached as raw data and may be null, which is what the one-argument overload
     * passes.
     */
    public void sendEvent(String key, Object params) {
        TradeEvent event = getEventHandler().createEvent();
        event.setEventKey(key);
        event.setViewModel(this);
        event.withRawData(params);
        getEventHandler().postEvent(event);
    }


    public void sendEvent(String key) {
        sendEvent(key, null);
    }
}
