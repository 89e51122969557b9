package com.alibaba.global.message.track;

import com.taobao.message.kit.util.MsgMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers the message page monitor points.
 */
public class MsgMonitorUtils {

    public static void init() {
        List<String> dimensions = new ArrayList<>(Arrays.asList("accountType", "page"));
        List<String> measures = new ArrayList<>(Arrays.asList("timeCost"));
        MsgMonitor.register("im", "page_load", dimensions, measures);
    }
}
