/*
 * Registers a handler chain for each of the six task types declared in NoticeChainExecutor, and
 * builds every handler with this executor's identifier. AbsChainExecutor runs the chains and
 * handles completion; this class only decides which handlers run and in what order. Any other task
 * type fails the registration check in execute.
 */
package com.alibaba.global.message.ripple.executor.notice;

import com.alibaba.global.message.ripple.executor.AbsChainExecutor;
import com.alibaba.global.message.ripple.executor.ChainBuilder;
import com.alibaba.global.message.ripple.task.notice.DeleteLocalNoticeTask;
import com.alibaba.global.message.ripple.task.notice.DeleteRemoteNoticeTask;
import com.alibaba.global.message.ripple.task.notice.ListLocalNoticeCategoryTask;
import com.alibaba.global.message.ripple.task.notice.ListLocalNoticeTask;
import com.alibaba.global.message.ripple.task.notice.ListRemoteNoticeCategoryTask;
import com.alibaba.global.message.ripple.task.notice.ListRemoteNoticeTask;
import com.alibaba.global.message.ripple.task.notice.UpdateAllLocalNoticeUnreadTask;
import com.alibaba.global.message.ripple.task.notice.UpdateLocalCategoryUnReadTask;
import com.alibaba.global.message.ripple.task.notice.UpdateLocalChildCategoryUnReadTask;
import com.alibaba.global.message.ripple.task.notice.UpdateLocalNoticeUnreadTask;
import com.alibaba.global.message.ripple.task.notice.UpdateRemoteCategoryTask;
import com.alibaba.global.message.ripple.task.notice.UpdateRemoteNoticeTask;

public class NoticeChainExecutorImpl extends AbsChainExecutor implements NoticeChainExecutor {


    public String mIdentifier;

    public NoticeChainExecutorImpl(String identifier) {
        mIdentifier = identifier;
        // The base constructor has already called configChainBuilder while mIdentifier was still
        // null. This second call rebuilds every chain with the identifier, and each put replaces
        // the earlier builder for its type.
        configChainBuilder();
    }

    /*
    配置任务list
     */
    @Override
    public void configChainBuilder() {
        // The local handler runs first; the remote handler runs only if the local one calls next.
        setHandlerList(TASK_REQUEST_NOTICECATEGORY,
                new ChainBuilder().
                        nextTask(new ListLocalNoticeCategoryTask(mIdentifier)).
                        nextTask(new ListRemoteNoticeCategoryTask(mIdentifier)));
        setHandlerList(TASK_REQUEST_NOTICE_LIST,
                new ChainBuilder().
                        nextTask(new ListLocalNoticeTask(mIdentifier)).
                        nextTask(new ListRemoteNoticeTask(mIdentifier)));
        // The same UpdateLocalCategoryUnReadTask class is built with false here and with true for
        // TASK_NOTICECATEGORY_UNREAD_CLEAR. In this chain it runs before both delete handlers.
        setHandlerList(TASK_NOTICE_DELETE,
                new ChainBuilder().
                        nextTask(new UpdateLocalCategoryUnReadTask(false,mIdentifier)).
                        nextTask(new DeleteRemoteNoticeTask(mIdentifier)).
                        nextTask(new DeleteLocalNoticeTask(mIdentifier)));
        // The three steps run in a fixed order: local notice update, then local category update,
        // then remote update.
        setHandlerList(TASK_NOTICE_UNREAD_CLEAR,
                new ChainBuilder().
                        nextTask(new UpdateLocalNoticeUnreadTask(mIdentifier)).
                        nextTask(new UpdateLocalCategoryUnReadTask(false,mIdentifier)).
                        nextTask(new UpdateRemoteNoticeTask(mIdentifier)));

        setHandlerList(TASK_NOTICECATEGORY_UNREAD_CLEAR,
                new ChainBuilder().
                    nextTask(new UpdateLocalCategoryUnReadTask(true,mIdentifier)).
                    nextTask(new UpdateRemoteCategoryTask(mIdentifier)));
        // Unlike the other chains, this one registers no Remote handler.
        setHandlerList(TASK_CHILD_NOTICECATEGORY_UNREAD_CLEAR,
                new ChainBuilder().
                        nextTask(new UpdateAllLocalNoticeUnreadTask(mIdentifier)).
                        nextTask(new UpdateLocalChildCategoryUnReadTask(mIdentifier)));

    }

}
