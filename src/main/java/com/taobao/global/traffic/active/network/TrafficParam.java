/*
 * Serializable pair of an ad id and the current URL.
 */
package com.taobao.global.traffic.active.network;

import java.io.Serializable;

public class TrafficParam implements Serializable {
    public String adid;
    public String currentUrl;
}
