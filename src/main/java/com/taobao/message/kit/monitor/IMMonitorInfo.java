package com.taobao.message.kit.monitor;

/**
 * Times of one monitored chain (a load or a sync), kept until the chain reports.
 */
public class IMMonitorInfo {
    public String chainId;
    public long startTime;
    public long dbStartTime;
    public long dbTime;
    public long dbEndTime;

    public IMMonitorInfo(String chainId, long startTime) {
        this.chainId = chainId;
        this.startTime = startTime;
    }

    public void setDbStartTime(long dbStartTime) {
        this.dbStartTime = dbStartTime;
    }

    public void setDbTime(long dbTime) {
        this.dbTime = dbTime;
    }

    public void setDbEndTime(long dbEndTime) {
        this.dbEndTime = dbEndTime;
    }
}
