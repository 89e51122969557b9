package com.alibaba.global.payment.sdk.viewmodel.pojo;

import g.c.g.g.b_2;

import java.io.Serializable;
import java.util.List;

public class SaveCardInfo implements Serializable {
    public static final long serialVersionUID = -7985559275459536628L;

    @b_2(name = "title")
    public String title;

    /**
     * items may be null or empty.
     */
    @b_2(name = "items")
    public List<SaveCardInfoItem> items;

    @b_2(name = "saveButton")
    public String saveButton;

    @b_2(name = "noButton")
    public String noButton;
}
