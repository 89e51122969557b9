/*
 * Coordinates the cart page's network work. loadCartData builds a paged data source whose query
 * result is rendered and then reported to a callback. Component events go to updateCart or
 * submitCart through the CartRequestManager built in the constructor. Both request paths call
 * showLoading before sending and dismissLoading when the answer arrives. Voucher lookups pass
 * straight through to the request manager, and the data source stores its parsed CartState here.
 */
package com.alibaba.android.halo.global.trade.cart.data;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteListener;

import app.cart.base.BaseDataManager;
import app.cart.base.MtopResponseHandler;
import app.event.TradeEvent;
import app.cart.binding.CartSdk;
import app.cart.state.CartState;
import app.cart.ultron.response.CartResultListener;
import app.cart.util.TraceUtils;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CartDataManager extends BaseDataManager implements CartResultListener {

    public CartRequestManager requestManager;

    public CartSdk cartSdk;

    public CartListInitDataSource initDataSource;

    public CartState cartState;

    /**
     * Calls the SDK's notifyRenderEnd. dismissLoading uses it when an update or submit answer
     * arrives, whether it failed or succeeded.
     */
    public final void hideLoading() {
        if (cartSdk != null) {
            cartSdk.notifyRenderEnd();
        }
    }

    /**
     * Calls the SDK's notifyRenderSuccess before updateCart and submitCart send their request.
     */
    public final void showLoading() {
        if (cartSdk != null) {
            cartSdk.notifyRenderSuccess();
        }
    }

    public CartDataManager(CartSdk globalSDK) {
        super(globalSDK, false);
        this.cartSdk = globalSDK;
        // The request manager is given this instance, so the requesters it builds are tied to this
        // manager.
        requestManager = new CartRequestManager(this, globalSDK.getContext());
    }

    @Override
    public void onComponentEvent(IDMComponent component, TradeEvent tradeEvent) {
        Log.d("group", component.getTag());
    }

    @Override
    public void onLinkageRequest(IDMComponent component, TradeEvent tradeEvent, boolean needLoading, AbsRequestCallback listener, Object mtopListener) {
        // Only the "submit" event key goes to submitCart; every other key updates the cart.
        if (tradeEvent.getEventKey().equals("submit")) {
            submitCart(component, listener);
        } else {
            updateCart(component, listener);
        }
    }

    /**
     * Each call replaces initDataSource and installs a new paged view model, so a reload always
     * starts a fresh initial load.
     */
    public void loadCartData(final AbsRequestCallback listener, Boolean loadingTag) {
        // A one-element array lets the anonymous listener reach the source being constructed,
        // which it cannot name inside its own initializer.
        final CartListInitDataSource[] source = new CartListInitDataSource[1];
        initDataSource = source[0] = new CartListInitDataSource(cartSdk, new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (getHaloSDK(CartDataManager.this) != null && getHaloSDK(CartDataManager.this).getCartView() != null) {
                    String message = "";
                    String code = mtopResponse.getRetCode();
                    // The two parse-failure codes get a fixed message. Any other code shows the
                    // server's retMsg, because message is still empty when the else branch is
                    // tested.
                    if ("ULTRON_RESPONSE_JSON_PARSE_EXCEPTION".equals(code) || "ULTRON_RESPONSE_JSON_LACK_DATA_NODE".equals(code)) {
                        message = "服务出错";
                    } else if (TextUtils.isEmpty(message)) {
                        message = mtopResponse.getRetMsg();
                    }
                    getHaloSDK(CartDataManager.this).getCartView().showError(code, message);
                    // After the error is shown, the default destroy schedule is requested; a
                    // successful load instead schedules it with 3200 ms.
                    getHaloSDK(CartDataManager.this).scheduleDestroyDefault();
                }

                if (listener != null) {
                    // Load failures reach the caller as onError with false as the fourth argument;
                    // system errors below take the same route.
                    listener.onError(i, mtopResponse, o, false, null);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Rendering goes through the source whose query this answers: a reload (after a
                // sign-in the query was waiting for) may have replaced initDataSource meanwhile.
                source[0].renderBuild(mtopResponse);
                if (listener != null) listener.onSuccess(i, mtopResponse, o, null, null);
                if (getHaloSDK(CartDataManager.this) != null) {
                    getHaloSDK(CartDataManager.this).scheduleDestroy(3200L);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // Mirrors onError, except that reading retMsg is guarded against a null response.
                if (getHaloSDK(CartDataManager.this) != null && getHaloSDK(CartDataManager.this).getCartView() != null) {
                    String message = "";
                    String code = mtopResponse.getRetCode();
                    if ("ULTRON_RESPONSE_JSON_PARSE_EXCEPTION".equals(code) || "ULTRON_RESPONSE_JSON_LACK_DATA_NODE".equals(code)) {
                        message = "服务出错";
                    } else if (TextUtils.isEmpty(message)) {
                        if (mtopResponse != null) {
                            message = mtopResponse.getRetMsg();
                        }
                    }
                    getHaloSDK(CartDataManager.this).getCartView().showError(code, message);
                    getHaloSDK(CartDataManager.this).scheduleDestroyDefault();
                }

                if (listener != null) {
                    listener.onError(i, mtopResponse, o, false, null);
                }
            }
        }, loadingTag);
        // The new view model wraps the source just created and replaces the floor container's
        // previous one; binding it hands the load over to that source.
        PagedFloorContainerViewModel viewModel = new PagedFloorContainerViewModel(initDataSource);
        cartSdk.getFloorContainer().setViewModel(viewModel);
        bindViewModel(viewModel);
    }

    public void updateCart(IDMComponent component, final AbsRequestCallback listener) {
        showLoading();
        requestManager.updateCart(component, new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                dismissLoading(CartDataManager.this);
                // The toast shows the server's retMsg. The listener then gets onError in the same
                // shape used for load failures.
                Toast.makeText(getHaloSDK(CartDataManager.this).getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                TraceUtils.logTraceId(mtopResponse);
                if (listener != null) {
                    listener.onError(i, mtopResponse, o, false, null);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                dismissLoading(CartDataManager.this);
                // A successful update rebuilds the floor container from the response, fed through
                // the current initDataSource, which is the one from the latest loadCartData.
                getHaloSDK(CartDataManager.this).setupFloorContainer(mtopResponse, getDataSource(CartDataManager.this));
                TraceUtils.logTraceId(mtopResponse);
                if (listener != null) {
                    listener.onSuccess(i, mtopResponse, null, null, null);
                }
            }
        });
    }

    public void submitCart(IDMComponent component, final AbsRequestCallback callback) {
        showLoading();
        requestManager.submitCart(component, new MtopResponseHandler() {
            @Override
            public void onError(MtopResponse response, String message) {
                dismissLoading(CartDataManager.this);
                // On error only a toast and a trace log happen; the callback is not notified.
                Toast.makeText(getHaloSDK(CartDataManager.this).getContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
                TraceUtils.logTraceId(response);
            }

            @Override
            public void onDataReceived(JSONObject data) {
                dismissLoading(CartDataManager.this);
            }

            @Override
            public void parseResponse(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The base parsing runs first. After it, success goes to the callback whatever
                // that parse found.
                super.parseResponse(i, mtopResponse, baseOutDo, o);
                dismissLoading(CartDataManager.this);
                if (callback != null) {
                    callback.onSuccess(i, mtopResponse, null, null, null);
                }
                TraceUtils.logTraceId(mtopResponse);
            }
        });
    }

    /**
     * The state parsed from the last cart response.
     */
    public void setCartState(CartState cartState) {
        this.cartState = cartState;
    }

    public CartState getCartState() {
        return cartState;
    }

    @Deprecated
    public void legacyRefresh() {
    }

    @Override
    public void send(String shopId, String spreadId, String buyBamount, int itemId, MtopResponseHandler handler) {
        // send collects a voucher through applyVoucher and sendCached queries voucher templates;
        // both pass the handler through unchanged.
        requestManager.applyVoucher(shopId, spreadId, buyBamount, itemId, handler);
    }

    @Override
    public void sendCached(String shopId, MtopResponseHandler handler) {
        requestManager.queryVoucher(shopId, handler);
    }

    /**
     * Static accessors that the anonymous listeners above use to reach this manager's fields.
     */
    public static CartSdk getHaloSDK(CartDataManager manager) {
        return manager.cartSdk;
    }

    public static void dismissLoading(CartDataManager manager) {
        manager.hideLoading();
    }

    public static CartListInitDataSource getDataSource(CartDataManager manager) {
        return manager.initDataSource;
    }
}
