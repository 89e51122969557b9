/*
 * Builds log records for ACCS and sync ids and writes their JSON form to the debug log through
 * MessageLog.
 */
package com.taobao.message.sync.network.uploadlog;

import android.text.TextUtils;

import com.taobao.message.kit.util.MessageLog;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class LogServiceUploadLogManager {


    /**
     * A null or empty id is ignored; otherwise one record of type "1" with the id as dataId is
     * logged.
     */
    public static void uploadAccs(String syncId) {
        if(TextUtils.isEmpty(syncId)){
            return;
        }
        List<UploadLogData> uploadLogs = new ArrayList<>();
        UploadLogData uploadLogData = new UploadLogData();
        uploadLogData.dataId = syncId;
        uploadLogData.type = "1";//1是for Acds
        uploadLogs.add(uploadLogData);
        MessageLog.d("TYPE_ACCS"," syncIds:",JsonUtils.toJSONString(uploadLogs));
    }

    /**
     * Logs one type "2" record per id, with the id in syncId and the error attached to each record
     * only when it is non-empty; a null or empty list logs nothing.
     */
    public static void uploadSync(List<String> syncIds, String error) {

        if (syncIds == null || syncIds.isEmpty()) {
            return;
        }
        List<UploadLogData> uploadLogs = new ArrayList<>();
        for (String syncId : syncIds) {
            UploadLogData uploadLogData = new UploadLogData();
            uploadLogData.syncId = syncId;
            if (!TextUtils.isEmpty(error)) {
                uploadLogData.error = error;
            }
            uploadLogData.type = "2";
            uploadLogs.add(uploadLogData);
        }
        MessageLog.d("TYPE_SYNC"," syncIds:",JsonUtils.toJSONString(uploadLogs));
    }
}
