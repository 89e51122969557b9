/*
 * Configures the SDK for a buy checkout page. The constructor installs a delivery presenter as the
 * engine. setup then sets tracking parameters, registers a factory, event handlers and parsers,
 * calls registerAction, and finally fills the shared TrackingHelper from page info.
 * onActivityResult turns activity results into "openUrlResult" events.
 */
package trade.buy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.alibaba.android.halo.global.trade.common.holder.BundleLine;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.address.AddressManager;
import app.analytics2.SputParametersManager;
import app.event.TradeEvent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import app.delivery.request.BaseDeliveryPresenter;
import buy.action.AddressResultAction;
import buy.action.DeleteItemAction;
import buy.action.DeleteOperationAction;
import buy.action.EditIdentityAction;
import buy.action.EditTextAction;
import buy.action.OpenUrlAction;
import buy.action.RefreshAction;
import buy.action.SelectAddressAction;
import buy.action.SelectDeliveryAction;
import buy.action.SelectIdentityAction;
import buy.action.SubmitOrderAction;
import buy.action.SwitchSummaryAction;
import buy.action.TrackAction;
import buy.action.VoucherInputAction;
import app.checkout.tracking.TrackingHelper;

import java.util.Map;

public class TradeBuySDK extends HaloBaseSDK {
    /**
     * Set by initTracking and null until then.
     */
    public TrackingHelper config;

    /**
     * The engine is installed here, so right after construction getEngine() returns a
     * BaseDeliveryPresenter. The casts in updateParams and dispatchComponent rely on that.
     */
    public TradeBuySDK(Context context, FloorContainerView containerView) {
        super(context, containerView);
        setEngine(new BaseDeliveryPresenter(this) {
            @Override
            public void onComponentEvent(IDMComponent idmComponent, TradeEvent event) {

            }

            @Override
            public void submitOrder(IDMComponent idmComponent, TradeEvent event) {

            }

            @Override
            public void onLinkageRequest(IDMComponent idmComponent, TradeEvent event, boolean mainTradeEvent, AbsRequestCallback listener, Object context) {

            }

        });
    }

    public void updateParams(Map params) {
        ((BaseDeliveryPresenter) getEngine()).initParams(params);
    }

    /**
     * Hands the component to the engine: serializeComponent first, then submitOrder with the same
     * event.
     */
    public void dispatchComponent(IDMComponent component, TradeEvent event) {
        // getEngine() must be a BaseDeliveryPresenter, or this cast throws ClassCastException. The same
        // applies in updateParams.
        BaseDeliveryPresenter engine = (BaseDeliveryPresenter) getEngine();
        engine.serializeComponent(component);
        engine.submitOrder(component, event);
    }

    /**
     * The steps run in this fixed order. initTracking comes last and uses getPageInfo() without a
     * null check, so it must be non-null by then.
     */
    public void setup() {
        configureSdk();
        registerBundleLine();
        registerHandlers();
        initHooks();
        initBase();
        registerAction();
        initTracking();
    }

    public void initHooks() {

    }

    /**
     * Registers the BundleLine FACTORY; setup runs this before handlers and parsers.
     */
    public void registerBundleLine() {
        registerFactory(BundleLine.FACTORY);
    }

    /**
     * Calls the base registerParsers through super, so a subclass override of registerParsers is
     * not used here.
     */
    public void initBase() {
        super.registerParsers();
    }

    /**
     * Each key is the event name routed to its action. "openUrlResult" must match the key set in
     * onActivityResult.
     */
    public void registerHandlers() {
        subscribe("ForwardAddressBook", new SelectAddressAction());
        subscribe("textEditorSave", new EditTextAction());
        subscribe("itemDelete", new DeleteItemAction());
        subscribe("TextEditorSelectChange", new SelectIdentityAction());
        subscribe("identityEditorSave", new EditIdentityAction());
        subscribe("deliveryOptionSelect", new SelectDeliveryAction());
        subscribe("voucherApply", new VoucherInputAction());
        subscribe("voucherSwitch", new RefreshAction());
        subscribe("placeOrder", new SubmitOrderAction());
        subscribe("openUrlResult", new AddressResultAction());
        subscribe("trackPage",new TrackAction());
        subscribe("orderSummarySwitchChange",new SwitchSummaryAction());
        subscribe("invalidDeleteAll",new DeleteOperationAction());
        subscribe("openUrl",new OpenUrlAction());
    }

    /**
     * Final, so subclasses cannot replace this step. The version, name, bizCode and channel are
     * overwritten on every call.
     */
    public final void configureSdk() {
        getTrackParams().setSdkVersion("1.0.8.7");
        getTrackParams().setSdkName("com.alibaba.android.halo:global-trade-buy-sdk");
        // The page type is set only when it is empty. It gets the page info's name, or "" when
        // there is no page info.
        if (TextUtils.isEmpty(getTrackParams().getPageType())) {
            getTrackParams().setPageType(getPageInfo() != null ? getPageInfo().getPageName() : "");
        }
        getTrackParams().setBizCode("buy");
        getTrackParams().setChannel("TAOBAO_TW");
    }

    public void initTracking() {
        // getInstance returns the shared helper, so this page's values are written onto that one
        // instance.
        config = TrackingHelper.getInstance();
        config.setBizName(getPageInfo().getPageName());
        config.setSpmModule(getPageInfo().getTrackCategory());
        config.setSpmPage(getPageInfo().getTrackName());
        String  userName;
        // Any exception in the lookup chain, such as a null along the way, falls back to
        // "globalUser". Either value is then passed to setPageName.
        try {
            userName =  AddressManager.getDefaultInstance().getUserSource().getUserId();
        }catch (Exception e){
            e.printStackTrace();
            userName = "globalUser";
        }
        SputParametersManager.getInstance().setPageName(userName);
    }

    /**
     * Wraps an activity result in an event. The request code, result code and Intent become params
     * under their own keys, and the event is posted through the event center.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TradeEvent event = getEventCenter().createEvent();
        event.setEventKey("openUrlResult");
        event.putParam("activityRequestCode", requestCode);
        event.putParam("activityResultCode", resultCode);
        event.putParam("activityResultData", data);
        getEventCenter().postEvent(event);
    }

    /**
     * Returns null until initTracking has run.
     */
    public TrackingHelper getConfig() {
        return config;
    }
}
