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
}
