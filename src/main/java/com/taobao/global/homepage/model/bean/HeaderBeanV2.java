/*
 * Header settings: top background image, a center search area set by colors and an icon, a right
 * icon, and a marketing icon string.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class HeaderBeanV2 implements Serializable {
    //top bg
    public String bgImg;
    //icon on center layer
    public HeaderBeanV2.CenterIconBean centerIcon;
    public IconBean rightIcon;
    public String marketingIcon;

    public static class CenterIconBean implements Serializable {
        public String searchIconImg;
        public String searchIconText;
        public String searchIconTextColor;
        public String searchBgColor;
        public String searchBgBorderColor;
        public String searchIconStartColor;
        public String searchIconEndColor;
    }
    /**
     * A tappable icon: image, target link, and exposure and click tracking parameters.
     */
    public static class IconBean implements Serializable {
        public String iconImg;
        public String linkUrl;
        public ExposureBean exposureParam;
        public ClickBean clickParam;
    }

}
