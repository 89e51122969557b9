/*
 * Connects a MessageFlowView to a MessageFlowRepository. The repository's observable MessageDO
 * list is mirrored into mDatas through an ObserverListBinder that converts each item with the
 * view's converter, so the view only sees MessageVO rows. Repository events and query results come
 * back here and become view redraws, scrolls to the bottom or history inserts. Scroll events from
 * the view decide whether new messages may move the list. start() must run after construction to
 * hand mDatas to the view, enter the repository and request the first page.
 */
package com.taobao.message.opensdk.component.msgflow;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.BasePresenter;
import com.alibaba.global.message.platform.data.observer.ObservableArrayListEx;
import com.taobao.message.platform.dataprovider.ObserverListBinder;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MessageFlowView的MVP的P
 */

public class MessageFlowPresenter implements BasePresenter, EventListener, FeaturePresenter.Host,
        MessagePresenter.Host, GetResultCacheListener<List<Code>, Boolean> {

    public static final String TAG = "MessageFlowPresenter";
    public MessageFlowRepository mFlowRepository;
    public MessageFlowView mView;
    public EventListener mOutListener;
    //超过多几项加入滚动一屏标示
    public boolean mScollOneScreenFlag = false;
    //是否有新消息时，强制显示底部
    public boolean mNewMsgForceScroll = false;
    //是否是第一次加载
    public boolean mFirstLoadFlag = true;

    /**
     * Passed only to the first query in start(); refreshes and pulls pass null instead.
     */
    public String locateMessageId;

    public Map<Class, MessagePresenter> mMessagePresenters = new HashMap<>();

    /**
     * Code of the first loaded message, saved before an older page is requested so calculateIndex
     * can count rows inserted above it; null until the first pull.
     */
    public Code index = null;
    public Handler mHandler;
    public ObserverListBinder<MessageDO, MessageVO> mObserverListBinder;
    public ObservableList<MessageVO> mDatas;

    public MessageFlowPresenter(MessageFlowView view, MessageFlowRepository repository, String locateMessageId) {
        mHandler = new Handler(Looper.getMainLooper());
        mView = view;
        // Routes the view's events into onEvent.
        mView.setEventListener(this);
        mFlowRepository = repository;
        this.locateMessageId = locateMessageId;
        mDatas = new ObservableArrayListEx<>();
        mObserverListBinder = new ObserverListBinder<MessageDO, MessageVO>(
                mFlowRepository.getMessageList(), mDatas) {
            @Override
            public MessageVO convert(final MessageDO input) {
                return mView.getMessageConvertor()
                        .convert(input);
            }
        };
        // Without this callback, changes to the repository list would not reach mDatas.
        mFlowRepository.getMessageList()
                .addOnListChangedCallback(mObserverListBinder);
        mFlowRepository.setEventListener(new com.taobao.message.common.inter.service.event.EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                // Events are matched on both type and name. A sent-message update always scrolls,
                // a sync of new messages follows the NEW rule, and deletes and updates only
                // redraw; the locate and search-loading events carry an Integer in arg1.
                if (TextUtils.equals(event.type, EventType.MessageChangedTypeUpdate.name()) && TextUtils
                        .equals(event.name, "update_send_message_event_name")) {
                    MessageFlowPresenter.this.handleMessage(MessageFlowConstant.TYPE_LOAD_SEND, 0);
                    try {
                        mView.showEmojiRainView((List) event.content, true);
                    } catch (Exception e) {
                    }
                } else if (TextUtils.equals(event.type, EventType.MessageChangedTypeNew.name()) && TextUtils
                        .equals(event.name, "newMessageFromSync")) {
                    MessageFlowPresenter.this.handleMessage(MessageFlowConstant.TYPE_LOAD_NEW, 0);
                    try {
                        mView.showEmojiRainView((List) event.content, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(event.type, EventType.MessageChangedTypeDelete.name()) && TextUtils
                        .equals(event.name, "message_delete")) {
                    MessageFlowPresenter.this.handleMessage(MessageFlowConstant.TYPE_LOAD_UPDATE, 0);
                } else if (TextUtils.equals(event.type, EventType.MessageChangedTypeUpdate.name()) && TextUtils
                        .equals(event.name, "message_udate")) {
                    MessageFlowPresenter.this.handleMessage(MessageFlowConstant.TYPE_LOAD_UPDATE, 0);
                } else if (TextUtils.equals(event.name, "message_locate_event")) {
                    int position = (Integer) event.arg1;
                    mView.setMessaegListPosition(position);
                } else if (TextUtils.equals(event.name, "message_search_loading_event")) {
                    // 1 shows the loading dialog; any other value dismisses it.
                    int flag = (Integer) event.arg1;
                    if (flag == 1) {
                        mView.showLoadingDialog();
                    } else {
                        mView.dismissLoadingDialog();
                    }
                }
            }
        });
    }

    /**
     * Counts the rows added at the head of the list by the latest page. Example: with no saved
     * code and five ids the result is 5. With the saved code at position 2 of [a, b, saved, d],
     * the loop stops at 2 and the result is 3. Null or empty input gives 0.
     */
    private int calculateIndex(List<Code> messageIds) {
        if (messageIds == null || messageIds.size() == 0) {
            return 0;
        }
        int index = 0;
        if (this.index == null) {
            index = messageIds.size();
        } else {
            // 找到上次首条消息的位置，返回其后一位
            while (index < messageIds.size() && !this.index.equals(messageIds.get(index))) {
                index++;
            }
            index++;
        }
        return index;
    }

    private void handleMessage(int loadType, int position) {
        if (loadType == MessageFlowConstant.TYPE_LOAD_NEW) {
            // Skipped once the user has scrolled up more than a screen, so reading older messages
            // is not interrupted, unless mNewMsgForceScroll is set.
            if (!mScollOneScreenFlag || mNewMsgForceScroll) {
                mView.notifyDataSetChanged();
                mView.scrollToBottom(false);
            }
        } else if (loadType == MessageFlowConstant.TYPE_LOAD_HISTORY) {
            // Zero inserted rows leaves the view untouched.
            if (position > 0) {
                mView.notifyLoadHistory(position, true);
            }
        } else if (loadType == MessageFlowConstant.TYPE_LOAD_SEND) {
            mView.notifyDataSetChanged();
            mView.scrollToBottom(false);
        } else if (loadType == MessageFlowConstant.TYPE_LOAD_UPDATE) {
            mView.notifyDataSetChanged();
        }
    }

    /**
     * 按照滚动的items数超过20个标记为滚动了一屏
     */
    private void onScrolled(int firstItemIndex, int visibleItemCount) {
        //超过几项加入滚动一屏标示
        if (mView.getUpScrollItemCount() > 20) {
            // Recomputed on every scroll event, so the flag drops back to false once the view
            // reports 20 or fewer items scrolled up.
            mScollOneScreenFlag = true;
        } else {
            mScollOneScreenFlag = false;
        }


    }

    /**
     * scroll时触发加载更多
     */
    private void onScrolledTopAndPull() {
        // Saves the current first message before asking for an older page, so calculateIndex can
        // find where the old content now starts.
        if (mFlowRepository.getMessageList() != null && !mFlowRepository.getMessageList().isEmpty()) {
            index = mFlowRepository.getMessageList().get(0).messageCode;
        }
        mFlowRepository.queryMessage(false, MessageFlowConstant.PAGE_SIZE, this, null);
    }

    public void addMessagePresenter(MessagePresenter messagePresenter) {
        // Keyed by runtime class, so adding a second presenter of the same class replaces the
        // first; each added presenter gets this as its host.
        mMessagePresenters.put(messagePresenter.getClass(), messagePresenter);
        messagePresenter.onCreate(this);
    }

    public void clearData() {
        clearData(true);

    }

    public void destory() {
        clearData();
        // Clearing first notifies the view while the repository still exists.
        mFlowRepository.destory();
    }

    @Override
    public ObservableList<MessageDO> getMessageList() {
        return mFlowRepository.getMessageList();
    }

    public <T> T getMessagePresenter(Class<T> type) {
        // Lookup is by exact runtime class, so a superclass or interface key returns null; the
        // cast is unchecked.
        return (T) mMessagePresenters.get(type);
    }


    @Override
    public MessageVO getMessageVO(Code messgaeCode) {
        return null;
    }

    @Override
    public MessageFlowView getView() {
        return mView;
    }

    @Override
    public void notifyAllRangeChanged() {
        mView.notifyAllRangeChanged();

    }

    @Override
    public void notifyDataSetChanged() {
        mView.notifyDataSetChanged();
    }

    @Override
    public boolean onEvent(com.taobao.message.uicommon.model.Event<?> event) {
        // An outer listener that returns true consumes the event before the built-in handling
        // runs.
        if (mOutListener != null) {
            if (mOutListener.onEvent(event)) {
                return true;
            }
        }
        switch (event.name) {
            case "list_scrolled":
                // arg0 and arg1 must hold Integer values, because the int casts unbox them.
                onScrolled((int) event.arg0, (int) event.arg1);
                break;
            case "list_pull":
                onScrolledTopAndPull();
                break;
        }
        return false;
    }

    /**
     * 外部刷新列表控制
     */
    public void refreshMessageList() {
        if (mFlowRepository != null) {
            // The view is not notified here; the list is redrawn when the query result reaches
            // handleMessage.
            clearData(false);
            mFlowRepository.queryMessage(true, MessageFlowConstant.PAGE_SIZE, this, null);
        }
    }

    public void removeMessagePresenter(Class key) {
        mMessagePresenters.remove(key);
    }

    @Override
    public void removeMessages(List<MessageDO> mes) {
        if (mes != null) {
            List<Code> codes = new ArrayList<>();
            for (MessageDO me : mes) {
                // Messages without a code are skipped, and a null list does nothing.
                if (me.messageCode != null) {
                    codes.add(me.messageCode);
                }
            }
            mFlowRepository.removeMessages(codes);
        }
    }

    public void setEventListener(EventListener listener) {
        mOutListener = listener;
    }

    public void setNewMsgForceScroll(boolean config) {
        mNewMsgForceScroll = config;
    }

    @Override
    public void start() {
        mView.setData(mDatas);
        MessageLog.d(TAG, "loadHistoryMsg time:" + System.currentTimeMillis());
        mFlowRepository.enter();
        mFlowRepository.queryMessage(true, MessageFlowConstant.PAGE_SIZE, this,locateMessageId);
    }

    public void clearData(boolean notify) {
        mFlowRepository.clearMessage();
        mFirstLoadFlag = true;
        if(notify) {
            mView.notifyDataSetChanged();
        }
    }


    @Override
    public void onCache(List<Code> messageIds, Boolean isTop) {
        // Cached and final results follow the same path: isTop true is treated as new messages and
        // false as a history page.
        if (isTop) {
            handleMessage(MessageFlowConstant.TYPE_LOAD_NEW, calculateIndex(messageIds));
        } else {
            handleMessage(MessageFlowConstant.TYPE_LOAD_HISTORY, calculateIndex(messageIds));
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage, Boolean isTop) {
        mView.completeLoadMore();
    }

    @Override
    public void onSuccess(List<Code> messageIds, Boolean isTop) {
        if (isTop) {
            handleMessage(MessageFlowConstant.TYPE_LOAD_NEW, calculateIndex(messageIds));
        } else {
            handleMessage(MessageFlowConstant.TYPE_LOAD_HISTORY, calculateIndex(messageIds));
        }
        // Only a final success or an error ends the load-more state; a cached result leaves it
        // running until the final answer arrives.
        mView.completeLoadMore();

    }


    public MessageDO getMessage(Code messageId) {

        return null;
    }

}
