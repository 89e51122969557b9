/*
 * Serves the whole cart list as one initial page. loadInitial stores the continuation, shows
 * loading and sends the cart query with this source as the listener. Each outcome is first passed
 * to the listener supplied by CartDataManager, whose success handler calls renderBuild.
 * renderBuild normalizes the response, parses it into the engine's data context, builds a filtered
 * CartState and refreshes the header, menu and tips. It then sets the three item lists and runs
 * the stored continuation, after which loading is hidden and analytics is notified.
 */
package com.alibaba.android.halo.global.trade.cart.data;

import android.util.Log;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.alibaba.android.halo.global.trade.cart.ultron.filter.CartFilterParse;
import com.alibaba.android.halo.global.trade.common.ultron.parse.BundleLineParse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import app.databinding.source.BaseSource;
import app.databinding.source.PagedSource;
import app.cart.model.UltronDataParser;
import app.cart.model.UltronFloorViewModel;
import app.core.monitor.analytics.AnalyticsFacade;
import app.cart.binding.CartSdk;
import app.cart.state.CartState;
import app.cart.state.CartStateFactory;
import app.cart.trace.CartTrackUtils;
import app.cart.dialog.ShopDialog;
import app.cart.dialog.base.ComponentParser;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CartListInitDataSource extends PagedSource implements IRemoteBaseListener {

    public HaloBaseSDK mHaloSDK;

    public CartSdk mSDK;

    public IRemoteBaseListener mListener;

    public BaseSource.ContinuationCallback mCallback;

    public ShopDialog loadingDialog;

    /**
     * When false, showLoading and hideLoading do nothing; the two-argument constructor keeps it
     * true.
     */
    public Boolean mLoadingTag = true;

    public CartListInitDataSource(HaloBaseSDK haloSDK, IRemoteBaseListener listener) {
        this.mHaloSDK = haloSDK;
        this.mListener = listener;
    }

    public CartListInitDataSource(HaloBaseSDK globalSDK, IRemoteBaseListener mtopListener, Boolean loadingTag) {
        this.mHaloSDK = globalSDK;
        this.mListener = mtopListener;
        this.mLoadingTag = loadingTag;
    }

    private void hideLoading() {
        if (!mLoadingTag) {
            return;
        }

        if (mSDK != null) {
            mSDK.notifyRenderEnd();
        }
    }

    private void showLoading() {
        if (!mLoadingTag) {
            return;
        }

        if (mHaloSDK instanceof CartSdk) {
            // mSDK is set only here or in renderBuild, so hideLoading does nothing until one of
            // them has run with a CartSdk.
            mSDK = (CartSdk) mHaloSDK;
        }

        // The render notification is skipped while loadingDialog is set.
        if (loadingDialog == null && mSDK != null) {
            mSDK.notifyRenderSuccess();
        }
    }

    @Override
    public boolean loadInitial(BaseSource.ContinuationCallback pCallback) {
        mCallback = pCallback;
        showLoading();
        // A request manager built from a context alone has no requesters, and the cart query does
        // not need any.
        CartRequestManager mRequestManager = new CartRequestManager(mHaloSDK.getContext());
        mRequestManager.queryCartList(this);
        return true;
    }

    @Override
    public boolean loadBefore(BaseSource.ContinuationCallback pCallback) {
        // Returning false here and in loadAfter means the whole cart arrives in the initial load,
        // with no further pages.
        return false;
    }

    @Override
    public boolean loadAfter(BaseSource.ContinuationCallback pCallback) {
        return false;
    }

    public void renderBuild(MtopResponse mtopResponse) {
        if (mHaloSDK instanceof CartSdk) {
            mSDK = (CartSdk) mHaloSDK;
        }

        mtopResponse.getBytedata();

        byte[] bytes;
        try {
            bytes = mtopResponse.getBytedata();
            // The full raw body is reparsed, so the container added below sits inside the complete
            // response that the parser receives.
            JSONObject rawResponse = JSON.parseObject(new String(bytes, "UTF-8"));

            // TODO 需要保证数据是有 `data.container` 字段的，目前强行构造一个假数据
            org.json.JSONObject dataJsonObject = mtopResponse.getDataJsonObject();
            JSONObject fields = JSON.parseObject(dataJsonObject.toString(), JSONObject.class);
            // For example, a data object without "container" gets {"data":[]} added under that
            // key, which gives the parser an empty floor list.
            if (!fields.containsKey("container")) {
                JSONArray floors = new JSONArray();
                JSONObject container = new JSONObject();
                container.put("data", floors);
                rawResponse.getJSONObject("data").put("container", container);
            }

            // The bytes are re-encoded with the platform default charset, while the decode above
            // used UTF-8.
            bytes = rawResponse.toJSONString().getBytes();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure here the method returns before parsing, so mCallback is not run for
            // this response.
            return;
        }

        DMContext componentContext = mHaloSDK.getEngine().getDataSource();
        new UltronDataParser(componentContext).parseResponse(bytes);

        // Both filters are added before parse, so both shape the resulting CartState.
        ComponentParser<CartState> parser = new CartStateFactory();
        parser.addFilter(new BundleLineParse());
        parser.addFilter(new CartFilterParse());

        // The state is built from the context just filled, then stored on the CartDataManager
        // reached through the SDK's engine.
        CartState cartState = parser.parse(componentContext);
        ((CartDataManager) mSDK.getEngine()).setCartState(cartState);
        // 刷新 headerArea 、menu 、 widgetArea
        mSDK.refreshCartHeader(cartState.getActionBar());
        mSDK.buildBatchManageMenu(cartState.getCartManager());
        mSDK.showFloatTips(cartState.getTopFloatTips());
        mSDK.showFloatTips(cartState.getBottomFloatTips());

        // The page refresh runs only when there is at least one valid item.
        if (cartState.getValidItems() != null && cartState.getValidItems().size() > 0) {
            mSDK.refreshCartPage();
        }

        // Builds a semicolon-joined list of valid floor names for the log; for example, floors "a"
        // and "b" give "a;b;".
        String debugString = "";

        for (UltronFloorViewModel floor : cartState.getValidItems()) {
            debugString += floor.getFloorName() + ";";
        }
        Log.i("_debug_", debugString);
        try {
            // A failure while setting the three lists is logged and swallowed, so the continuation
            // below still runs.
            setData(cartState.getValidItems(), cartState.getShopItems(), cartState.getInvalidItems());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("__recycleview_crash__", String.valueOf(e.getMessage()));
        }
        // Running the continuation completes the load that loadInitial started.
        mCallback.run();
    }

    @Override
    public void onError(int code, MtopResponse mtopResponse, Object args) {
        hideLoading();
        if (mListener != null) {
            mListener.onError(code, mtopResponse, args);
        }

        try {
            AnalyticsFacade.TrackerBackend.commitFailure("CartPage", "mtop.global.carts.ultron.query", mtopResponse.getRetCode(), mtopResponse.getRetMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int code, MtopResponse mtopResponse, BaseOutDo resultDo, Object args) {
        // The listener, and through it renderBuild, runs before hideLoading and the analytics
        // calls.
        if (mListener != null) {
            mListener.onSuccess(code, mtopResponse, resultDo, args);
        }

        hideLoading();
        try {
            String apiKey = mtopResponse.getApi() + "/" + mtopResponse.getV();
            Map<String, List<String>> headers = mtopResponse.getHeaderFields();
            ArrayList<String> traceIds = new ArrayList<>();
            // Header names are tried in this order, and only the first trace id of the first one
            // present is tracked. If none is present, get(0) on the empty list throws; the catch
            // below then skips just the page-attribute tracking.
            if (headers.containsKey("EagleEye-TraceId")) {
                traceIds = (ArrayList<String>) headers.get("EagleEye-TraceId");
            } else if (headers.containsKey("eagleeye-traceid")) {
                traceIds = (ArrayList<String>) headers.get("eagleeye-traceid");
            } else if (headers.containsKey("x-eagleeye-id")) {
                traceIds = (ArrayList<String>) headers.get("x-eagleeye-id");
            }

            CartTrackUtils.trackPageAttr(apiKey, traceIds.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AnalyticsFacade.TrackerBackend.commitSuccess("CartPage", "mtop.global.carts.ultron.query");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSystemError(int code, MtopResponse mtopResponse, Object args) {
        hideLoading();
        if (mListener != null) {
            // System errors are passed on but, unlike onError, are not reported to analytics as
            // failures.
            mListener.onSystemError(code, mtopResponse, args);
        }
    }
}
