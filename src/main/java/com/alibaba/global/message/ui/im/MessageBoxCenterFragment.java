/*
 * Message-center version of the category conversation list: the collapsible category header sits
 * in a content layout above the list rather than inside it. onCreateView inflates the content
 * layout. Then the parent builds the list and calls the overridden initHeaderView, which inserts
 * the header at index 0, and initListView appends the list below it. onViewCreated adds an 8dp
 * divider as the list's first header and links the recycler view with the category view through
 * AnimationManager. Both header swap methods do nothing here.
 */
package com.alibaba.global.message.ui.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.kit.utils.DimenUtils;
import com.alibaba.global.message.ui.category.AnimationManager;
import com.alibaba.global.message.ui.category.CategoryListView;
import com.zalnotra.msg.ui.view.BaseListWidget;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayoutDirection;
import com.taobao.message.common.code.Code;
import com.taobao.tmoversea.android.R;

public class MessageBoxCenterFragment extends ConversationListWithCategoryFragment {

    public LinearLayout contentView;
    public RecyclerView recyclerView;

    public static MessageBoxCenterFragment newInstance(String identifier) {
        Code code = new Code("1");
        MessageBoxCenterFragment fragment = new MessageBoxCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("identifier", identifier);
        bundle.putSerializable("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before super.onCreateView, because the parent's onCreateView calls the
        // overridden initHeaderView, which adds the header to contentView.
        contentView = (LinearLayout) inflater.inflate(R.layout.ui_frag_message_center, container, false);
        // The returned list root is added to contentView later, by initListView.
        ViewGroup listRoot = (ViewGroup) super.onCreateView(inflater, contentView, savedInstanceState);
        initListView(listRoot);
        return contentView;
    }

    /**
     * 初始化消息列表
     */
    public void initListView(ViewGroup listRoot) {
        BaseListWidget listWD = (BaseListWidget) listRoot.findViewById(R.id.swipe_refresh_list_widget);

        // Pull to refresh works from both directions.
        listWD.setPullRefreshDrection(SwipyRefreshLayoutDirection.BOTH);
        recyclerView = listWD.getConversationRecycleView();
        // Added after the header, which initHeaderView already put at index 0, so the list sits
        // below it.
        contentView.addView(listRoot);
    }

    /**
     * 将可折叠的分类头部加到内容布局顶部
     */
    @Override
    public void initHeaderView() {
        headerContainer = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ui_imheaderview_collpase_container, null);
        layoutCategoryListview = (CategoryListView) headerContainer.findViewById(R.id.layout_categorylistview);
        // Index 0 keeps the header above the list inside contentView. It never becomes a list
        // header in this class.
        contentView.addView(headerContainer, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addMessageHeaderView();
        // No reference to the manager is kept. It gets the recycler view saved in initListView and
        // the category view.
        new AnimationManager(recyclerView, layoutCategoryListview);
    }

    public void addMessageHeaderView() {
        View messageSplit = new View(getContext());
        messageSplit.setBackgroundResource(R.color.ui_msg_divider_color);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2pxInt(8));
        messageSplit.setLayoutParams(params);
        // A full-width 8dp divider at list header position 0.
        addHeaderView(0, messageSplit);
    }

    /**
     * 消息中心这个页面不做任何头部的替换操作
     */
    @Override
    public void replaceMessageBoxHeader(int position, View headerView) {

    }

    /**
     * 消息中心这个页面不做任何头部的替换操作
     */
    @Override
    public void recoverMessageBoxHeader(int position, View headerView) {

    }
}
