/*
 * Android view model behind the checkout screen. It owns a CheckoutHelper and starts checkout with
 * a tracking provider and a listener that turns flow callbacks into LiveData updates. It exposes
 * the error state, loading flag and tip visibility for the UI to observe, and forwards activity
 * results, refreshes and click tracking to the helper.
 */
package g.r.j.i0.a.checkout;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.alibaba.global.util.TrackParams;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.log.Logger;
import app.page.TrackedActivity;
import app.halo.floor.DelegateListener;
import app.track.TrackParamsProvider;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
public class CheckoutViewModel extends AndroidViewModel {

    public CheckoutHelper helper;
    /**
     * This single state object is mutated and re-set on stateLiveData by updateState, so observers
     * always receive the same instance with new contents.
     */
    public CheckoutState state = new CheckoutState();
    public MutableLiveData<CheckoutState> stateLiveData = new MutableLiveData<>(state);
    /**
     * Set to true by showTip when start could resolve no buy parameters.
     */
    public MutableLiveData<Boolean> tipVisible = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public CheckoutViewModel(Application application) {
        super(application);
        helper = new CheckoutHelper(this);
    }

    public void refreshHelper(){
        helper.refresh();
    }

    public LiveData<CheckoutState> getState() {
        return stateLiveData;
    }

    public LiveData<Boolean> getLoading(){
        return loading;
    }

    public LiveData<Boolean> getTipVisible(){
        return tipVisible;
    }

    public void startCheckout(TrackedActivity activity, FloorContainerView floorView, String buyParams,
                              String key, String code, Intent intent) {
        helper.start(activity, floorView, buyParams, new TrackParamsProvider() {
            @Override
            public TrackParams buildTrackParams(String path, IDMComponent component) {
                // Adds a per-component field for two paths, using an empty string when the field
                // is absent. Other paths, a null component or a failure while reading fields
                // return the params without extras.
                TrackParams trackParams = new TrackParams();
                if(component !=null){
                    try{
                        JSONObject fields = component.getFields();
                        switch (path){
                            case "/a2w01.shipping.deliveryAddress":{
                                String status = fields.getString("buriedPointType");
                                trackParams.put("status", TextUtils.isEmpty(status)?"":status);
                                break;
                            }
                            case "/a2w01.shipping.invoice":{
                                String status = fields.getString("invoiceId");
                                trackParams.put("invoiceId", TextUtils.isEmpty(status)?"":status);
                                break;
                            }
                        }
                    }catch (Exception e){
                        Logger.error("TRADE", "BuyViewModel",e);
                    }

                }

                return trackParams;
            }

            @Override
            public String getPageName() {
                // The same key serves as the page name here and as the page URL passed to start.
                return key;
            }

            @Override
            public String getTrackCategory() {
                return code;
            }

            @Override
            public String getTrackName() {
                return "a2w01";
            }
        }, key, new DelegateListener() {
            @Override
            public void onReady() {
                // onReady sets loading to true and clears any previous error; onError shows its
                // second argument as the message without changing loading.
                getLoadingLiveData().setValue(true);
                updateState(false, "");
            }

            @Override
            public void onError(String s, String s1) {
                updateState(true, s1);
            }

            @Override
            public void onReset() {
                // Only onReset sets loading back to false.
                getLoadingLiveData().setValue(false);
            }

        },intent);
        // Hands buyParams to the new flow; if start returned early, the flow is null and this does
        // nothing.
        helper.refresh();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        helper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses setValue, so it must run on the main thread, unlike showTip's postValue.
     */
    public final void updateState(boolean isErrorShown, String message) {
        this.state.setErrorShown(isErrorShown);
        this.state.setMessage(message);
        this.stateLiveData.setValue(this.state);
    }

    private MutableLiveData getLoadingLiveData() {
        return this.loading;
    }

    public void trackClick(TrackedActivity activity, String cntkey){
        TrackParams trackParams = new TrackParams();
        // The click key is sent under "spm-cnt" through the flow config's page tracking.
        trackParams.put("spm-cnt", cntkey);
        helper.sendTrack(activity, trackParams);
    }

    public void showTip() {
        // postValue lets this be called from any thread, and the value is delivered on the main
        // thread.
        tipVisible.postValue(true);
    }
}
