/*
 * Serializable holder for three public strings: app id, region id and language.
 */
package com.taobao.global.homepage.network;

import java.io.Serializable;

/**
 * 首页包的请求参数
 */
public class HomepageParams implements Serializable {

    public String appId;

    public String regionId;

    public String language;
}
