/*
 * Collects the string keys used for monitoring: a tag, point names with their dimension and
 * measure names, db type values, and event names for db exceptions, upgrade, creation, cleanup,
 * timing, size and memory, plus an enum of db operation kinds.
 */
package com.taobao.message.ripple.constant;

/**
 * Monitor tag Define
 *
 */

public class RippleMonitorConstants {


    // 唯一标识
    public static final String APP_MONITOR_TAG = "im";

    // 点位
    public static final String MONITOR_POINT_DB_COST = "db_cost";
    /**
     * The send-message cost point pairs with the messageType and attachmentSize dimensions and the
     * timeCost and attachmentTimeCost measures declared below.
     */
    public static final String MONITOR_POINT_SEND_MESSAGE_COST = "send_message_cost";
    public static final String MONITOR_POINT_SEND_MESSAGE = "send_message";
    public static final String MONITOR_POINT_CREATE_SESSION = "create_session";
    // dimension
    public static final String MONITOR_DIMENSION_DB_COST_TYPE = "type";
    public static final String MONITOR_DIMENSION_SEND_MESSAGE_COST_MESSAGETYPE = "messageType";
    public static final String MONITOR_DIMENSION_SEND_MESSAGE_COST_ATTACHMENT_SIZE = "attachmentSize";
    // measure
    public static final String MONITOR_MEASURE_DB_COST_COUNT = "count";
    public static final String MONITOR_MEASURE_DB_COST_TIME_COST = "timeCost";
    /**
     * Holds the same "timeCost" string as the db cost measure above, so both points report under
     * one measure name.
     */
    public static final String MONITOR_MEASURE_SEND_MESSAGE_COST_TIME_COST = "timeCost";
    public static final String MONITOR_MEASURE_SEND_MESSAGE_COST_ATTACHMENT_TIME_COST = "attachmentTimeCost";
//type
    public static final String MONITOR_DB_MESSAGE_QUERY = "message_query";
    public static final String MONITOR_DB_SESSION_QUERY = "session_query";
    public static final String MONITOR_DB_SESSION_UPDATE = "session_update";
    public static final String MONITOR_DB_MESSAGE_UPDATE = "message_update";
    public static final String MONITOR_DB_SESSION_ADD ="session_add";
    public static final String MONITOR_DB_MESSAGE_ADD = "message_add";

    /*
        amp操作 异常
     */
    public static final String OPERATE_DB_EXCEPTION = "operate_db_exception";
    /**
     * A separate key from the one above, told apart only by the "_new" suffix.
     */
    public static final String OPERATE_DB_EXCEPTION_NEW = "operate_db_exception_new";
    /*
        升级 amp数据库
     */
    public static final String DB_UPGRADE = "amp_db_upgrade";
    /**
     * 升级耗时
     */
    public static final String DB_UPGRADE_TIME = "amp_db_upgrade_time";

    /**
     * 根据用户id，创建第一个db，创建成功或exception
     */
    public static final String CREATE_DB_STATE = "amp_create_db_state";

    /**
     * Sits beside the create-db state key, using the same "amp_" prefix as the other db events.
     */
    public static final String CREATE_DB_FULL_ERROR = "amp_create_db_full_error";

    public static final String CLEAN_DB_EXCEPTION = "clean_db_exception";

    /**
     * 耗时
     */
    public static final String DB_TIME_CONSUME = "amp_db_time_consume";
    /**
     * Like most db event keys here, uses the "amp_db_" prefix.
     */
    public static final String DB_INFO = "amp_db_info";
    //监控对db的curd类型
    public static final String DB_CURD = "amp_db_curd";
    //监控对db的操作哪个表
    public static final String DB_CURD_TABLE = "amp_db_curd_table";
    /**
     * Pairs with DB_CURD and DB_CURD_TABLE, which record the operation kind and the table touched.
     */
    public static final String DB_CURD_TYPE = "amp_db_curd_type";

    /**
     * These three keys have no prefix, unlike the "amp_"-prefixed db event names.
     */
    public static final String TOTAL_MEMORY = "total_memory";
    public static final String AVAILABLE_MEMORY = "available_memory";
    public static final String DB_SIZE = "db_size";

    /**
     * Ten operation kinds, including batch variants of insert, update and delete; constant names
     * stand as written.
     */
    public enum CURDType {
        INSERT, DELETE, UPDATE, REPLACE, RAWQUERY, QUERY,COMPILESTATEMENG,INSERTBATCH,UPDATEBATCH,DELETEBATCH
    }

}
