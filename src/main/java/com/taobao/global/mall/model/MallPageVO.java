/*
 * Serializable mall page data; recommendation loading defaults to true and the component list
 * starts empty instead of null.
 */
package com.taobao.global.mall.model;

import app.mall.banner.FlowComponentData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallPageVO implements Serializable {

    public String spmAb;

    public String channelId;

    public boolean needLoadRecommend = true;

    public int categoryId;

    public List<FlowComponentData> components = new ArrayList<>();
}
