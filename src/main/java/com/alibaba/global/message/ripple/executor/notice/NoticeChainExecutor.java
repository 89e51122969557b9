package com.alibaba.global.message.ripple.executor.notice;

import com.alibaba.global.message.kit.container.IContainer;
import com.alibaba.global.message.ripple.executor.ChainExecutor;

/**
 * 通知chain执行器
 *
 */
@SuppressWarnings("rawtypes")
public interface NoticeChainExecutor extends ChainExecutor, IContainer {
    /**
     * 1 分类列表
     */
    int TASK_REQUEST_NOTICECATEGORY = 1;
    /**
     * 2 将分类的未读数置0
     */
    int TASK_NOTICECATEGORY_UNREAD_CLEAR = 2;
    /**
     * 3 将子分类的未读数置0
     */
    int TASK_CHILD_NOTICECATEGORY_UNREAD_CLEAR = 3;
    /**
     * 10 获取通知单条消息列表
     */
    int TASK_REQUEST_NOTICE_LIST = 10;
    /**
     * 11 将通知已读
     */
    int TASK_NOTICE_UNREAD_CLEAR = 11;
    /**
     * 12 通知删除
     */
    int TASK_NOTICE_DELETE = 12;


}
