/*
 * View-side homepage model: header, login bar, search bar, floating buoy, refresh settings and the
 * spmAB tracking string.
 */
package com.taobao.global.homepage.model;

import com.taobao.global.homepage.model.bean.BuoyBean;
import com.taobao.global.homepage.model.bean.HeaderBeanV2;
import com.taobao.global.homepage.model.bean.LoginbarBeanV2;
import com.taobao.global.homepage.model.bean.RefreshComponent;
import com.taobao.global.homepage.model.bean.SearchBarBeanV2;

import flowview.adapter.FlowItemModel;

import java.io.Serializable;
import java.util.List;

public class HomepageVo implements Serializable {
    public HeaderBeanV2 headerBean;
    public LoginbarBeanV2 loginBar;
    public SearchBarBeanV2 searchBar;
    public BuoyBean buoy;
    public RefreshComponent refreshComponent;
    public String spmAB;
    /**
     * Items for the flow list, one FlowItemModel per entry, in display order as held by the list.
     */
    public List<FlowItemModel> viewModels;

}
