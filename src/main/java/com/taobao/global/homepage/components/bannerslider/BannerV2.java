/*
 * Banner model that adds one serializable related color string.
 */
package com.taobao.global.homepage.components.bannerslider;

import com.tmall.falsework.ui.banner.widget.BannerModel;

import java.io.Serializable;

public class BannerV2 extends BannerModel implements Serializable {
    public String relatedColor;
}
