/*
 * Holds a serializable description of a view model with its pages and API list; Java serialization
 * skips both transient fields.
 */
package com.alibaba.android.halo.knight.facade.model;

import java.io.Serializable;
import java.util.List;

/**
 * model of ViewModel
 */
public class ViewModelModel implements Serializable {

    public String type;
    public String name;
    public String desc;
    public List<String> pages;
    public List<ApiModel> apiList;
    public transient List<Object> bindCustomizationModelList;// 后置修饰api
    public transient String packageName;
}
