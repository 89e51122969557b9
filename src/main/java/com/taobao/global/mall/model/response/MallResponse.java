/*
 * Serializable response shape whose data wrapper, TopResponse, carries the tab list, one tab's
 * content and the search tips.
 */
package com.taobao.global.mall.model.response;

import com.taobao.global.mall.model.TabModel;

import java.io.Serializable;
import java.util.List;

public class MallResponse implements Serializable {

    public TopResponse data;

    public static class TopResponse implements Serializable {

        public List<TabModel> tabList;

        public TabDataResponse tabData;

        public List<SearchDataResponse> searchTips;
    }
}
