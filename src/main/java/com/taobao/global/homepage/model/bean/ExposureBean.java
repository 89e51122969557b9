/*
 * Exposure tracking parameters. DailyMottoView sends them through AnalyticsBridge.sendPageEvent.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;
import java.util.Map;

public class ExposureBean implements Serializable {

    /**
     arg1: string
     args:{
         key: value
     }
     */
    public String arg1;

    public Map<String, String> args;

}
