/*
 * One selectable payment method inside a channel list. Its display getters delegate to the
 * attached PaymentChannel and return null until setChannel is called, while selection writes back
 * into the component it shares with its siblings. onSelect and submit both snapshot the component
 * and store this channel's id as selectedId. onSelect also dispatches an engine event, refreshes
 * paymentData and fires a LiveData event picked by the channel's action type, whereas submit fires
 * submitEvent.
 */
package app.floor.model2;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.global.payment.sdk.entity.PaymentChannel;
import com.alibaba.global.payment.sdk.entity.PaymentChannelData;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.data.event.Event2;
import payment.event.EventContext;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

public class PaymentChannelFloor extends PaymentFloor implements ErrorSource, SuccessSource,
    CardListSource, PaymentParams {

    public PaymentChannel channel;

    public MutableLiveData<Event2<PaymentFloor>> selectEvent = new MutableLiveData<>();

    public MutableLiveData<Event2<PaymentFloor>> linkEvent = new MutableLiveData<>();

    public MutableLiveData<Event2<PaymentFloor>> submitEvent = new MutableLiveData<>();

    /**
     * Set from outside through setParams; onSelect reads its collectParams entry.
     */
    public Map<String, Object> params;

    public PaymentChannelFloor(IDMComponent dmComponent) {
        super(dmComponent, "native$payChannelList_paymentChannel");
    }

    public PaymentChannel getChannel() {
        return channel;
    }

    public void setChannel(PaymentChannel channel) {
        this.channel = channel;
    }

    @Override
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public LiveData<Event2<PaymentFloor>> getError() {
        return selectEvent;
    }

    @Override
    public LiveData<Event2<PaymentFloor>> getSuccess() {
        return linkEvent;
    }

    @Override
    public LiveData<Event2<PaymentFloor>> getCardList() {
        return submitEvent;
    }

    public String getId() {
        if (channel != null) {
            return channel.getId();
        }
        return null;
    }

    public String getTitle() {
        if (channel != null) {
            return channel.getTitle();
        }
        return null;
    }

    public String getType() {
        if (channel != null) {
            return channel.getActionType();
        }
        return null;
    }

    public String getLeftIconUrl() {
        if (channel != null) {
            return channel.getLeftIconUrl();
        }
        return null;
    }

    public String getMethodCode() {
        if (channel != null) {
            return channel.getMethodCode();
        }
        return null;
    }

    public List<String> getLogoList() {
        if (channel != null) {
            return channel.getChannelLogoList();
        }
        return null;
    }

    /**
     * The token is the channel's method code, so it is null when no channel is set.
     */
    @Override
    public String getToken() {
        return getMethodCode();
    }

    /**
     * Reads selectedId from the component's fields rather than from this floor's channel. Because
     * PaymentChannelListFloor gives every channel floor the same component, this reports whichever
     * sibling was selected last.
     */
    public String getSelectedId2() {
        String selectedId = null;
        IDMComponent component = this.getData();
        if (component != null) {
            PaymentChannelData data = new PaymentChannelData(component.getFields());
            selectedId = data.getSelectedId();
        }
        return selectedId;
    }

    public void onSelect() {

        // The snapshot is taken before the writes below, so the recorded state predates this
        // selection.
        record();
        writeFields("selectedId", getId());
        EventContext eventContext = new EventContext();
        eventContext.setId(2006);
        sendEvent(eventContext);

        // Any paymentData left from an earlier selection is dropped first. Since writeFields
        // ignores null values, a collectParams entry mapped to null leaves paymentData absent.
        getFields().remove("paymentData");
        if (!TextUtils.isEmpty(getMethodCode())) {
            if (params != null && !params.isEmpty() && params.containsKey("collectParams")) {
                writeFields("paymentData", params.get("collectParams"));
            }
        }

        // The type comparison ignores case, and a type other than link or select fires neither
        // event.
        if ("link".equalsIgnoreCase(getType())) {
            linkEvent.setValue(new Event2<>(this));
        } else if ("select".equalsIgnoreCase(getType())) {
            selectEvent.setValue(new Event2<>(this));
        }
    }

    /**
     * Unlike onSelect, this sends no engine event and leaves paymentData unchanged. Like onSelect,
     * it must run on the main thread, because MutableLiveData.setValue requires that.
     */
    public void submit() {
        record();
        writeFields("selectedId", getId());
        submitEvent.setValue(new Event2<>(this));
    }

}
