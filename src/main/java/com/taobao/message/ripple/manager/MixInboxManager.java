package com.taobao.message.ripple.manager;

import com.taobao.message.ripple.segment.MixInbox;

import java.util.List;

/**
 * Description : MixInbox的管理者
 */

public interface MixInboxManager {

    /**
     * 通过mixId查询mixInbox
     */
    public MixInbox getMixInbox(String mixId);

    /**
     * 保存到db
     */
    public void save(List<MixInbox> mixInboxList);

}
