/*
 * Describes the save-card prompt from JSON: a title, a list of SaveCardInfoItem entries, and
 * labels for the save and no buttons. AddCardData carries it as saveCardInfo.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SaveCardInfo implements Serializable {
    public static final long serialVersionUID = -7985559275459536628L;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "items")
    public List<SaveCardInfoItem> items;

    @JSONField(name = "saveButton")
    public String saveButton;

    @JSONField(name = "noButton")
    public String noButton;
}
