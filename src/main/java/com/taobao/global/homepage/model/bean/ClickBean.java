/*
 * Click tracking parameters: an arg1 string and a map of extra string arguments. DailyMottoView
 * passes both to AnalyticsBridge.sendPropertiesEvent.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;
import java.util.Map;

public class ClickBean implements Serializable {
    public String arg1;
    public Map<String,String> args;

    public String getArg1() {
        return arg1;
    }

    public Map<String, String> getArgs() {
        return args;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void setArgs(Map<String, String> args) {
        this.args = args;
    }
}
