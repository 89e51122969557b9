/*
 * Drives a checkout page: it resolves the order parameters from a string or from intent extras,
 * then builds and configures a CheckoutFlow that renders the page and dispatches its events. After
 * a successful submit, it reports the ordered items and passes the server response to a front
 * payment engine. CheckoutHelper owns the buyParams map and the flow, CheckoutFlow owns the
 * payment engine, and CheckoutResponseHandler links the two by calling back into the helper. start
 * must run before refresh, onActivityResult or sendTrack can do anything, since each of these does
 * nothing while flow is null.
 */
package g.r.j.i0.a.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.alibaba.android.halo.base.config.HaloConfig;
import com.alibaba.android.halo.global.trade.buy.viewmodel.ItemViewModel;
import com.alibaba.android.halo.global.trade.buy.viewmodel.OrderTotalViewModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.alibaba.global.payment.sdk.prepayment.FrontPaymentEngine;
import com.alibaba.global.util.TrackParams;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.buy.holder.AddressViewHolder;
import com.taobao.global.trade.buy.holder.DeliveryOptionsViewHolder;
import com.taobao.global.trade.buy.holder.DeliveryTimeViewHolder;
import com.taobao.global.trade.buy.holder.DividerViewHolder;
import com.taobao.global.trade.buy.holder.FloatTipsViewHolder;
import com.taobao.global.trade.buy.holder.IdentityEditorViewHolder;
import com.taobao.global.trade.buy.holder.InlinePaymentMethodViewHolder;
import com.taobao.global.trade.buy.holder.InvalidGroupViewHolder;
import com.taobao.global.trade.buy.holder.ItemViewHolder;
import com.taobao.global.trade.buy.holder.NoticeViewHolder;
import com.taobao.global.trade.buy.holder.OrderSummaryViewHolder;
import com.taobao.global.trade.buy.holder.OrderTotalViewHolder;
import com.taobao.global.trade.buy.holder.PackageSummaryViewHolder;
import com.taobao.global.trade.buy.holder.PackageViewHolder;
import com.taobao.global.trade.buy.holder.TextEditViewHolder;
import com.taobao.global.trade.buy.holder.VoucherInputViewHolder;
import com.taobao.global.trade.buy.holder.VoucherSwitchViewHolder;
import com.taobao.global.trade.buy.vm.TMGAddressDeliveryModel;
import com.taobao.global.trade.buy.vm.TMGInvoiceViewModel;
import com.taobao.global.trade.buy.vm.TMGNoticeAddressModel;
import com.taobao.global.trade.buy.vm.TMGShopViewModel;
import com.tmall.falsework.servicehub.ServiceHub;

import app.analytics.event.MetricEntry;
import app.analytics.event.MonitorListener;
import trade.buy.subscriber.ChangeAddressSubscriber;
import trade.buy.subscriber.ConfirmOrderSubscriber;
import trade.buy.subscriber.GotoAddressSubscriber;
import trade.buy.subscriber.HideTipLayoutSubscriber;
import trade.buy.subscriber.SelectAddressSubscriber;
import trade.buy.subscriber.SelectInvoiceSubscriber;
import trade.buy.subscriber.SetAddressSubscriber;
import trade.buy.subscriber.ShippingSubscriber;
import app.config.online.JsonUtils;
import com.alibaba.fastjson.JSON;
import app.currency.CurrencyProvider;
import app.payment.callback.PaymentCallback;
import app.halo.floor.DelegateListener;
import app.track.TrackParamsProvider;
import trade.buy.TradeBuySDK;
import app.delivery.request.BaseDeliveryPresenter;
import app.cart.util.AssetReader;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class CheckoutHelper {
    /**
     * The only key ever set is "buyParams", whose value is the JSON order description; refresh
     * passes the whole map to the flow.
     */
    public Map<String, String> buyParams = new HashMap<>();
    public CheckoutViewModel viewModel;
    /**
     * Stays null until start has resolved buy parameters and created the flow.
     */
    public CheckoutFlow flow;

    public CheckoutHelper(CheckoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * 是否能够处理buyParams，如果不能显示兜底页面
     */
    public final boolean applyBuyParams(final String buyParams, Intent intent) {
        if (!TextUtils.isEmpty(buyParams)) {
            this.buyParams.put("buyParams", buyParams);
        } else {
            // With no parameter string, an order for one SKU is built from intent extras, and
            // quantity defaults to 1 when that extra is missing. For example, itemId "A", skuId
            // "B" and no quantity give items [{itemId A, skuId B, quantity 1}] plus the orderFrom
            // extra.
            String itemId = intent.getStringExtra("itemId");
            String skuId = intent.getStringExtra("skuId");
            int quantity = intent.getIntExtra("quantity", 1);
            String from = intent.getStringExtra("orderFrom");
            if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(skuId)) {
                JSONObject object = new JSONObject();
                JSONArray items = new JSONArray();
                JSONObject data = new JSONObject();
                data.put("itemId", itemId);
                data.put("skuId", skuId);
                data.put("quantity", quantity);
                items.add(data);
                object.put("items", items);
                object.put("orderFrom", from);
                this.buyParams.put("buyParams", object.toJSONString());
            } else {
                // Both itemId and skuId are required; if either is missing, buyParams is left
                // untouched and false is returned.
                return false;
            }
        }
        return true;
    }

    /**
     * Reads and parses the bundled haloconfig.json and resolves the buy parameters, then creates
     * the flow, running every setter and applyConfig before setup.
     */
    public void start(Context context, FloorContainerView floorView, final String buyParams,
                      TrackParamsProvider trackParamsProvider,
                      String pageUrl, DelegateListener listener, Intent intent) {
        //获取本地config
        String configString = AssetReader.readAsset(context, "haloconfig.json");
        HaloConfig config = new HaloConfig(JsonUtils.parseObject(configString));
        if (!TextUtils.isEmpty(buyParams)) {
            this.buyParams.put("buyParams", buyParams);
        } else if (!applyBuyParams(buyParams, intent)) {
            viewModel.showTip();
            return;
        }

        //创建实例
        this.flow = new CheckoutFlow(context, floorView, this);
        flow.setBizCode("TAOBAO_TW");
        flow.setScenarioCode("default");
        flow.setPageInfo(trackParamsProvider);
        flow.setPageUrl(pageUrl);
        flow.setCallback(listener);
        flow.applyConfig(config);
        flow.setup();
    }

    /**
     * Collects one metric entry per valid "item" component (item id as name, quantity as count)
     * and the pay amount of the first "orderTotal" component, then sends both to the
     * MonitorListener service from ServiceHub. A null list returns without reporting.
     */
    public final void reportOrderItems(Context context, List<IDMComponent> components) {
        if (components == null) {
            return;
        }

        List<MetricEntry> orderItemList = new ArrayList<MetricEntry>();
        for (IDMComponent component : components) {
            if (TextUtils.equals(component.getTag(), "item")) {
                ItemViewModel viewModel = new ItemViewModel(component);
                if (viewModel.isValid()) {
                    MetricEntry orderItem = new MetricEntry();
                    orderItem.name = viewModel.getItemId();
                    orderItem.count = viewModel.getItemQuantity().getQuantity();
                    orderItemList.add(orderItem);
                }
            }
        }

        String totalAmountString = null;
        for (IDMComponent component : components) {
            if (TextUtils.equals(component.getTag(), "orderTotal")) {
                OrderTotalViewModel totalViewModel = new OrderTotalViewModel(component);
                totalAmountString = totalViewModel.getPayment().getPay();
                break;
            }
        }

        // The currency is always sent. Price and the serialised item list are added only when a
        // non-empty total string was found; the price is parsed by parsePrice, so "NT$1,299"
        // becomes 1299.0.
        Map<String, String> extraInfo = new HashMap<>(3);
        extraInfo.put("currency", CurrencyProvider.getInstance().getCurrency(context));
        if (!TextUtils.isEmpty(totalAmountString)) {
            extraInfo.put("price", String.valueOf(parsePrice(totalAmountString)));
            extraInfo.put("items", JsonUtils.toJSONString(orderItemList));
        }

        MonitorListener service = ServiceHub.getService(MonitorListener.class);
        service.onRecords(orderItemList, extraInfo);
    }

    /**
     * Forwards results to the flow; results that arrive before start has created a flow are
     * dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (flow != null) {
            flow.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The broadcast goes through LocalBroadcastManager, so only receivers registered with it for
     * the "globalCartAdd" action get it; the order report is sent after it.
     */
    public void notifyCartAdd(Context context, List<IDMComponent> components) {
        // broadcast the cart-add event
        Intent intent = new Intent("globalCartAdd");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // 上报订单详情
        reportOrderItems(context, components);
    }

    /**
     * Pushes the current buyParams map to the flow; startCheckout calls this right after start.
     * With no flow it does nothing.
     */
    public void refresh() {
        if (this.flow != null) {
            this.flow.updateParams(this.buyParams);
        }
    }

    /**
     * Page views are tracked through the flow's config, so nothing is sent before start.
     */
    public void sendTrack(Activity activity, TrackParams trackParams) {
        if (this.flow != null) {
            this.flow.getConfig().trackPageView(activity, trackParams);
        }
    }

    /**
     * TradeBuySDK subclass that registers the checkout's view holders, component models and event
     * subscribers. It installs a CheckoutResponseHandler as its engine and owns the
     * FrontPaymentEngine used after a submit.
     */
    public static class CheckoutFlow extends TradeBuySDK {
        public Context context;

        public CheckoutFlow(Context context, FloorContainerView floorView, CheckoutHelper checkoutHelper) {
            super(context, floorView);
            this.context = context;
            // The handler is given this flow as its SDK and later casts it back to CheckoutFlow to
            // reach getPaymentEngine.
            this.setEngine(new CheckoutResponseHandler(this, checkoutHelper, context));
            initPaymentEngine();
        }

        public FrontPaymentEngine paymentEngine;

        /**
         * 注册基础布局
         */
        @Override
        public void registerBundleLine() {
            // Base registrations run first. Each factory builds the view holder for one floor
            // type, and each registerComponent maps a component tag to the view model class used
            // for it.
            super.registerBundleLine();
            //地址
            this.registerFactory(AddressViewHolder.FACTORY);
            this.registerFactory(TextEditViewHolder.creator);
            //证件输入
            this.registerFactory(IdentityEditorViewHolder.FACTORY);
            this.registerFactory(PackageViewHolder.creator);
            this.registerFactory(DeliveryOptionsViewHolder.FACTORY);
            this.registerFactory(DeliveryTimeViewHolder.FACTORY);
            //item
            this.registerFactory(ItemViewHolder.FACTORY);
            this.registerFactory(PackageSummaryViewHolder.creator);
            this.registerFactory(OrderSummaryViewHolder.FACTORY);
            //优惠券
            this.registerFactory(VoucherInputViewHolder.creator);
            this.registerFactory(OrderTotalViewHolder.creator);
            //无效商品
            this.registerFactory(InvalidGroupViewHolder.FACTORY);
            this.registerFactory(VoucherSwitchViewHolder.viewHolderFactory);
            this.registerFactory(FloatTipsViewHolder.FACTORY);
            // 分割线
            this.registerFactory(DividerViewHolder.FACTORY);
            this.registerFactory(NoticeViewHolder.FACTORY);
            this.registerFactory(InlinePaymentMethodViewHolder.FACTORY);

            this.registerComponent("invocie", TMGInvoiceViewModel.class);
            this.registerComponent("deliveryAddress", TMGAddressDeliveryModel.class);
            this.registerComponent("noticeAddress", TMGNoticeAddressModel.class);
            this.registerComponent("shop", TMGShopViewModel.class);
        }

        @Override
        public void registerHandlers() {
            // Each event name is bound to a new subscriber instance, so every flow has its own
            // subscribers.
            super.registerHandlers();
            //地址列表
            this.subscribe("TMGForwardAddressBook", new SelectAddressSubscriber());
            // 地址
            this.subscribe("UseNewAddress", new SetAddressSubscriber());
            this.subscribe("SelectPrePayMethod", new ShippingSubscriber());
            this.subscribe("TmgPlaceOrder", new ConfirmOrderSubscriber());
            // invoice

            this.subscribe("selectInvoice", new SelectInvoiceSubscriber());
            //关闭提示
            this.subscribe("hideTipLayout", new HideTipLayoutSubscriber());

            //去地址页
            subscribe("gotoAddress",new GotoAddressSubscriber());

            //修改地址
            subscribe("changeAddress", new ChangeAddressSubscriber());
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Adds no checkout-specific handling; results go straight to the base SDK.
            super.onActivityResult(requestCode, resultCode, data);
        }

        public FrontPaymentEngine getPaymentEngine() {
            // A cleared engine is recreated before it is returned.
            if (this.paymentEngine == null) {
                initPaymentEngine();
            }
            return paymentEngine;
        }

        public final void initPaymentEngine() {
            this.paymentEngine = new FrontPaymentEngine();
            // The context is cast to FragmentActivity, so a CheckoutFlow may only be built with a context of
            // that type. Any other context throws ClassCastException here.
            this.paymentEngine.initWithData((FragmentActivity) this.context, null, new PaymentCallback() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailure(String s) {
                    // A failed payment ends rendering first and then closes the hosting activity;
                    // success and cancel do nothing here.
                    notifyRenderEnd();
                    ((FragmentActivity) context).finish();
                }

                @Override
                public void onCancel(String s) {
                }
            });
        }
    }

    /**
     * 提交成功后上报订单并把返回数据交给支付引擎
     */
    public static class CheckoutResponseHandler extends BaseDeliveryPresenter {

        /**
         * Used to report the order and broadcast the cart-add event once a submit succeeds.
         */
        public CheckoutHelper checkoutHelper;
        public Context context;

        public CheckoutResponseHandler(HaloBaseSDK sdk, CheckoutHelper checkoutHelper, Context context) {
            super(sdk);
            this.checkoutHelper = checkoutHelper;
            this.context = context;
        }

        @Override
        public void onSubmitStatus(boolean b, MtopResponse mtopResponse) {
            // The base handling runs first for both outcomes.
            super.onSubmitStatus(b, mtopResponse);
            if (b) {
                // Reports the order from the primary data source's components. It then decodes the
                // response bytes with the platform default charset, takes the "data" object and
                // passes that JSON text to the payment engine to continue payment.
                checkoutHelper.notifyCartAdd(context, this.getPrimaryDataSource().getComponents());
                String jose = new String(mtopResponse.getBytedata(), Charset.defaultCharset());
                JSON jsonObject = JsonUtils.parseObject(jose).getJSONObject("data");
                ((CheckoutFlow) this.getHaloSDK()).getPaymentEngine().handlePlaceOrder(jsonObject.toJSONString());
            } else {
                // A failed submit only ends rendering, with no report and no payment.
                this.getHaloSDK().notifyRenderEnd();
            }
        }
    }

    // reads the digits of the string as a decimal number, skipping any other characters
    public static double parsePrice(String price) {
        // A null price counts as 0.
        if (price == null) {
            return 0d;
        }
        try {
            char chars[] = price.toCharArray();
            double ret = 0.0d;
            double decimalPlace = 1.0d;
            boolean isDecimalPoint = false;
            for (char c : chars) {
                if (Character.isDigit(c)) {
                    if (isDecimalPoint) {
                        // Before the first '.', each digit shifts the total left and is added.
                        // After it, the nth decimal digit adds value × 0.1^n. For example,
                        // "1,234.50" gives 1234, then 0.5 and 0.00, returning 1234.5. Later dots
                        // keep decimal mode on, and a minus sign is skipped like any other
                        // character, so "-5" returns 5.
                        ret += Character.getNumericValue(c) * Math.pow(0.1, decimalPlace++);
                    } else {
                        ret *= 10;
                        ret += Character.getNumericValue(c);
                    }
                }
                if (c == '.') {
                    isDecimalPoint = true;
                }
            }
            return ret;
        } catch (Exception e) {
            return 0d;
        }
    }
}
