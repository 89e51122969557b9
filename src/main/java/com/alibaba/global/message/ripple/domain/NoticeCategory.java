/*
 * Adds read-side defaults, identity and ordering to the stored category model. The overriding
 * getters map null to 0, which makes an unset remindType, unreadClearStragy or mode read as
 * REMIND_TYPE_REDDOT, REMIND_CLEAR_ALL or MODE_CACHE_NONE. Equality and hash use channelId.
 * compareTo sorts ascending by seqNo, so seqNo 2 comes before 5, and a null seqNo counts as 0.
 */
package com.alibaba.global.message.ripple.domain;

import com.alibaba.global.message.kit.utils.StringUtils;

public class NoticeCategory extends NoticeCategoryModel implements IdentifierAndComparable<NoticeCategory> {

    public NoticeCategory() {
    }



    public static final  int REMIND_TYPE_REDDOT = 0;
    public static final  int REMIND_TYPE_NUM    = 1;

    public Integer getChildcount() {
        return super.getChildcount() == null ? 0 : super.getChildcount();
    }

    public Long getGmtRead() {
        return super.getGmtRead() == null ? 0L : super.getGmtRead();
    }

    public Integer getMode() {
        return super.getMode() == null ? 0 : super.getMode();
    }

    public Integer getNonReadNumber() {
        return super.getNonReadNumber() == null ? 0 : super.getNonReadNumber();
    }

    public Integer getRemindType() {
        return super.getRemindType() == null ? 0 : super.getRemindType();
    }

    public Integer getUnreadClearStragy() {
        return super.getUnreadClearStragy() == null ? 0 : super.getUnreadClearStragy();
    }

    public static final int REMIND_CLEAR_ALL    = 0;
    public static final int REMIND_CLEAR_NORMAL = 1;

    public static final int MODE_CACHE_NONE = 0;
    public static final int MODE_CACHE_DB   = 1;

    public Integer getSeqNo() {
        return super.getSeqNo() == null ? 0 : super.getSeqNo();
    }

    @Override
    public boolean equals(Object o){
        if(!(o instanceof NoticeCategory)){
            return false;
        }
        return StringUtils.equals(this.getIdentifierKey(),((NoticeCategory)o).getIdentifierKey());
    }

    @Override
    public int hashCode() {
        // String.valueOf turns a null channelId into the text "null", so this hash does not throw
        // when the key is unset.
        return String.valueOf(getIdentifierKey()).hashCode();
    }

    @Override
    public int compareTo(NoticeCategory o) {
        // A null argument sorts before this category.
        if(o == null){
            return 1;
        }
        return Integer.compare(this.getSeqNo(), o.getSeqNo());
    }

    @Override
    public String getIdentifierKey() {
        return this.getChannelId();
    }
}
