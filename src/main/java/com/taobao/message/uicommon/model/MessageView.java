/*
 * Abstract renderer for one kind of chat message in a RecyclerView. Subclasses create and bind
 * view holders, report a view type and say which MessageVO they accept. The class also keeps a
 * list of EventListeners and a Host that supplies a Context and allocates view types. onCreate
 * sets the host, and onDestory clears both the host and the listeners.
 */
package com.taobao.message.uicommon.model;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.message.uicommon.listener.EventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 View
 *
 * @param <Content>    对应 {@link MessageVO} 的 content body
 * @param <VH>         对应 {@link  RecyclerView.ViewHolder}
 */
public abstract class MessageView<Content, VH extends RecyclerView.ViewHolder> {
    public List<EventListener> mListeners = new ArrayList<>();
    public Host mHost;

    /**
     * 对应{@link RecyclerView.Adapter} 的 onCreateViewHolder
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isObserveAttachStateTrace(MessageVO messageVO) {
        return false;
    }


    /**
     * 对应{@link RecyclerView.Adapter} 的 onBindViewHolder
     */
    public abstract void onBindViewHolder(VH viewHolder, MessageVO<Content> messageVO, int position);

    /**
     * 对应{@link RecyclerView.Adapter} 的 getItemViewType
     */
    public abstract int getType(MessageVO<Content> messageVO, int position);

    public abstract boolean isSupportType(MessageVO messageVO);

    /**
     * 增加事件监听
     */
    public void addListener(EventListener listener) {
        // No duplicate check is made, so adding the same listener twice stores it twice.
        mListeners.add(listener);
    }

    /**
     * 移除事件监听
     */
    public void removeListener(EventListener listener) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice needs two
        // calls.
        mListeners.remove(listener);
    }

    /**
     * 移除所有事件监听
     */
    public void removeAllListener() {
        mListeners.clear();
    }

    public void onCreate(Host host) {
        mHost = host;
    }

    public Host getHost() {
        return mHost;
    }

    /**
     * 返回所有绑定的listener
     */
    public List<EventListener> getListenerList() {
        // Returns the live list, not a copy, so changes made by the caller change this view's
        // listeners.
        return mListeners;
    }

    /**
     * After this call getHost returns null until onCreate runs again.
     */
    public void onDestory() {
        mHost = null;
        mListeners.clear();
    }

    public interface Host {
        Context getViewContext();

        int allocateType();
    }

    public abstract void onBindMessageVOList(List<MessageVO> messageVOList);

}
