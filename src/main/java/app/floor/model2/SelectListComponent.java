/*
 * Models a selectable list floor whose options come from selectItemList and whose choice is stored
 * in selectedId. selectId calls record(), writes the new id, sends event 2007 and posts this floor
 * to resultData, which getError exposes. collectDataAsync reports the current selection through
 * the callback before it returns. getParams and setParams only hold a map supplied from outside.
 */
package app.floor.model2;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.global.payment.sdk.entity.PaymentSubChannel;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.data.event.Event2;
import app.data.parser.UltronParser;
import payment.event.EventContext;
import app.payment.util.ValidationKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * this component only carry fields and hold some operation method
 * give fields out ⬇️
 * 1. selectedId : current selected Id
 * 2. selectItemList: options
 **/
public class SelectListComponent extends PaymentFloor implements ErrorSource, PaymentParams {
    public androidx.lifecycle.MutableLiveData<Event2<PaymentFloor>> resultData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Null until setParams is called; this class never fills it itself.
     */
    public Map<String, Object> collectParams;

    public static final UltronParser.Parser FACTORY = component -> {
        if (ValidationKt.matchesTag("native$selectList", component)) {
            return new SelectListComponent(component);
        }
        return null;
    };

    public SelectListComponent(IDMComponent component) {
        super(component, "native$selectList");
    }

    @Override
    public String getToken() {
        // Reads methodCode directly, so a missing key gives null.
        return getFields().getString("methodCode");
    }

    @Override
    public Map<String, Object> getParams() {
        return this.collectParams;
    }

    @Override
    public void setParams(Map<String, Object> params) {
        this.collectParams = params;
    }

    @Override
    public LiveData<Event2<PaymentFloor>> getError() {
        return resultData;
    }



    @Override
    public void collectData() {
        super.collectData();
    }


    @Override
    public void collectDataAsync(final Function2<? super Boolean, ? super Map<String, ? extends Object>, Unit> callBack) {
        // Result shape is {collectParams: {selectedId: current id}}; for example, a selection of
        // "b" gives collectParams.selectedId = "b", and no selection gives null.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> collect = new HashMap<>();
        collect.put("selectedId", getSelectedId());
        map.put("collectParams", collect);
        // Always reports success, and calls back on the caller's thread.
        callBack.invoke(true, map);
    }


    public List<PaymentSubChannel> getSelectItems() {
        // Returns null when the key is absent, and an empty list when the array is empty.
        if (getFields().containsKey("selectItemList")) {
            List<PaymentSubChannel> paymentSubChannels = new ArrayList<>();
            JSONArray jsonArray = getFields().getJSONArray("selectItemList");
            for (int i = 0; i < jsonArray.size(); i++) {
                paymentSubChannels.add(new PaymentSubChannel(jsonArray.getJSONObject(i)));
            }
            return paymentSubChannels;
        }
        return null;
    }

    public String getSelectedId() {
        return getFields().getString("selectedId");
    }

    public void selectId(String id) {
        // record() must run before writeFields, while fields still hold the old selectedId.
        record();
        writeFields("selectedId", id);
        EventContext eventContext = new EventContext();
        eventContext.setId(2007);
        sendEvent(eventContext);
        // The event is sent before the post, so observers run after the engine has been told of
        // the change.
        resultData.postValue(new Event2<>(this));
    }


    @Override
    public void rollBack() {
        super.rollBack();
    }


}
