/*
 * Data for the navigation bar, which holds only a search bar: a link plus a list of search tips,
 * each with display text, click and exposure parameters and a string map of pipe parameters. The
 * nested beans are inner classes, not static ones, so creating one in Java code needs an enclosing
 * NavigationBarModel instance.
 */
package com.alibaba.global.detail.components.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 导航栏数据Bean
 */
public class NavigationBarModel implements Serializable {

    /**
     * 搜索栏
     */
    public SearchBar searchBar;

    /**
     * 搜索栏Bean
     */
    public class SearchBar implements Serializable{
        public String linkUrl;
        /**
         * 搜索提示语
         */
        public List<SearchTip> searchTips;
    }

    /**
     * 搜索提示语
     */
    public class SearchTip implements Serializable{
        /**
         * 搜索提示语
         */
        public String text;
        /**
         * 点击跳转参数
         */
        public ClickBean clickBean;
        /**
         * 暴露跳转参数
         */
        public ExposureBean exposureParam;
        /**
         * 管道参数
         */
        public Map<String,String> pipeParams;
    }

    /**
     * 点击跳转Bean
     */
    public class ClickBean implements Serializable{
        public String arg1;
        public Map<String,String> args;
    }

    /**
     * 暴露跳转参数
     */
    public class ExposureBean implements Serializable{
        /**
         * Same fields as ClickBean but a separate type, so a value of one cannot be assigned to
         * the other.
         */
        public String arg1;
        public Map<String,String> args;
    }

}
