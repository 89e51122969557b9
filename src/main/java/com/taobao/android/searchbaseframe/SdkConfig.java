package com.taobao.android.searchbaseframe;

/**
 * What the app tells the search framework about itself.
 */
public interface SdkConfig {

    String getTtid();

    String getUtdid();

    boolean isDebug();

    String getVersion();

    /** The platform id sent with requests; -1 when unset. */
    int getPlatformId();

    /** How templates are fetched; one for the process. */
    default TemplateConfig getTemplateConfig() {
        return TemplateConfig.INSTANCE;
    }

    /** Template download settings. */
    class TemplateConfig {
        static final TemplateConfig INSTANCE = new TemplateConfig();
        public boolean forceJsDownload;

        public void setForceJsDownload(boolean forceJsDownload) {
            this.forceJsDownload = forceJsDownload;
        }
    }
}
