/*
 * Serializable carrier for the current user's language, region and channel identifiers, kept in
 * public fields.
 */
package com.taobao.global.mall.repository;

import java.io.Serializable;

public class MallRequestParam implements Serializable {

    // 当前用户的语言
    public String language;
    // 当前所在站点
    public String regionId;
    // 当前渠道
    public String channelId;

}
