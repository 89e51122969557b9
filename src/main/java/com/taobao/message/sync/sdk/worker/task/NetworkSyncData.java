/*
 * Sends one sync-data request for an account and reports its outcome. It resolves the API name for
 * the account type, builds a SyncDataRequest from the type-to-id map, sends it over connection 1,
 * and returns the NetworkSyncDataModel on success or null otherwise. Each outcome after the API
 * name is found commits a success or failure to the sync_request_rate monitor; a successful
 * response also records timing and count and uploads the sync ids it contains.
 */
package com.taobao.message.sync.sdk.worker.task;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.sync.network.syncdata.NetworkSyncDataModel;
import com.taobao.message.sync.network.syncdata.SyncDataRequest;
import com.taobao.message.sync.network.syncdata.SyncDataResponse;
import com.taobao.message.sync.network.uploadlog.LogServiceUploadLogManager;
import com.taobao.message.sync.sdk.model.DataSyncModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkSyncData {
    public String TAG = "NetworkSyncData";

    /**
     * Holds the start stamp while the request runs and the elapsed milliseconds afterwards.
     */
    public long requestTime = 0L;


    public final String ERROR_SYNC = "error_sync";
    public final String ERROR_SYNC_DB = "error_sync_db";
    public final String ERROR_SYNC_MTOP = "error_sync_mtop";

    public NetworkSyncDataModel syncData(int namespace, int accountType, String accountId, Map<String, Long> typeAndIdMap, Integer source) {


        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType).get("sync_data_api_key");
        requestTime = MsgKitTimeUtil.getCurrentTimeStamp();

        // Without a registered API name, debug builds throw IllegalArgumentException and release
        // builds return null without sending or reporting anything.
        if (TextUtils.isEmpty(apiName)) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("Sync data api not registered");
            } else {
                return null;
            }
        }


        //1、构造同步请求
        SyncDataRequest request = new SyncDataRequest();
        request.setApiName(apiName);
        request.setNamespace(namespace);
        request.setAccountType(accountType);
        request.setDataTypeIdMap(typeAndIdMap);
        // A null source defaults to passive.
        request.setSource(source == null ? SyncDataRequest.SOURCE_VALUE_PASSIVE : source);



        request.setFetchSize("100");


        Result result = ConnectionAdapterManager.instance().getConnection(1).syncRequest(request, SyncDataResponse.class, null, false);

        // Turns the start stamp into the request's duration in milliseconds, which feeds the log
        // line and the timeCost measure.
        requestTime = System.currentTimeMillis() - requestTime;
        ConfigManager.getInstance().getLogAdapter().log(3, TAG, "sync请求成功 耗时" + requestTime);

        if (result != null && result.isSuccess()) {
            NetworkSyncDataModel data = (NetworkSyncDataModel) result.getData();
            if (data != null) {
                // Failures while reporting are caught and commit a failure after the success
                // already committed; data is still returned.
                try {
                    MsgMonitor.commitSuccess("im","sync_request_rate");
                    Map<String, String> dimensionMap = new HashMap<>();
                    dimensionMap.put("accountType",String.valueOf(accountType));
                    // The dimension is the map's toString, e.g. {a=5}.
                    dimensionMap.put("syncDataType",String.valueOf(typeAndIdMap));
                    Map<String, Double> measureMap = new HashMap<>();
                    measureMap.put("timeCost",Double.valueOf(requestTime));
                    measureMap.put("syncCount",Double.valueOf(data.size()));
                    MsgMonitor.commitStat("im","sync_request", dimensionMap, measureMap);
                    //上传生命周期 消息服务收到消息数量
                    if (data.getSyncDataValuesMap() != null){
                        List<String> syncIds = new ArrayList<String>();
                        for (Map.Entry<String,List<DataSyncModel>> syncData : data.getSyncDataValuesMap().entrySet()){
                            List<DataSyncModel>syncModels = syncData.getValue();
                            for (DataSyncModel model : syncModels){
                                syncIds.add(String.valueOf(model.getSyncBody().getSyncId()));
                            }
                        }
                        LogServiceUploadLogManager.uploadSync(syncIds,null);
                    }
                } catch (Exception e) {
                    ConfigManager.getInstance().getLogAdapter().log(4, TAG, "sync解析失败 " + e.toString());
                    e.printStackTrace();
                    MsgMonitor.commitFail("im","sync_request_rate", "-1", e.toString());
                }
            }else {
                MsgMonitor.commitFail("im","sync_request_rate", "-1", "data is null");
            }
            return data;
        } else {
            // With no result the failure is reported as code -1 with message mtop error; otherwise
            // the result's own code and message are used.
            String errorCode = null;
            String errorMsg = null;
            if (result != null) {
                ConfigManager.getInstance().getLogAdapter().log(4, TAG, "sync请求失败 RetCode " + result.getErrorCode());
                errorCode = result.getErrorCode();
                errorMsg = result.getErrorMsg();
            } else {
                errorCode = "-1";
                errorMsg = "mtop error";
            }
            MsgMonitor.commitFail("im","sync_request_rate", errorCode, errorMsg);
        }
        return null;
    }
}
