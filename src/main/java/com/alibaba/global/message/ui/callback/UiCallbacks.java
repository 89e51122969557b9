/*
 * Holds the callback interfaces that list UI components call on their host. Notice reports
 * notice-item clicks and empty-state changes. Category reports category data, tab and item events.
 * The two combined interfaces let one host object receive both kinds of event;
 * ImSessionWithCategory also adds conversation loading, unread-count and click callbacks.
 */
package com.alibaba.global.message.ui.callback;

import com.alibaba.global.message.platform.data.vo.NoticeCategoryVO;
import com.alibaba.global.message.platform.data.vo.NoticeVO;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;

/**
 * Ui层面的callback
 */
public class UiCallbacks {

    /**
     * 适用场景：notice
     */
    public interface Notice {
        void onClickNoticeItem(NoticeVO noticeVO);
        void showEmpty(boolean emptyShow);
    }

    /**
     * 适用场景：加载分类数据
     */
    public interface Category {
        void onCategoryDataChanged();
        void onCategoryTabSelect(int position, NoticeCategoryVO tab);
        void onClickCategoryItem(NoticeCategoryVO categoryVO);
    }

    /**
     * Declares no methods of its own; it only merges Notice and Category into one type.
     */
    public interface NoticeWithCategory extends Notice, Category {
    }
    public interface ImSessionWithCategory extends Category {
        void onGetDataFinish(int countGetInThisLoad);

        void onGlobalUnreadNumUpdate(int i);

        void onComponentReady();

        void onConversationItemClick(ConversationDO cv);

        void onConversationItemLongClick(final ConversationDO cv);
    }
}
