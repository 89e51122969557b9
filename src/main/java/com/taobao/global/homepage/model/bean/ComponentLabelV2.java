/*
 * Label fields for a component: title text, color and tips, a shop-more button's text, colors and
 * URL, and an optional title image.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

/**
 * 通用的组件label
 *
 */
public class ComponentLabelV2 implements Serializable {
    public String title;

    public String titleColor;

    public String titleTips;

    public String shopMoreText;
    public String shopMoreTextColor;
    public String shopMoreBackgroundColor;

    public String shopMoreUrl;

    /**
     * This flag and the image width and height are strings, so readers must parse them.
     */
    public String hideTitleIcon;

    public String titleImgUrl;
    public String titleImgWidth;
    public String titleImgHeight;
}
