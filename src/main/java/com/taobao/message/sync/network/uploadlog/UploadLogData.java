package com.taobao.message.sync.network.uploadlog;

/**
 * One entry of the delivery log: "1" a long-connection data id, "2" a synced id (with its error).
 */
public class UploadLogData {
    public String type;
    public String dataId;
    public String syncId;
    public String error;
}
