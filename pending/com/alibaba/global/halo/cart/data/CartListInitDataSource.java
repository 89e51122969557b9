/*
 * Loads the cart list with one network query, turns the response into view models and pushes them
 * to the page. loadInitial stores the callback, shows loading and sends the request with this
 * object as its listener. onSuccess then runs renderBuild, which patches the JSON, writes it into
 * the SDK's DM context, runs a parser chain and hands the resulting CartResult to the SDK, the
 * page view and setData before calling mCallback.onLoaded. mSDK is taken from mHaloSDK in
 * showLoading and renderBuild before either of them uses it.
 */
package com.alibaba.global.halo.cart.data;

import android.util.Log;

import lib.halo.sdk.DefaultHaloSDK;
import lib.halo.sdk.HaloSDK;
import lib.halo.sdk.cart.CartSDK;
import lib.halo.sdk.cart.parse.CartParserChain;
import lib.halo.sdk.cart.parse.CartResult;
import lib.halo.sdk.support.dialog.LoadingDialog;
import lib.halo.sdk.support.parse.ParserChain;
import lib.page.cache.CacheWriter;
import lib.page.datasource.BaseDataSource;
import lib.page.datasource.DataSource.LoadCallback;
import lib.track.TrackerUtils;
import lib.ultron.datamodel.DMContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.cart.model.UltronFloorViewModel;
import com.alibaba.global.halo.cart.ultron.filter.CartFilterParse;
import com.alibaba.android.halo.global.trade.cart.viewModel.ActionBarViewModel;
import com.alibaba.global.halo.cart.viewModel.CartManagerViewModel;
import com.alibaba.global.halo.trade.ultron.parse.BundleLineParse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * cart list loader
 * 网络请求结果转换ViewModel
 * 定义一次cart list请求
 * 【mtop.global.carts.ultron.query】
 */
public class CartListInitDataSource extends BaseDataSource implements IRemoteBaseListener {

    /**
     * SDK given by the caller; renderBuild also reads the DM context from its data holder through
     * a DefaultHaloSDK cast.
     */
    public HaloSDK mHaloSDK;

    public CartSDK mSDK;
    /**
     * When false, showLoading and hideLoading return at once, so the query runs without a loading
     * overlay; the two-argument constructor leaves it true.
     */
    public Boolean mLoadingTag = true;

    public CartListInitDataSource(HaloSDK sdk , IRemoteBaseListener listener) {
        mHaloSDK = sdk;
        mListener = listener;
    }
    public CartListInitDataSource(HaloSDK sdk , IRemoteBaseListener listener, Boolean loadingTag) {
        mHaloSDK = sdk;
        mListener = listener;
        mLoadingTag = loadingTag;
    }

    @Override
    public boolean loadInitial(LoadCallback callback) {
        // Kept for renderBuild, which calls onLoaded once parsing and setData are done.
        this.mCallback = callback;
        showLoading();
        requestCartList();
        return true;
    }

    @Override
    public boolean loadAfter(LoadCallback callback) {
        // There is only the initial page; returning false here and in loadBefore reports that no
        // loading happens in either direction.
        return false;
    }

    @Override
    public boolean loadBefore(LoadCallback callback) {
        return false;
    }

    /**
     * Rendering runs before the loading is hidden and before mListener is told, so the listener
     * sees the SDK already holding the new result.
     */
    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // 请求网络成功
        renderBuild(mtopResponse);
        // 隐藏loading浮层
        hideLoading();
        // 回调上层网络请求成功
        if (mListener != null) {
            mListener.onSuccess(i, mtopResponse, baseOutDo, o);
        }
        // 记录TraceId
        try {
            // The trace record is keyed by the API name and version joined with a slash.
            String UltronAPIName = mtopResponse.getApi() + "/" + mtopResponse.getV();
            Map<String, List<String>> headerMap = mtopResponse.getHeaderFields();
            ArrayList<String> idList = new ArrayList<String>();
            // The trace-id header is looked up in two spellings; if neither is present the list
            // stays empty, get(0) throws and the empty catch skips recording.
            if(headerMap.containsKey("EagleEye-TraceId")) {
                idList = (ArrayList)headerMap.get("EagleEye-TraceId");
            } else if ( headerMap.containsKey("eagleeye-traceid")){
                idList = (ArrayList)headerMap.get("eagleeye-traceid");
            }
            TrackerUtils.recordTraceId(UltronAPIName, idList.get(0));
        } catch (Exception ex) {
        }
        try {
            TrackerUtils.commitSuccess("CartPage", "mtop.global.carts.ultron.query");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        // 请求网络失败
        // 隐藏loading浮层
        hideLoading();
        // 回调上层网络请求失败
        if (mListener != null) {
            mListener.onSystemError(i, mtopResponse, o);
        }
    }

    /**
     * Business errors hide the loading, go on to mListener and are counted as a failure with the
     * server's return code and message, while onSystemError counts nothing.
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // 隐藏loading浮层
        hideLoading();

        if (mListener != null) {
            mListener.onError(i, mtopResponse, o);
        }
        // 异常统计信息
        try {
            TrackerUtils.commitFail("CartPage", "mtop.global.carts.ultron.query", mtopResponse.getRetCode(), mtopResponse.getRetMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
    * render build
    */
    private void renderBuild(MtopResponse response) {
        // 强制转化为DefaultHaloSDK
        if (mHaloSDK instanceof DefaultHaloSDK) {
            mSDK = (CartSDK) mHaloSDK;
        }
        // 获取mtop response bytedata
        response.getBytedata();
        byte[] bytedata = new byte[0];
        try {
            bytedata = response.getBytedata();
            JSONObject jsonObject = JSON.parseObject(new String(bytedata, "UTF-8"));

            JSONObject data = JSON.parseObject(response.getDataJsonObject().toString(), JSONObject.class);
            // When the response data has no "container" entry, one with an empty "data" array is
            // added under the raw JSON's "data" object; the patched JSON is then turned back into
            // bytes for the cache writer.
            if (!data.containsKey("container")) {
                JSONObject container = new JSONObject();
                JSONArray containerData = new JSONArray();
                container.put("data", containerData);
                JSONObject ultronData = jsonObject.getJSONObject("data");
                ultronData.put("container", container);
            }
            String responseText = jsonObject.toJSONString();
            bytedata = responseText.getBytes();
        } catch (Exception e) {
            // Any parse failure ends rendering here, before the cache write, so setData and
            // mCallback.onLoaded are not reached.
            return;
        }

        // ultron-sdk的dm build使用
        DMContext dmContext = ((DefaultHaloSDK) mHaloSDK).dataHolder.dmContext;
        // The patched bytes go into the same DM context that the parser chain reads next.
        new CacheWriter(dmContext).write(bytedata);

        // data处理
        ParserChain<CartResult> chain = new CartParserChain();
        // Both parsers are added before parse so that their output is part of the CartResult.
        chain.addParser(new BundleLineParse());
        chain.addParser(new CartFilterParse());
        CartResult result = chain.parse(dmContext);
        // 设置cartResult
        mSDK.dataHolder.setResult(result);
        // 解析headerViewModel
        ActionBarViewModel actionBar = result.actionBar;
        if (mSDK.getPageView() != null) {
            mSDK.getPageView().refreshPageHeader(actionBar);
        }
        // 解析batchManage
        CartManagerViewModel cartManager = result.cartManager;
        if (mSDK.getPageView() != null) {
            mSDK.getPageView().buildBatchManageMenu(cartManager);
        }
        // 为DefaultHaloSDK赋值
        mSDK.setPageData(result.pageData);
        // 为DefaultHaloSDK赋值
        mSDK.setExtraData(result.extraData);
        // A full page refresh happens only when there is at least one floor and a page view to
        // refresh.
        if (result.floorViewModels != null && result.floorViewModels.size() > 0 && mSDK.getPageView() != null) {
            mSDK.getPageView().refreshPage();
        }
        String msg = "";
        if (result.floorViewModels != null) {
            // Builds a debug line of floor names, each followed by ";", e.g. floors "shop" and
            // "item" give "shop;item;".
            for (UltronFloorViewModel pItem : result.floorViewModels) {
                msg = msg + pItem.getFloorName() + ";";
            }
        }
        Log.i("_debug_", msg);

        try {
            // Failures in setData are logged and swallowed, so onLoaded below is still called.
            setData(result.floorViewModels, result.headerFloors, result.footerFloors);
        } catch (Exception e) {
            Log.e("__recycleview_crash__", String.valueOf(e.getMessage()) );
        }
        mCallback.onLoaded();
    }

    public LoadCallback mCallback;
    public IRemoteBaseListener mListener;

    public LoadingDialog loadingDialog;

    private void showLoading() {
        // 强制转化为DefaultHaloSDK
        if (!mLoadingTag) return;
        if (mHaloSDK instanceof DefaultHaloSDK) {
            mSDK = (CartSDK) mHaloSDK;
        }
        // The SDK overlay is shown only while loadingDialog is unset.
        if (loadingDialog == null) {
            if (mSDK != null) {
                mSDK.showLoading();
            }
        }
    }

    private void hideLoading() {
        if (!mLoadingTag) return;
        if (mSDK != null) {
            mSDK.hideLoading();
        }
    }

    private void requestCartList() {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.global.carts.ultron.query");
        request.setVersion("1.0");
        // The only data parameter is "feature", holding the JSON string of a map with "gzip" set
        // to "false".
        request.dataParams = new HashMap();
        HashMap<String, String> feature = new HashMap<>();
        feature.put("gzip", "false");
        request.dataParams.put("feature", JSON.toJSONString(feature));
        request.setNeedEcode(true);
        // MtopBusiness初始化
        MtopBusiness business = MtopBusiness.build(request);
        // Registering this object routes the result to onSuccess, onError or onSystemError.
        business.registerListener(this);
        business.useWua().startRequest();
    }
}
