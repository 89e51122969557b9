/*
 * Turns domain notices and notice categories into the view objects NoticeVO and NoticeCategoryVO,
 * copying plain fields and using fastjson to pull extra ones out of JSON strings. A notice's
 * layout JSON gives templateName, and its template JSON fills a TemplateData, including an image
 * list. A category's ext JSON gives emptyTip, and each converted category then goes through
 * monitorRemoteData, which logs and reports the first missing required field. An empty or null
 * JSON string leaves the related fields null.
 */
package com.alibaba.global.message.platform.data.vo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.kit.utils.StringUtils;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class DataConvertUtils {

    public static final String TAG = "DataConvertUtils";

    /**
     * The notice must be non-null. JSON that fastjson cannot parse throws out of this method,
     * since only the bigImgUrlList step catches exceptions.
     */
    public static NoticeVO convertNotice(Notice notice) {
        NoticeVO vo = new NoticeVO();
        vo.msgId = notice.getMsgId();
        vo.msgType = notice.getMsgType();
        vo.channelId = notice.getChannelId();
        vo.gmtCreate = notice.getGmtCreate();
        vo.unread = notice.getUnread();
        vo.status = notice.getStatus();
        // templateName
        if (StringUtils.isNotEmpty(notice.getLayoutData())) {
            JSONObject layoutData = JSON.parseObject(notice.getLayoutData());
            // parseObject can yield null, for example for the text null, in which case the field
            // is left unset.
            if (null != layoutData) {
                vo.templateName = layoutData.getString("templateName");
            }
        }
        // templateData
        if (StringUtils.isNotEmpty(notice.getTemplateData())) {
            JSONObject templateDataJson = JSON.parseObject(notice.getTemplateData());
            if (null != templateDataJson) {
                TemplateData templateData = new TemplateData();
                // fastjson's getString gives null for a missing key and the text form of a
                // non-string value.
                templateData.title = templateDataJson.getString("title");
                templateData.content = templateDataJson.getString("content");
                templateData.content2 = templateDataJson.getString("content2");
                templateData.iconUrl = templateDataJson.getString("iconUrl");
                templateData.actionUrl = templateDataJson.getString("actionUrl");
                templateData.subTitle = templateDataJson.getString("subTitle");
                templateData.templateTitle = templateDataJson.getString("templateTitle");
                templateData.templateContent = templateDataJson.getString("templateContent");
                templateData.templateSubtitle = templateDataJson.getString("templateSubtitle");
                templateData.templateBottomRightContent = templateDataJson.getString("templateBottomRightContent");
                templateData.bigImgUrl = templateDataJson.getString("bigImgUrl");
                // A present bigImgUrlList key wins and is parsed as an array of strings, so
                // ["a","b"] gives a two-entry list. If parsing fails, the error is printed and the
                // field stays null.
                if (templateDataJson.containsKey("bigImgUrlList")) {
                    try {
                        String bigImgUrlListStr = templateDataJson.getString("bigImgUrlList");
                        List<String> bigImgUrlList = JSON.parseArray(bigImgUrlListStr, String.class);
                        templateData.bigImgUrlList = bigImgUrlList;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without that key, the list is built from imageUrl1 to imageUrl3 in order,
                    // skipping empty ones. With only 1 and 3 set it has two entries; with none set
                    // it is an empty list rather than null.
                    List<String> bigImgUrlList = new ArrayList<>();
                    String imageUrl1 = templateDataJson.getString("imageUrl1");
                    String imageUrl2 = templateDataJson.getString("imageUrl2");
                    String imageUrl3 = templateDataJson.getString("imageUrl3");

                    if(!TextUtils.isEmpty(imageUrl1)) {
                        bigImgUrlList.add(imageUrl1);
                    }
                    if(!TextUtils.isEmpty(imageUrl2)) {
                        bigImgUrlList.add(imageUrl2);
                    }
                    if(!TextUtils.isEmpty(imageUrl3)) {
                        bigImgUrlList.add(imageUrl3);
                    }
                    templateData.bigImgUrlList = bigImgUrlList;
                }

                templateData.imageUrl = templateDataJson.getString("imageUrl");
                templateData.voucherId = templateDataJson.getString("voucherId");
                templateData.sellerId = templateDataJson.getString("sellerId");
                templateData.voucherCode = templateDataJson.getString("voucherCode");
                templateData.templateImageUrl = templateDataJson.getString("templateImageUrl");
                templateData.templateIconUrl = templateDataJson.getString("templateIconUrl");
                vo.templateData = templateData;
            }
        }

        return vo;
    }


    /**
     * The category must be non-null, and malformed ext JSON throws to the caller.
     */
    public static NoticeCategoryVO convertNoticeCategory(NoticeCategory category) {
        NoticeCategoryVO vo = new NoticeCategoryVO();
        vo.seqno = category.getSeqNo();
        vo.channelId = category.getChannelId();
        vo.parentChannelId = category.getParentChannelId();
        vo.content = category.getContent();
        vo.title = category.getTitle();
        vo.iconUrl = category.getIconUrl();
        vo.nonReadNumber = category.getNonReadNumber();
        vo.unreadClearStragy = category.getUnreadClearStragy();
        vo.remindType = category.getRemindType();
        vo.msgType = category.getMsgType();
        vo.mode = category.getMode();
        vo.childCount = category.getChildcount();
        if (StringUtils.isNotEmpty(category.getExt())) {
            JSONObject ext = JSON.parseObject(category.getExt());
            if (null != ext) {
                vo.emptyTip = ext.getString("emptyTip");
            }
        }
        // Runs for every converted category and only reports; the object is returned unchanged.
        monitorRemoteData(vo);
        return vo;
    }


    /**
     * 远端数据监控
     *
     * @param vo
     */
    public static void monitorRemoteData(NoticeCategoryVO vo) {
        if (vo == null) {
            return;
        }

        // Checks channelId, iconUrl and title in that order and reports only the first empty one.
        // With channelId set and both iconUrl and title empty, a single iconUrl warning is sent.
        // If all three are present, the method returns without logging. Empty strings count as
        // missing.
        String errorMessage = null;
        if (TextUtils.isEmpty(vo.channelId)) {
            errorMessage = "NoticeCategoryVO, channelId is null";
        } else if (TextUtils.isEmpty(vo.iconUrl)) {
            errorMessage = "NoticeCategoryVO, iconUrl is null";
        } else if (TextUtils.isEmpty(vo.title)) {
            errorMessage = "NoticeCategoryVO, title is null";
        } else {
            return;
        }

        // The same message is written to the log and committed as a failure metric with fixed
        // module, point and code values.
        MessageLog.w(TAG, errorMessage);
        MsgMonitor.commitFail("messagebox", "category_vo", "1001", errorMessage);
    }

}
