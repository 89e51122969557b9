/*
 * String names used for monitoring: points for the node-list query, its cost and the tree-info
 * query, a tag, a time-cost measure and a nodeId key.
 */
package com.taobao.message.msgboxtree;

import g.q.i.a.g.d_2;

public class TreeMonitorConstants {
    public static final String MONITOR_POINT_QUERY_NODELIST = "init_nodelist";
    public static final String MONITOR_POINT_QUERY_TREEINFO = "query_treeinfo";
    public static final String APP_MONITOR_TAG = "im";
    public static final String MONITOR_POINT_QUERY_NODELIST_COST = "init_nodelist_cost";
    public static final String MONITOR_MEASURE_COST_TIME = "timeCost";
    public static final String QUERY_NODE_ID = "nodeId";

    static {
        d_2.a(-1213392961);
    }
}
