package com.taobao.message.ripple.db.dbmonitor;

import com.taobao.message.kit.util.MsgMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the chat store's monitor points at start-up: the per-table cost of store operations
 * and the cost of message and store work.
 */
public class RippleMonitor {
    public static boolean isInit;

    public static synchronized void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        DBPerformanceMonitor.isInit = true;
        DBPerformanceMonitor.initStat();
        List<String> dimensions = new ArrayList<>();
        dimensions.add("type");
        List<String> measures = new ArrayList<>();
        measures.add("timeCost");
        measures.add("count");
        MsgMonitor.register("im", "db_cost", dimensions, measures);
    }
}
