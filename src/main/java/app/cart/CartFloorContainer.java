/*
 * Presenter for the cart page, built on CartSdk. The constructor stores the host, then installs
 * page tracking and the download and scroll listeners. Render callbacks drive the host's loading
 * indicator. createFloorPresenter adds a split-checkout child presenter named "carts", and cart
 * view holder factories are added on top of the base ones. Data reloads go through the engine,
 * cast to CartDataManager.
 */
package app.cart;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.global.trade.cart.data.CartDataManager;
import com.alibaba.android.halo.global.trade.common.viewmodel.FloatTipsViewModel;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.alibaba.global.util.TrackParams;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.cart.TMGCartActivity;
import com.taobao.global.trade.cart.TMGCartFragment;
import com.taobao.global.trade.cart.holder.AddOnViewHolder;
import com.taobao.global.trade.cart.holder.CartItemViewHolder;
import com.taobao.global.trade.cart.holder.CartManagerViewHolder;
import com.taobao.global.trade.cart.holder.CartOrderTotalViewHolder;
import com.taobao.global.trade.cart.holder.CartShopViewHolder;
import com.taobao.global.trade.cart.holder.CartVoucherInputViewHolder;
import com.taobao.global.trade.cart.holder.CompaignBarViewHolder;
import com.taobao.global.trade.cart.holder.EmptyViewHolder;
import com.taobao.global.trade.cart.holder.InvalidGroupViewHolder;
import com.taobao.global.trade.cart.holder.RecomViewHolder;

import app.cart.binding.CartSdk;
import app.core.commerce.halo.global.trade.minicart.MiniCartSdk;
import app.cart.trace.CartTrackUtils;
import app.halo.floor.FloorDownloadCenter;
import app.track.TrackParamsProvider;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.utils.StringUtils2;
import log.bridge.LogBridge;
import app.log.Logger;
import mtopsdk.mtop.domain.MtopResponse;

import java.util.HashMap;
import java.util.Map;

public class CartFloorContainer extends CartSdk {
    /**
     * The render callbacks act only when this is a TMGCartFragment or a TMGCartActivity. Any other
     * value is ignored.
     */
    public Object host;

    public CartFloorContainer(Context context, FloorContainerView containerView, Object host) {
        super(context, containerView);
        this.host = host;
        initTracker();
        initListeners(containerView);
    }

    @Override
    public void notifyRenderSuccess() {
        // In the activity case the call goes through its cartFragment field, so that field must
        // already be set when rendering reports.
        if (host instanceof TMGCartFragment) {
            TMGCartFragment cartFragment = (TMGCartFragment) host;
            cartFragment.showLoading();
        } else if (host instanceof TMGCartActivity) {
            TMGCartActivity cartActivity = (TMGCartActivity) host;
            cartActivity.cartFragment.showLoading();
        }
    }

    @Override
    public MiniCartSdk createFloorPresenter(Context context, FloorContainerView view) {
       // Passes this presenter as the parent, so the split-checkout floor is tied to this cart
       // SDK.
       return new SplitCheckoutFloorContainer(context, view, this, "carts");
    }

    @Override
    public void registerBundles() {
        // Calls super first, so the base factories are registered before the cart-specific ones.
        super.registerBundles();

        registerFactory(RecomViewHolder.recomFactory);
        registerFactory(AddOnViewHolder.FACTORY);
        registerFactory(CartItemViewHolder.HOLDER_CREATOR);
        registerFactory(CartManagerViewHolder.FACTORY);
        registerFactory(CartShopViewHolder.FACTORY);
        registerFactory(CartVoucherInputViewHolder.FACTORY);
        registerFactory(CompaignBarViewHolder.campaignBarFactory);
        registerFactory(InvalidGroupViewHolder.invalidGroupFactory);
        registerFactory(CartOrderTotalViewHolder.FACTORY);
        registerFactory(EmptyViewHolder.emptyFactory);
    }

    @Override
    public void showFloatTips(FloatTipsViewModel viewModel) {
        // A null view model returns before super, so no tip is shown and nothing is tracked.
        if(viewModel==null){
            return;
        }
        super.showFloatTips(viewModel);
        //commit track
        try {
            FloatTipsViewModel.Tip tip = viewModel.getLastTip();
            if (tip != null) {
                String trackArg1 = MessageTrackUtils.buildKey("cart", "float_tip");
                Map<String, String> map = new HashMap<>(4);
                // Empty button text or message is recorded as "" so both keys are always present
                // in the map.
                map.put("float_tip_title", StringUtils2.defaultIfEmpty(tip.buttonText, ""));
                map.put("float_tip_message", StringUtils2.defaultIfEmpty(tip.msg, ""));
                MessageTrackUtils.trackEventWithParams("cart", trackArg1, map);
            }
        }catch (Exception e){
            Logger.error("TRADE", "TMGCartSDK", "Report tips error", e);
        }
    }

    /**
     * Reloads through the engine, which must be a CartDataManager. The caller's callback receives
     * the outcome, and useCache is passed through unchanged.
     */
    public void refreshCart(AbsRequestCallback callback, Boolean useCache) {
        ((CartDataManager)getEngine()).loadCartData(callback, useCache);

    }
    /**
     * Runs the same load as refreshCart, but the callbacks do nothing with success or error. It
     * returns early when the engine is not yet created.
     */
    public void refreshCartSilently(Boolean useCache) {
        if(getEngine()==null){
            return;
        }
        ((CartDataManager)getEngine()).loadCartData(new AbsRequestCallback(){

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, Object o, IDMContext mtopResponseInfo, Map<String, ?> map) {

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o, boolean b, Map<String, ?> map) {

            }
        }, useCache);

    }


    public final void initTracker() {
        // Identifies the page as "cart" in category "cart" with track name "a2w01". Every
        // component gets a fresh, empty TrackParams.
        setPageInfo(new TrackParamsProvider() {
            @Override
            public String getTrackName() {
                return "a2w01";
            }

            @Override
            public String getTrackCategory() {
                return "cart";
            }

            @Override
            public TrackParams buildTrackParams(String s, IDMComponent component) {
                return new TrackParams();
            }

            @Override
            public String getPageName() {
                return "cart";
            }
        });
    }




    public final void initListeners(FloorContainerView containerView) {
        // On success only the module is logged. On failure the module and version are logged, and
        // the error code and message are not passed on.
        FloorDownloadCenter.getInstance().setListener(new FloorDownloadCenter.DownloadListener() {
            @Override
            public void commitSuccess(String module, String version) {
                LogBridge.logTriple("TMGTradePelriTo", "tradeDXDownload", module);
            }

            @Override
            public void commitFail(String module, String version, String errorCode, String errorMsg) {
                LogBridge.logEvent("TMGTradePelriTo", "tradeDXDownload", module, version);
            }
        });

        // This label is also the key used for scroll tracking below.
        containerView.getRecyclerView().setContentDescription("cart|floorContainer");
        containerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // scrollState mirrors the last reported state, and scrolledDistance sums vertical
            // movement within one gesture.
            public int scrollState = 0;
            public int scrolledDistance = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // When scrolling stops, the accumulated distance is reported and then reset. For
                // example, dragging 300 down, flinging 200 more and drifting 50 back reports 450.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    CartTrackUtils.trackPageIntValue("cart|floorContainer", scrolledDistance);
                    scrolledDistance = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The values 1 and 2 are RecyclerView's dragging and settling states, so only
                // user-driven movement counts. Because dy is signed, scrolling up subtracts from
                // the total.
                if(scrollState == 1 || scrollState == 2) {
                    scrolledDistance += dy;
                }
            }
        });
    }

    @Override
    public void notifyRenderEnd() {

        // Mirrors notifyRenderSuccess by hiding the same loading indicator on the same host.
        if (host instanceof TMGCartFragment) {
            TMGCartFragment cartFragment = (TMGCartFragment) host;
            cartFragment.hideLoading();
        } else if (host instanceof TMGCartActivity) {
            TMGCartActivity cartActivity = (TMGCartActivity) host;
            cartActivity.cartFragment.hideLoading();
        }
    }

}
