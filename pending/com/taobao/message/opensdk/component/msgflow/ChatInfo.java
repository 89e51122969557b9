/*
 * Holds one conversation's type, code, optional data source type and a Long-keyed map of chat
 * elements, and loads the conversation's business data through the subclass hook onPrepareData.
 * prepareData merges concurrent callers into one load. The first call while nothing is loaded
 * creates a single proxy listener and starts the load. Later calls made before it ends only queue
 * their listener, and the proxy passes the result to every queued listener. After a success
 * mPrepareFlag stays true until invalidate() clears it, so later calls answer at once; after an
 * error it stays false, so the next call loads again.
 */
package com.taobao.message.opensdk.component.msgflow;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uicommon.model.ChatElement;
import com.taobao.message.uicommon.type.ConversationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 需要调用prepareData进行真正的业务数据加载
 */
public abstract class ChatInfo<T> {
    public static final String TAG = "ChatInfo";
    /**
     * Read and set under the instance monitor in prepareData and the proxy callbacks; while true,
     * prepareData skips onPrepareData.
     */
    public boolean mPrepareFlag = false;
    public ConversationType mConversationType;
    public Code mConversationCode;

    /**
     * Non-null only while a load is in flight; its presence is what stops a second onPrepareData
     * call, and both proxy callbacks set it back to null.
     */
    public GetResultListener mProxyListener = null;

    public List<GetResultListener> mListeners = new ArrayList<>();

    /**
     * Told by invalidate() through onSuccess(null, null), separately from the load listeners in
     * mListeners.
     */
    public List<GetResultListener> mInvalidateListeners = new ArrayList<>();

    public HashMap<Long, ChatElement> mChatElements = new HashMap<>();

    public String mDataSourceType;

    public ChatInfo(ConversationType conversationType, Code conversationCode) {
        this(conversationType, conversationCode, null);
    }

    public ChatInfo(ConversationType conversationType, Code conversationCode, String sourceType) {
        mConversationType = conversationType;
        mConversationCode = conversationCode;
        mDataSourceType = sourceType;
    }


    public final String getDataSourceType() {
        return mDataSourceType;
    }

    public void putContacts(HashMap<Long, ChatElement> contacts) {
        // HashMap.putAll merges, so an incoming element replaces any existing entry with the same
        // key.
        mChatElements.putAll(contacts);
    }

    public void addInvalidateListener(GetResultListener listener) {
        mInvalidateListeners.add(listener);
    }

    public void removeInvalidateListener(GetResultListener listener) {
        mInvalidateListeners.remove(listener);
    }

    public void invalidate() {
        mPrepareFlag = false;
        for (GetResultListener listener : mInvalidateListeners) {
            MessageLog.d(TAG,
                    "onDataSuccess listener name:" + listener.getClass().getName() + "time:"
                            + System.currentTimeMillis());
            listener.onSuccess(null, null);
            MessageLog.d(TAG,
                    "onDataSuccess listener name:" + listener.getClass().getName() + "time:"
                            + System.currentTimeMillis());
        }
    }
    public Map<Long, ChatElement> getContactMap() {
        // Returns the live map, so changes made through it are seen by this instance.
        return mChatElements;
    }

    public final void prepareData(GetResultListener listener) {
        MessageLog.d(TAG, "prepareData time:" + System.currentTimeMillis());
        synchronized (this) {
            if (mPrepareFlag) {
                //已经加载过了，直接回调listener
                if (listener != null) {
                    // Already-loaded callers get true as data rather than the loaded value, which
                    // the proxy does not keep.
                    listener.onSuccess(true, null);
                }
                return;
            }
            if (listener != null) {
                //加入回调链
                mListeners.add(listener);
            }
            // Example: callers A and B call prepareData before the load ends; A creates the proxy
            // and triggers onPrepareData once, B is only queued, and one success delivers the same
            // data to both.
            if (mProxyListener == null) {
                //加入请求链
                mProxyListener = new GetResultListener() {
                    @Override
                    public void onError(String errorCode, String errorMessage, Object extra) {
                        synchronized (ChatInfo.this) {
                            // Copying and clearing before notifying means a listener that calls
                            // prepareData from onError queues into a fresh list and starts a new
                            // load instead of joining the failed one.
                            List<GetResultListener> listeners = new ArrayList<>(mListeners);
                            mListeners.clear();
                            mProxyListener = null;
                            Iterator<GetResultListener> iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                GetResultListener listener = iterator.next();
                                listener.onError(errorCode, errorMessage, extra);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object data, Object extra) {
                        synchronized (ChatInfo.this) {
                            MessageLog.d(TAG, "onDataSuccess time:" + System.currentTimeMillis());
                            // Set before listeners run, so a listener calling prepareData inside
                            // onSuccess is answered at once and does not add to mListeners while
                            // it is being iterated.
                            mPrepareFlag = true;
                            Iterator<GetResultListener> iterator = mListeners.iterator();
                            while (iterator.hasNext()) {
                                GetResultListener listener = iterator.next();
                                MessageLog.d(TAG,
                                        "onDataSuccess listener name:" + listener.getClass().getName() + "time:"
                                                + System.currentTimeMillis());
                                listener.onSuccess(data, extra);
                                MessageLog.d(TAG,
                                        "onDataSuccess listener name:" + listener.getClass().getName() + "time:"
                                                + System.currentTimeMillis());
                            }
                            mListeners.clear();
                            mProxyListener = null;
                        }
                    }
                };
                MessageLog.d(TAG, "onPrepareData time:" + System.currentTimeMillis());
                // Called while holding the monitor; Java monitors are reentrant, so a subclass may
                // complete the proxy synchronously on this thread and the listener queued above
                // still receives the result.
                onPrepareData(mProxyListener);
            }
        }
    }

    public abstract void onPrepareData(GetResultListener dataListener);


    public abstract void doGetChatElements(Map<String, List<String>> params, GetResultListener listener);


    public Code getConversationCode() {
        return mConversationCode;
    }

    public ConversationType getConversationType() {
        return mConversationType;
    }


    public abstract T getChatInfo();

    public abstract String getPageName();

    public void setPrepareData(T data) {
        // Marks data as ready without a load, so later prepareData calls answer immediately; the
        // argument is not stored here.
        mPrepareFlag = true;
    }
}
