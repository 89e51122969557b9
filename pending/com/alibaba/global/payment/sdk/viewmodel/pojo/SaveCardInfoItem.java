package com.alibaba.global.payment.sdk.viewmodel.pojo;

import g.c.g.g.b_2;

import java.io.Serializable;

public class SaveCardInfoItem implements Serializable {

    public static final long serialVersionUID = -2576068197655493938L;

    @b_2(name = "title")
    public String title;

    @b_2(name = "content")
    public String content;

    /**
     * The annotation name is iconUrl while the field is icon, so renaming the field leaves the
     * annotation unchanged.
     */
    @b_2(name = "iconUrl")
    public String icon;
}
