/*
 * Serializable homepage model. Its sections are already typed as BackgroundData, while
 * HomepageResponse.DataResult keeps them as a raw JSONArray. It also carries header, global
 * settings, the refresh component and tracking ids.
 */
package com.taobao.global.homepage.model;

import com.taobao.global.homepage.model.bean.GlobalBeanV2;
import com.taobao.global.homepage.model.bean.HeaderBeanV2;
import com.taobao.global.homepage.model.bean.RefreshComponent;

import homepage.background.BackgroundData;

import java.io.Serializable;
import java.util.List;

public class HomepageData implements Serializable {
    public String spmAB;
    public List<BackgroundData> sections;
    public HeaderBeanV2 headerV2;
    public String id;
    public String scm;
    public boolean loadRecommend;
    public GlobalBeanV2 globalBeanV2;
    public RefreshComponent refreshComponent;

}
