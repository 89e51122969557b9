/*
 * Serializable atmosphere background settings with plain getters and setters. ratio and hiddenMask
 * are kept as strings.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class AtmosphereBGBeanV2 implements Serializable {

    /**
     * Any numeric meaning of ratio must be parsed by the reader, because this bean stores only
     * text.
     */
    public String ratio;
    public String hiddenMask;
    public String imageUrl;

    public String getHiddenMask() {
        return hiddenMask;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRatio() {
        return ratio;
    }

    public void setHiddenMask(String hiddenMask) {
        this.hiddenMask = hiddenMask;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
