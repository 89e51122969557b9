/*
 * Shared constants for the sync module: a log tag, an event name, smart-heartbeat timing in
 * milliseconds, fetch operation codes and codes naming what triggered a sync.
 */
package com.taobao.message.sync.constant;

/**
 * 
 * parameters
 * */
public class SyncConstants {
    public static final String SYNC_TAG = "MessageSync";
    public static final String MESSAGE_FRAGMENT_MSG_LOAD_END = "message_fragment_msg_load_end";
    
    public static final int SMART_HEARTBEAT_INIT_TIME = 1000*90; //1.5min
    public static final int SMART_HEARTBEAT_INIT_COUNT = 3;
    
    public static final int SMART_HEARTBEAT_STEP = 1000*30; //0.5min
    /**
     * Three times the 90000 ms start value, which gives 270000 ms.
     */
    public static final int SMART_HEARTBEAT_BIGGEST = SMART_HEARTBEAT_INIT_TIME*3; //4.5min
    public static final int SMART_HEARTBEAT_SMALLEST = 1000*45; //45s

    /**
     * Fetch codes run from 10 to 12, apart from the sync-source codes below, which run from 0 to
     * 6.
     */
    public static final int FETCH_SYNC = 10;
    public static final int FETCH_QUERYSESSION = 11;
    public static final int FETCH_REBASE = 12;
    /**
     * SmartHeartbeat:正常
     * */
    public static final int SYNC_FROM_TYPE_NORMAL = 0;
    /**
     * SmartHeartbeat:全量同步中的增量通知
     * */
    public static final int SYNC_FROM_TYPE_LOADING = 1;
    /**
     * SmartHeartbeat:heart beat
     * */
    public static final int SYNC_FROM_TYPE_SMART_HEARTBEAT = 2;
    /**
     * SmartHeartbeat:init success
     * */
    public static final int SYNC_FROM_INIT_SUCCESS = 3;
    /**
     * SmartHeartbeat:accs data pool
     * */
    public static final int SYNC_FROM_ACCS_DATA_POOL = 4;
    /**
     * message sdk agoo
     * */
    public static final int SYNC_FROM_TYPE_AGOO = 5;
    /**
     * message sdk init
     * */
    public static final int SYNC_FROM_TYPE_MESSAGE_SDK_INIT = 6;
}
