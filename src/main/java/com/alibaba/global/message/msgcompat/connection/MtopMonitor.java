/*
 * Registers the request-cost monitoring point under the im tag, with apiName and apiVersion as
 * dimensions and size and timeCost as measures; the success path in MtopConnectionImpl commits its
 * timing stats to this point.
 */
package com.alibaba.global.message.msgcompat.connection;

import com.taobao.message.kit.util.MsgMonitor;

import java.util.ArrayList;
import java.util.List;

public class MtopMonitor {

    public static void init() {
        List<String> dimensions = new ArrayList<>();
        dimensions.add(MtopMonitorConstants.MTOP_DIMENSION_API_NAME);
        dimensions.add(MtopMonitorConstants.MTOP_DIMENSION_API_VERSION);
        List<String> measures = new ArrayList<>();
        measures.add(MtopMonitorConstants.MTOP_MEASURE_SIZE);
        measures.add(MtopMonitorConstants.MTOP_MEASURE_TIME_COST);
        MsgMonitor.register(MtopMonitorConstants.APP_MONITOR_TAG, MtopMonitorConstants.MTOP_MONITOR_POINT_MTOP_REQUEST_COST, dimensions, measures);
    }
}
