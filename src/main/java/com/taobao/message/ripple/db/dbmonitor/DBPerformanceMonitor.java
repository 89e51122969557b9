/*
 * Times database create/read/update/delete calls and reports elapsed milliseconds for each
 * operation type and table. The metric schema is registered lazily on the first report, guarded by
 * double-checked locking on a volatile flag.
 */
package com.taobao.message.ripple.db.dbmonitor;

import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.ripple.constant.RippleMonitorConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBPerformanceMonitor {

    public static volatile boolean isInit;

    /**
     * start must be a System.nanoTime() reading taken before the operation; for example, 2,500,000
     * ns elapsed reports 2.5 ms.
     */
    public static void commitStat(RippleMonitorConstants.CURDType curdType, String TABLE_NAME, long start){
        if(!isInit){
            synchronized (DBPerformanceMonitor.class) {
                if(!isInit){
                    initStat();
                    // Set only after registration finishes, so a racing thread waits on the lock
                    // instead of reporting to an unregistered metric.
                    isInit = true;
                }
            }
        }

        Map<String, String> dimensionValues = new HashMap<>();
        dimensionValues.put("amp_db_curd_type", curdType.name());
        dimensionValues.put("amp_db_curd_table", TABLE_NAME);

        Map<String, Double> measureValues = new HashMap<>();
        measureValues.put("amp_db_time_consume", (System.nanoTime() - start) / 1000000.0);

        MsgMonitor.commitStat("im", "amp_db_curd", dimensionValues, measureValues);
    }

    public static void initStat() {
        List<String> dimensions = new ArrayList<>();
        dimensions.add("amp_db_curd_type");
        dimensions.add("amp_db_curd_table");

        List<String> measures = new ArrayList<>();
        measures.add("amp_db_time_consume");

        // These dimension and measure names must match the keys that commitStat puts in its maps.
        MsgMonitor.register("im", "amp_db_curd", dimensions, measures);
    }
}
