/*
 * Page-wide settings. They carry two login bar models: the field-based LoginBarBean and the
 * template-based LoginbarBeanV2.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class GlobalBeanV2 implements Serializable {
    public CurrencyBeanV2 currency;
    public LoginBarBean loginBar;
    public SearchBarBeanV2 searchBar;
    public BuoyBean buoy;
    public AtmosphereBGBeanV2 atmosphereBG;
    public LoginbarBeanV2 loginBarV2;
}
