package com.taobao.global.seller.settings.message.time.presenter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.taobao.global.seller.settings.message.time.model.SellerMessageTimeResponse;
import com.taobao.message.kit.network.MtopConnectionAdapter;
import com.taobao.tao.remotebusiness.IRemoteListener;

import app.config.online.JsonUtils;
import seller.common.base.WeakHolder;
import shared.seller.im.message.settings.time.worktime.view.WorktimeView;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Loads and saves the seller's message work time over MTOP and reports the results to the held
 * WorktimeView.
 */
public class WorktimePresenter extends WeakHolder<WorktimeView> {

    // Accessors to the held view, used by the request callbacks.
    public static Object getViewForLoadCheck(WorktimePresenter presenter) {
        return presenter.getView();
    }

    public static Object getViewForLoad(WorktimePresenter presenter) {
        return presenter.getView();
    }

    public static Object getViewForSaveCheck(WorktimePresenter presenter) {
        return presenter.getView();
    }

    public static Object getViewForSave(WorktimePresenter presenter) {
        return presenter.getView();
    }

    public static Object getViewForSaveErrorCheck(WorktimePresenter presenter) {
        return presenter.getView();
    }

    public static Object getViewForSaveError(WorktimePresenter presenter) {
        return presenter.getView();
    }

    /**
     * Fetches the current settings and passes the model to showModel. An empty response or an
     * error leaves the view untouched.
     */
    public void loadWorktime() {
        final MtopConnectionAdapter connectionAdapter = new MtopConnectionImpl();
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.lazada.lsms.im.worktime.get");
        mtopRequest.setNeedSession(true);
        mtopRequest.setVersion("1.0");
        connectionAdapter.asyncRequest(mtopRequest, SellerMessageTimeResponse.class, new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Nothing is shown when the response carries no data.
                if (baseOutDo == null || baseOutDo.getData() == null) {
                    return;
                }
                // The cast holds because SellerMessageTimeResponse.getData returns
                // SellerMessageTimeData. getModel() may still be null and is passed on as is.
                SellerMessageTimeResponse.SellerMessageTimeData body = (SellerMessageTimeResponse.SellerMessageTimeData) baseOutDo.getData();
                // getView() can return null by the time the async callback runs, so it is checked
                // before the cast.
                if (getViewForLoadCheck(WorktimePresenter.this) != null) {
                    ((WorktimeView) getViewForLoad(WorktimePresenter.this)).showModel(body.getModel());
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {

            }
        });
    }

    /**
     * Sends all four times and both flags; sellerId is not part of the request body.
     */
    public void saveWorktime(SellerMessageTimeResponse.SellerMessageTimeModel sellerMessageTimeModel) {
        final MtopConnectionAdapter connectionAdapter = new MtopConnectionImpl();
        MtopRequest mtopRequest = new MtopRequest();

        mtopRequest.setApiName("mtop.lazada.lsms.im.worktime.save");
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
        mtopRequest.setVersion("1.0");

        JSONObject data = new JSONObject();
        data.put("weekday_start", sellerMessageTimeModel.getWeekdayStart());
        data.put("weekday_end", sellerMessageTimeModel.getWeekdayEnd());
        data.put("weekend_start", sellerMessageTimeModel.getWeekendStart());
        data.put("weekend_end", sellerMessageTimeModel.getWeekendEnd());
        // The flags are re-derived through the boolean getters, so the server only ever receives
        // "true" or "false".
        data.put("is_weekday_enable", String.valueOf(sellerMessageTimeModel.isWeekdayEnable()));
        data.put("is_weekend_enable", String.valueOf(sellerMessageTimeModel.isWeekendEnable()));
        mtopRequest.setData(JsonUtils.toJSONString(data));

        connectionAdapter.asyncRequest(mtopRequest, Boolean.class, new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Any success callback reports true; the Boolean body in baseOutDo is not read.
                if (getViewForSaveCheck(WorktimePresenter.this) != null) {
                    ((WorktimeView) getViewForSave(WorktimePresenter.this)).showSaveResult(true);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                // Failures report false to the view, if it is still present.
                if (getViewForSaveErrorCheck(WorktimePresenter.this) != null) {
                    ((WorktimeView) getViewForSaveError(WorktimePresenter.this)).showSaveResult(false);
                }
            }
        });
    }

}
