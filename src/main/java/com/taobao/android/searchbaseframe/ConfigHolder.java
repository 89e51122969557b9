package com.taobao.android.searchbaseframe;

/**
 * The configuration objects of a CoreContext. The business configs (SFSrpConfig, RcmdConfig)
 * put their parts here and read them back by kind.
 */
public class ConfigHolder {

    /** Network settings. */
    public static class NetConfig {
        /** Connect and read timeout of a request, in milliseconds. */
        public int timeout = 15000;
    }

    private final NetConfig netConfig = new NetConfig();
    private Object rcmdConfig;
    private Object listLayoutConfig;
    private Object dataSourceConfig;
    private Object pageStyleConfig;
    private Object widgetProviderConfig;
    private Object xslConfig;

    public NetConfig getNetConfig() {
        return netConfig;
    }

    public Object getRcmdConfig() {
        return rcmdConfig;
    }

    public void setRcmdConfig(Object config) {
        rcmdConfig = config;
    }

    public Object getListLayoutConfig() {
        return listLayoutConfig;
    }

    public void setListLayoutConfig(Object config) {
        listLayoutConfig = config;
    }

    public Object getDataSourceConfig() {
        return dataSourceConfig;
    }

    public void setDataSourceConfig(Object config) {
        dataSourceConfig = config;
    }

    public Object getPageStyleConfig() {
        return pageStyleConfig;
    }

    public void setPageStyleConfig(Object config) {
        pageStyleConfig = config;
    }

    public Object getWidgetProviderConfig() {
        return widgetProviderConfig;
    }

    public void setWidgetProviderConfig(Object config) {
        widgetProviderConfig = config;
    }

    public Object getXslConfig() {
        return xslConfig;
    }

    public void setXslConfig(Object config) {
        xslConfig = config;
    }
}
