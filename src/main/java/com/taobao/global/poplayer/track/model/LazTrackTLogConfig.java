/*
 * Holds log-reporting settings: a per-filter on/off map and a maximum report level from off
 * through debug. getEnableConfig allows a log only if its filter is enabled and its level does not
 * exceed the report level.
 */
package com.taobao.global.poplayer.track.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public class LazTrackTLogConfig implements Serializable {

    public static final int TLOG_OFF = 0;
    public static final int TLOG_ERROR = 1;
    public static final int TLOG_WARN = 2;
    public static final int TLOG_INFO = 3;
    public static final int TLOG_DEBUG = 4;

    public Map<String, Boolean> enableMap;
    public int reportLevel = TLOG_INFO;

    /**
     * 根据过滤维度获取是否开启
     * @param filter 过滤维度
     * @param level  日志级别
     * @return 是否开启
     */
    public boolean getEnableConfig(String filter, int level) {

        if(TextUtils.isEmpty(filter) || enableMap == null) {
            return false;
        }

        // Higher levels are more verbose. With reportLevel 3, levels 1 to 3 pass and debug (4)
        // fails, while 0 rejects every positive level.
        if (level > getReportLevel()) {
            return false;
        }

        if(!enableMap.containsKey(filter)) {
            return false;
        }

        return enableMap.get(filter).booleanValue();
    }

    /**
     * 获取上报的日志级别
     * @return  0:关闭日志上报   1:error   2:warn  3:info  4:debug
     */
    public int getReportLevel() {
        // Out-of-range values are clamped to 0..4 and written back to the field.
        if (this.reportLevel < 0) {
            this.reportLevel = TLOG_OFF;
        }
        if (this.reportLevel > TLOG_DEBUG) {
            this.reportLevel = TLOG_DEBUG;
        }
        return this.reportLevel;
    }
}
