package com.taobao.android.searchbaseframe.event;

import java.util.Map;

/**
 * Posted when a widget changed search parameters; params holds the changed ones.
 */
public class ParamsChangedEvent {

    public final Map<String, String> params;

    public ParamsChangedEvent(Map<String, String> params) {
        this.params = params;
    }

    public static ParamsChangedEvent create(Map<String, String> params) {
        return new ParamsChangedEvent(params);
    }
}
