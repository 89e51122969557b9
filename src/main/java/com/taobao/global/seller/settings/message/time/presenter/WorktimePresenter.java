/*
 * Drives the work-time settings screen: loadWorktime queries the MTOP worktime.get API, and
 * saveWorktime posts a model to worktime.save, each on its own new connection adapter. Both
 * requests run asynchronously and need a session. Their callbacks reach the view through the
 * static accessors, which return the presenter's held value, and they act only when that value is
 * non-null. Load and save are independent, so a save does not refresh the loaded model.
 */
package com.taobao.global.seller.settings.message.time.presenter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.taobao.global.seller.settings.message.time.model.SellerMessageTimeResponse;
import com.taobao.message.kit.network.MtopConnectionAdapter;
import com.taobao.tao.remotebusiness.IRemoteListener;

import app.config.online.JsonUtils;
import seller.common.base.WeakHolder;
import app.seller.core.settings.message.time.contract.view.WorkTimeView;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Loads and saves the seller's message work time over MTOP and reports the results to the held
 * WorkTimeView.
 */
public class WorktimePresenter extends WeakHolder<WorkTimeView> {

    // Accessors to the held view, used by the request callbacks.
    public static Object getViewForLoadCheck(WorktimePresenter presenter) {
        return presenter.getValue();
    }

    /**
     * Every callback calls a check accessor and then a use accessor, so the held value is read
     * twice. Each accessor just returns getValue().
     */
    public static Object getViewForLoad(WorktimePresenter presenter) {
        return presenter.getValue();
    }

    public static Object getViewForSaveCheck(WorktimePresenter presenter) {
        return presenter.getValue();
    }

    public static Object getViewForSave(WorktimePresenter presenter) {
        return presenter.getValue();
    }

    public static Object getViewForSaveErrorCheck(WorktimePresenter presenter) {
        return presenter.getValue();
    }

    public static Object getViewForSaveError(WorktimePresenter presenter) {
        return presenter.getValue();
    }

    /**
     * Fetches the current settings and passes the model to onSettingsLoaded. An empty response or an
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
                if (baseOutDo == null || baseOutDo.getData() == null) {
                    return;
                }
                // The cast relies on the response being parsed as SellerMessageTimeResponse, the
                // class given to asyncRequest. The model inside may still be null and is forwarded
                // unchanged.
                SellerMessageTimeResponse.SellerMessageTimeData body = (SellerMessageTimeResponse.SellerMessageTimeData) baseOutDo.getData();
                if (getViewForLoadCheck(WorktimePresenter.this) != null) {
                    ((WorkTimeView) getViewForLoad(WorktimePresenter.this)).onSettingsLoaded(body.getModel());
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {

            }
        });
    }

    /**
     * Serialises the model and saves it. The model must not be null, because its getters run
     * before the request is sent. The view hears onSaveResult(true) on success and
     * onSaveResult(false) on error.
     */
    public void saveWorktime(SellerMessageTimeResponse.SellerMessageTimeModel sellerMessageTimeModel) {
        final MtopConnectionAdapter connectionAdapter = new MtopConnectionImpl();
        MtopRequest mtopRequest = new MtopRequest();

        mtopRequest.setApiName("mtop.lazada.lsms.im.worktime.save");
        // Unlike the load request, this one also sets the ecode flag, alongside the session flag.
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
        mtopRequest.setVersion("1.0");

        JSONObject data = new JSONObject();
        data.put("weekday_start", sellerMessageTimeModel.getWeekdayStart());
        data.put("weekday_end", sellerMessageTimeModel.getWeekdayEnd());
        data.put("weekend_start", sellerMessageTimeModel.getWeekendStart());
        data.put("weekend_end", sellerMessageTimeModel.getWeekendEnd());
        // The flags go through the boolean readers, so the server only ever receives "true" or
        // "false". A stored "TRUE" is sent as "false".
        data.put("is_weekday_enable", String.valueOf(sellerMessageTimeModel.isWeekdayEnable()));
        data.put("is_weekend_enable", String.valueOf(sellerMessageTimeModel.isWeekendEnable()));
        mtopRequest.setData(JsonUtils.toJSONString(data));

        // The body is typed as Boolean, but onSuccess never reads baseOutDo, so any success
        // callback reports true whatever the returned value.
        connectionAdapter.asyncRequest(mtopRequest, Boolean.class, new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (getViewForSaveCheck(WorktimePresenter.this) != null) {
                    ((WorkTimeView) getViewForSave(WorktimePresenter.this)).onSaveResult(true);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                if (getViewForSaveErrorCheck(WorktimePresenter.this) != null) {
                    ((WorkTimeView) getViewForSaveError(WorktimePresenter.this)).onSaveResult(false);
                }
            }
        });
    }

}
