/*
 * Serializable response holding a success flag, a landing page and affiliate parameter text.
 */
package com.taobao.global.traffic.active.network;

import java.io.Serializable;

public class TrafficBaseResponse implements Serializable {
    public boolean callSuccess;
    public String landingPage;
    public String affiliateParameter;
}
