/*
 * Returns the same three hard-coded notice categories on every call, in a fixed order, without
 * making any remote request.
 */
package com.alibaba.global.message.box;

import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.alibaba.global.message.ripple.mtop.MtopDataProvider;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.List;

public class MtopDataProviderImpl implements MtopDataProvider {
    /**
     * Each call logs a debug line and builds a new mutable list, so a caller may change it without
     * affecting later calls.
     */
    @Override
    public List<NoticeCategory> getCategoryData() {
        MessageLog.d("MtopDataProviderImpl", "mtop failed, load default data");
        List<NoticeCategory> lists = new ArrayList<>(3);
        NoticeCategory order = new NoticeCategory();
        // Channel ids are strings. The three categories use ids 05, 04 and 999, with sequence
        // numbers 1, 2 and 3 matching their insertion order.
        order.setChannelId("05");
        order.setTitle("訂單");
        order.setIconUrl("https://gw.alicdn.com/tfs/TB17hXDaAxz61VjSZFtXXaDSVXa-96-96.png");
        order.setMode(1);
        // Every default category starts with zero unread and shares the same mode, remind type and
        // clear setting.
        order.setNonReadNumber(0);
        order.setRemindType(1);
        order.setSeqNo(1);
        order.setUnreadClearStragy(0);
        lists.add(order);

        NoticeCategory coupon = new NoticeCategory();
        coupon.setChannelId("04");
        coupon.setTitle("促銷活動");
        coupon.setIconUrl("https://gw.alicdn.com/tfs/TB1IMNWbRKw3KVjSZTEXXcuRpXa-96-96.png");
        coupon.setMode(1);
        coupon.setNonReadNumber(0);
        coupon.setRemindType(1);
        coupon.setSeqNo(2);
        coupon.setUnreadClearStragy(0);
        lists.add(coupon);

        NoticeCategory other = new NoticeCategory();
        other.setChannelId("999");
        other.setTitle("其他");
        other.setIconUrl("https://gw.alicdn.com/tfs/TB1fitZbGSs3KVjSZPiXXcsiVXa-96-96.png");
        other.setMode(1);
        other.setNonReadNumber(0);
        other.setRemindType(1);
        other.setSeqNo(3);
        other.setUnreadClearStragy(0);
        lists.add(other);
        return lists;
    }
}
