/*
 * Names that MtopMonitor and MtopConnectionImpl share for monitoring: the tag, the dimension and
 * measure keys, and two monitoring points.
 */
package com.alibaba.global.message.msgcompat.connection;

public class MtopMonitorConstants {
    public static final String APP_MONITOR_TAG = "im";

    public static final String MTOP_DIMENSION_API_NAME = "apiName";
    public static final String MTOP_DIMENSION_API_VERSION = "apiVersion";
    public static final String MTOP_MEASURE_SIZE = "size";
    public static final String MTOP_MEASURE_TIME_COST = "timeCost";
    public static final String MTOP_MONITOR_POINT_MTOP_REQUEST_COST = "mtop_request_cost";
    /**
     * The rate point receives success and failure commits, while the cost point receives timing
     * stats.
     */
    public static final String MTOP_MONITOR_POINT_MTOP_REQUEST_RATE = "mtop_request_rate";
}
