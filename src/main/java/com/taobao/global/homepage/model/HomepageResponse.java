/*
 * Serializable wrapper for the homepage response. Its data holds page ids, tracking strings,
 * global settings, header and refresh settings.
 */
package com.taobao.global.homepage.model;

import com.alibaba.fastjson.JSONArray;
import com.taobao.global.homepage.model.bean.GlobalBeanV2;
import com.taobao.global.homepage.model.bean.HeaderBeanV2;
import com.taobao.global.homepage.model.bean.RefreshComponent;

import java.io.Serializable;

public class HomepageResponse implements Serializable {
    public DataResult data;

    public static class DataResult implements Serializable {

        public boolean loadRecommend;
        public String scm;
        public String spmAB;
        public String id;
        public GlobalBeanV2 global;

        public HeaderBeanV2 headerV2;

        public RefreshComponent refreshComponent;

        /**
         * Left as an untyped JSONArray, so the shape of each element is decided by whatever code
         * reads it.
         */
        public JSONArray sections;

    }
}
