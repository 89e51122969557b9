/*
 * Serializable holder for a background color string and a background image string.
 */
package com.taobao.global.homepage.components.commonmodel;

import java.io.Serializable;

public class CommonBackgroundModel implements Serializable {
    /**
     * 背景色
     */
    public String bgColor;
    /**
     * 背景图
     */
    public String bgImg;
}
