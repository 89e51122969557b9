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
import app.runtime.framework.workflow.base.RequestCallback;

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

/**
 * Buy-page SDK. Registers the bundle line and the action handlers for each event key, and sets up
 * tracking.
 */
public class TradeBuySDK extends HaloBaseSDK {
    public TrackingHelper config;

    public TradeBuySDK(Context context, FloorContainerView containerView) {
        super(context, containerView);
        // These three overrides do nothing.
        x(new BaseDeliveryPresenter(this) {
            @Override
            public void onComponentEvent(IDMComponent idmComponent, TradeEvent event) {

            }

            @Override
            public void submitOrder(IDMComponent idmComponent, TradeEvent event) {

            }

            @Override
            public void onLinkageRequest(IDMComponent idmComponent, TradeEvent event, boolean mainTradeEvent, RequestCallback listener, Object context) {

            }

        });
    }

    public void updateParams(Map params) {
        ((BaseDeliveryPresenter) c()).initParams(params);
    }

    public void dispatchComponent(IDMComponent component, TradeEvent event) {
        // c() must be a BaseDeliveryPresenter, or this cast throws ClassCastException. The same
        // applies in updateParams.
        BaseDeliveryPresenter engine = (BaseDeliveryPresenter) c();
        engine.getDataManager().serializeComponent(b());
        engine.submitOrder(component, event);
    }

    /**
     * The steps run in this fixed order. initTracking comes last and uses i() without a null
     * check, so i() must be non-null by then.
     */
    public void setup() {
        configureSdk();
        registerBundleLine();
        registerHandlers();
        initHooks();
        initBase();
        r();
        initTracking();
    }

    public void initHooks() {

    }

    public void registerBundleLine() {
        v(BundleLine.e);
    }

    public void initBase() {
        super.s();
    }

    /**
     * Each key is the event name routed to its action. "openUrlResult" must match the key set in
     * dispatchActivityResult.
     */
    public void registerHandlers() {
        u("ForwardAddressBook", new SelectAddressAction());
        u("textEditorSave", new EditTextAction());
        u("itemDelete", new DeleteItemAction());
        u("TextEditorSelectChange", new SelectIdentityAction());
        u("identityEditorSave", new EditIdentityAction());
        u("deliveryOptionSelect", new SelectDeliveryAction());
        u("voucherApply", new VoucherInputAction());
        u("voucherSwitch", new RefreshAction());
        u("placeOrder", new SubmitOrderAction());
        u("openUrlResult", new AddressResultAction());
        u("trackPage",new TrackAction());
        u("orderSummarySwitchChange",new SwitchSummaryAction());
        u("invalidDeleteAll",new DeleteOperationAction());
        u("openUrl",new OpenUrlAction());
    }

    /**
     * Final, so subclasses cannot change these fixed values.
     */
    public final void configureSdk() {
        h().k("1.0.8.7");
        h().j("com.alibaba.android.halo:global-trade-buy-sdk");
        // h().h is set only when h().d() is empty. It gets i()'s page name, or "" when i() is
        // null.
        if (TextUtils.isEmpty(h().d())) {
            h().h(i() != null ? i().getPageName() : "");
        }
        h().g("buy");
        h().f("TAOBAO_TW");
    }

    public void initTracking() {
        config = TrackingHelper.getInstance();
        config.setBizName(i().getPageName());
        config.setSpmModule(i().a());
        config.setSpmPage(i().b());
        String  userName;
        // If reading the user id throws, "globalUser" is used. Either value goes to setPageName.
        try {
            userName =  AddressManager.getDefaultInstance().getUserSource().getUserId();
        }catch (Exception e){
            e.printStackTrace();
            userName = "globalUser";
        }
        SputParametersManager.getInstance().setPageName(userName);
    }

    /**
     * Forwards an activity result as an "openUrlResult" event, which is handled by
     * AddressResultAction. The request code, result code and Intent travel as params.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        TradeEvent event = d().c();
        event.setEventKey("openUrlResult");
        event.putParam("activityRequestCode", requestCode);
        event.putParam("activityResultCode", resultCode);
        event.putParam("activityResultData", data);
        d().d(event);
    }

    public TrackingHelper getConfig() {
        return config;
    }
}
