/*
 * Declares the calls that presenters make on the chat's message list. They hand it rows as
 * MessageVO objects, ask it to redraw and scroll, and switch the load-more and loading-dialog
 * states. They also register a MessageView for each message type string.
 */
package com.taobao.message.opensdk.component.msgflow;

import android.view.View;

import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.util.List;

/**
 * The chat's message list as its presenters see it: the rows, scrolling, loading states, the
 * converters per message type and the emoji rain.
 */
public interface MessageFlowView {
    void setEventListener(EventListener listener);

    MessageFlowConverter getMessageConvertor();

    void setData(List<MessageVO> data);

    void notifyDataSetChanged();

    void notifyAllRangeChanged();

    /**
     * upCount is a number of rows, and scrollToDown is a flag passed with it.
     */
    void notifyLoadHistory(int upCount, boolean scrollToDown);

    void scrollToBottom(boolean animate);

    void setMessaegListPosition(int index);

    int getUpScrollItemCount();

    void completeLoadMore();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showEmojiRainView(List<MessageDO> messageDOS, boolean isSelf);

    void registerMessageView(String messageType, MessageView messageView);

    void setOnTouchListener(View.OnTouchListener onTouchListener);

    void setLoadMoreView(View loadMoreView);

    void setEmojiRainView(View view);

    void setConversation(ConversationDO conversation);

    void smoothScrollToPosition(int position);

    /**
     * Takes both a row position and a pixel offset, unlike smoothScrollToPosition, which takes
     * only the position.
     */
    void scrollToPositionWithOffset(int position, int offset);

    void clearFocus();
}
