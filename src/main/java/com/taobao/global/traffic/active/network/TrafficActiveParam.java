/*
 * Serializable holder of activation data: market, ad id, referrer, token fields, and the referrer
 * click and install times.
 */
package com.taobao.global.traffic.active.network;

import java.io.Serializable;

public class TrafficActiveParam implements Serializable {
    public String market;
    public String adid;
    public String referer;
    public String umidToken;
    public String umidTokenType;
    public String afCounter;
    public String afUid;
    public long refferClickTime;
    public long refferInstallTime;
}
