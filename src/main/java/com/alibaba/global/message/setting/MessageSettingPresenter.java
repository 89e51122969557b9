/*
 * Drives the message settings screen by loading switch rows from two sources, merging them into
 * one list, and sending toggles back. refresh asks the view to refresh push settings, then starts
 * an mtop category-list request and a data-source push-switch query. Both feed handleDataCallback,
 * which merges by switchType on the main thread, sorts the IM row last and redraws only when
 * something changed. Click events send the IM switch through the data source with its cached
 * version and any other type through an mtop update call, then log a tracked click. mDatas is the
 * shared row cache that both the merge and the toggle callbacks use.
 */
package com.alibaba.global.message.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.global.message.base.IMsgBasePresenter;
import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.alibaba.global.message.setting.datasource.IMessageSettingDataSource;
import com.alibaba.global.message.setting.datasource.MBCategorySettingList;
import com.alibaba.global.message.setting.datasource.MessageSettingDataSource;
import com.alibaba.global.message.track.MsgSpmConstants;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.alibaba.global.message.utils.LoginUtils;
import com.alibaba.global.message.utils.NoticationUtils;
import com.taobao.global.login.LoginManager;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.kit.network.MtopConnectionAdapter;
import com.taobao.tao.remotebusiness.IRemoteListener;

import app.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class MessageSettingPresenter implements IMsgBasePresenter {

    public static final String TAG = "MessageSettingPresenter";
    public MessageSettingView mView;
    /**
     * Structural changes (add, remove, replace) happen only inside the runnable posted by
     * handleDataCallback; the category update callback only edits pushStatus of an existing row.
     */
    public List<MessageSettingDO> mDatas = new ArrayList();
    /**
     * The five switch types a new row may have; isValidSwitchType rejects any other type when
     * adding.
     */
    public static final String ALL_SWITCH_TYPE = "all";
    public static final String IM_SWITCH_TYPE = "im";
    public static final String ORDER_SWITCH_TYPE = "05";
    public static final String NOTIFICATION_SWITCH_TYPE = "01";
    public static final String PROMOTION_SWITCH_TYPE = "04";

    public IMessageSettingDataSource mSettingDataSource;
    public Handler mHandler;
    public ChangeStatusListener mChangeStatusListener;

    public MessageSettingPresenter(MessageSettingView messageListView, Context context, ChangeStatusListener changeStatusListener) {
        mView = messageListView;
        // Bound to the main looper, so the merge and showDatas run on the UI thread whichever
        // thread a data callback arrives on.
        mHandler = new Handler(Looper.getMainLooper());
        mSettingDataSource = new MessageSettingDataSource();
        mChangeStatusListener = changeStatusListener;
    }

    public static final String CLICK_EVENT_NAME = "click_event_name";

    @Override
    public void onEvent(Event<?> event) {
        // arg1 must be a String and arg2 a Boolean; other types throw ClassCastException, and a
        // null arg2 throws NullPointerException on unboxing.
        if (TextUtils.equals(event.name, CLICK_EVENT_NAME)) {
            String switchType = (String) event.arg1;
            boolean isSwitchOn = (Boolean) event.arg2;
            if (TextUtils.equals(switchType, IM_SWITCH_TYPE)) {
                switchSettingBtn(switchType, isSwitchOn);
            } else {
                switchMessageBoxSetting(switchType, isSwitchOn);
            }

            // Tracking fires as soon as the request is started, whatever its result. For example,
            // type "04" gives spm "<spmA>.msgsetting.toggle.04".
            Map map = new HashMap();
            map.put("spm", MsgSpmConstants.getMessageSpmA() + ".msgsetting.toggle." + switchType);
            MsgTrackUtil.commitClickEvent("msgsetting", "click_toggle", map);
        }
    }

    @Override
    public void onDestroy() {
        mView.onDestroy();
    }

    @Override
    public void onCreate() {
        mView.onCreate();
    }

    /**
     * Both loads run asynchronously and in parallel; either one can redraw the list first.
     */
    public void refresh() {
        mView.refershPushSettings();
        loadMessageBoxSettingData();
        loadSettingDatas();
    }

    /**
     * Linear search that returns the first row with a matching switchType, or null when the cache
     * is empty or has no match.
     */
    private MessageSettingDO getCacheData(String switchType) {
        if (mDatas != null && !mDatas.isEmpty()) {
            for (MessageSettingDO settingDO : mDatas) {
                if (TextUtils.equals(switchType, settingDO.switchType)) {
                    return settingDO;
                }
            }
        }
        return null;
    }

    /**
     * datas must be non-null because it is iterated inside the posted runnable. Each incoming row
     * removes, adds or replaces a cached row, and rows that cause no change leave dataChanged
     * false.
     */
    private void handleDataCallback(final List<MessageSettingDO> datas) {
        mHandler.post(() -> {
            boolean dataChanged = false;
            for (MessageSettingDO data : datas) {
                // An invalid row only removes the cached row of the same type; when none is cached
                // it is skipped without forcing a redraw.
                if (data.status == MessageSettingDO.STATUS_INVALID) {
                    //remove
                    MessageSettingDO cacheData = getCacheData(data.switchType);
                    if (cacheData == null) {
                        continue;
                    }
                    mDatas.remove(cacheData);
                } else {
                    MessageSettingDO cacheData = getCacheData(data.switchType);
                    if (cacheData == null) {
                        if (isValidSwitchType(data.switchType)) {
                            //add
                            mDatas.add(data);
                        } else {
                            continue;
                        }
                    } else {
                        // A row equal to the cached one by MessageSettingDO.equals is skipped and
                        // does not count as a change.
                        if (data.equals(cacheData)) {
                            continue;
                        }
                        //update
                        int index = mDatas.indexOf(cacheData);
                        mDatas.remove(cacheData);
                        mDatas.add(index, data);
                    }
                }
                dataChanged = true;
            }
            if (dataChanged) {
                // Collections.sort is stable and the comparator ties all non-IM rows, so only the
                // IM row moves. For example, [im, 01, 04] becomes [01, 04, im].
                Collections.sort(mDatas, new SettingVOComparator());
                if (mView != null) {
                    mView.showDatas(mDatas);
                }
            }
        });
    }

    private boolean isValidSwitchType(String switchType) {
        if (TextUtils.isEmpty(switchType)) {
            return false;
        }

        if (TextUtils.equals(switchType, ALL_SWITCH_TYPE)) {
            return true;
        }

        if (TextUtils.equals(switchType, IM_SWITCH_TYPE)) {
            return true;
        }

        if (TextUtils.equals(switchType, ORDER_SWITCH_TYPE)) {
            return true;
        }

        if (TextUtils.equals(switchType, NOTIFICATION_SWITCH_TYPE)) {
            return true;
        }

        if (TextUtils.equals(switchType, PROMOTION_SWITCH_TYPE)) {
            return true;
        }

        return false;
    }

    // Puts the IM switch after all other switches
    public static class SettingVOComparator implements Comparator<MessageSettingDO> {

        /**
         * Private, yet still reachable from the enclosing presenter, so only this class can build
         * the comparator.
         */
        private SettingVOComparator() {
        }

        @Override
        public int compare(MessageSettingDO o1, MessageSettingDO o2) {
            // Checking o1 first means any comparison with an IM row on the left reports it as
            // greater.
            if (TextUtils.equals(o1.switchType, IM_SWITCH_TYPE)) {
                return 1;
            }
            if (TextUtils.equals(o2.switchType, IM_SWITCH_TYPE)) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Uses a new connection for each call. The mtop request needs a session and is sent without
     * any data payload.
     */
    private void loadMessageBoxSettingData() {
        MtopConnectionAdapter mtopConnection = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.global.message.box.category.setting.list");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");
        mtopConnection.asyncRequest(request, MBCategorySettingList.class, new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if(baseOutDo != null){
                    MBCategorySettingList outDO = (MBCategorySettingList) baseOutDo.getData();
                    // A missing payload or result list leaves the cache and view untouched.
                    if(outDO == null || outDO.result == null){
                        return;
                    }
                    List<MessageSettingDO> data = new ArrayList<MessageSettingDO>();
                    for(MBCategorySettingList.SettingItem item : outDO.result){
                        MessageSettingDO settingDO = new MessageSettingDO();
                        // Mapping: content becomes desc, needNotice becomes pushStatus, and
                        // channelId becomes switchType. Every row is marked STATUS_NORMAL, so this
                        // source can add or replace rows but never remove them.
                        settingDO.title = item.title;
                        settingDO.desc = item.content;
                        settingDO.pushStatus = item.needNotice;
                        settingDO.switchType = item.channelId;
                        settingDO.status = MessageSettingDO.STATUS_NORMAL;
                        data.add(settingDO);
                    }
                    MessageSettingPresenter.this.handleDataCallback(data);
                }
            }

            // Errors are ignored, so rows from the other source stay shown.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
    }

    private void loadSettingDatas() {
        // Guard for a missing data source; the constructor always sets one, so this returns early
        // only if the field is later cleared.
        if (mSettingDataSource == null) {
            return;
        }
        mSettingDataSource.getPushSwitchData(new GetResultCacheListener<List<MessageSettingDO>, Object>() {
            @Override
            public void onCache(List<MessageSettingDO> data, Object context) {
                if (data != null) {
                    handleDataCallback(data);
                }
            }

            @Override
            public void onSuccess(List<MessageSettingDO> data, Object context) {
                handleDataCallback(data);
            }

            // Errors are ignored and the current rows stay on screen.
            @Override
            public void onError(String code, String info, Object context) {
            }
        });
    }

    //<editor-fold desc="消息中心">
    private void switchMessageBoxSetting(final String channelId, final boolean status) {
        // The request body is JSON with channelId and needNotice. On success only the cached row's
        // pushStatus changes and showDatas is not called. On error the view is redrawn from
        // mDatas, whose pushStatus for this channel still holds the value from before the click.
        MtopConnectionAdapter mtopConnection = new MtopConnectionImpl();
        final MtopRequest request = new MtopRequest();
        request.setApiName("mtop.global.message.box.category.setting.update");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");
        JSONObject params = new JSONObject();
        // A failed put is logged and the request is still sent with whatever keys were already
        // added.
        try {
            params.put("channelId", channelId);
            params.put("needNotice", status);
        } catch (Exception e) {
            Logger.error("Message", TAG, e);
        }
        request.setData(params.toString());
        mtopConnection.asyncRequest(request, MBCategorySettingList.class, new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (mDatas == null || mDatas.isEmpty()) {
                    return;
                }
                for(int i = 0; i < mDatas.size(); i++) {
                    MessageSettingDO data = mDatas.get(i);
                    if(TextUtils.equals(channelId, data.switchType)) {
                        // Only the first row with this switchType is updated, and the loop stops
                        // there.
                        mDatas.get(i).pushStatus = status;
                        return;
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (mView != null) {
                    mView.showDatas(mDatas);
                }
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="即时消息">

    private void switchSettingBtn(final String switchType, final boolean selected) {
        // When logged out, the checkbox is set back to its previous state and login is started,
        // and no request or changeStart call is made.
        if (!LoginUtils.isLogin()) {
            if (mView != null) {
                mView.switchCheckBox(switchType, !selected);
            }
            LoginManager.loginOrRegister(true);
            return;
        }
        // changeStart is always matched by a changeEnd in one of the two callbacks below, carrying
        // the same switchType.
        mChangeStatusListener.changeStart(switchType);
        MessageSettingDO settingDO = getCacheData(switchType);
        // Falls back to version 0 when no cached row exists for this switch type.
        long version = settingDO != null ? settingDO.version : 0;
        mSettingDataSource.switchSettingBtn(switchType, selected, version, new GetResultListener<List<MessageSettingDO>, Object>() {
            @Override
            public void onError(String code, String info, Object context) {
                // On failure the listener is told first, then the checkbox goes back to !selected.
                mChangeStatusListener.changeEnd(switchType, false);
                if (mView != null) {
                    mView.switchCheckBox(switchType, !selected);
                }
            }

            @Override
            public void onSuccess(List<MessageSettingDO> data, Object context) {
                // On success the returned rows are merged like any other load, and the chosen
                // state is then saved locally.
                mChangeStatusListener.changeEnd(switchType, true);
                handleDataCallback(data);
                //保存开关
                NoticationUtils.saveNotifySwitchPreference(selected);

            }
        });
    }

    //</editor-fold>
}
