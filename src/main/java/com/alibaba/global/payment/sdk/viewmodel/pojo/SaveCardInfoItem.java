/*
 * One entry of the save-card prompt, with a title, content and an icon.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SaveCardInfoItem implements Serializable {

    public static final long serialVersionUID = -2576068197655493938L;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "content")
    public String content;

    /**
     * The Java field is icon, but the JSON key is iconUrl.
     */
    @JSONField(name = "iconUrl")
    public String icon;
}
