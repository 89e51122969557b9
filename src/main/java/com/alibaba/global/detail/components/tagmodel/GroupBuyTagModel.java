/*
 * Holds the text and image for a group-buy tag: expiry type, image, title, subtitle and button
 * title.
 */
package com.alibaba.global.detail.components.tagmodel;

import java.io.Serializable;

public class GroupBuyTagModel implements Serializable {
    public String expiry_type;
    public String image;
    public String title;
    public String subtitle;
    public String buttonTitle;
}
