package com.taobao.message.opensdk.component.list;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 会话列表View接口
 */
public interface ConversationListView<T> {

    /**
     * 点击事件标识
     */
    int ON_ITEM_CLICK_EVENT = 1;

    /**
     * 长按事件标识
     */
    int ON_ITEM_LONG_CLICK_EVENT = 2;

    /**
     * 主动下拉刷新标识
     */
    int ON_LIST_MANUAL_PULL_REFRESH = 3;

    /**
     * 自动下拉刷新标识
     */
    int ON_LIST_MANUAL_DRAG_REFRESH = 4;

    /**
     * 设置数据
     */
    void initData(RecyclerView.Adapter itemAdapter, ObservableList<T> datas);

    /**
     * 刷新列表数据
     */
    void notifyDataSetChanged();

    /**
     * 完成刷新
     */
    void completeRefresh();

    /**
     * 完成加载更多
     */
    void completeLoadMore();

}
