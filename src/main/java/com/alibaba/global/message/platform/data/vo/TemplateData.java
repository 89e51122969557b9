/*
 * Display fields for one notice, read by DataConvertUtils.convertNotice from the notice's template
 * JSON. Most are copied by key name as strings, and a missing key leaves its field null.
 */
package com.alibaba.global.message.platform.data.vo;

import java.util.List;

public class TemplateData {
    public String title;
    public String content;
    public String content2;
    public String iconUrl;
    public String actionUrl;
    public String subTitle;
    public String templateTitle;
    public String templateContent;
    public String templateSubtitle;
    public String templateBottomRightContent;
    public String bigImgUrl;
    /**
     * Taken from the bigImgUrlList JSON key when present, otherwise built from the non-empty
     * imageUrl1 to imageUrl3 values.
     */
    public List<String> bigImgUrlList;
    public String imageUrl;
    public String voucherId;
    public String sellerId;
    public String voucherCode;
    public String spreadId;
    public String templateImageUrl;
    public String templateIconUrl;
}
