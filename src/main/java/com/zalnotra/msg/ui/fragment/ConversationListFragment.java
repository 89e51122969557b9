/*
 * Hosts a conversation list whose data lives in a ConversationListPresenter. onCreate builds the
 * presenter from the fragment arguments. onCreateView inflates the list widget, wires the refresh,
 * click and long-click handlers and binds the adapter to the presenter's list. onViewCreated then
 * starts the presenter and asks for a first load. The presenter answers through the view and
 * change-listener methods, and each outcome is passed to the event listener through dispatch.
 * Every handler reads mPresenter, so onCreate must have run before any of them.
 */
package com.zalnotra.msg.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.opensdk.component.list.ConversationListView;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.zalnotra.msg.ui.view.BaseListWidget;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayout;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayoutDirection;

import java.util.List;

import conversation.list.ConversationChangeListener;
import conversation.list.ConversationListAdapter;
import conversation.list.presenter.ConversationListPresenter;

/**
 * The conversation list of one account ("identifier") under a root node ("code"). The list is the
 * presenter's; what happens on it goes to the event listener: key 1 item click and key 2 long
 * click (object = the conversation), key 3 pull refresh, "component_ready" once the view is up,
 * "get_data_finish" (arg0 = count) after each load and "unread_num_update" (arg0 = the sum of
 * unread counts).
 */
public class ConversationListFragment extends Fragment implements ConversationListView<ConversationDO>,
        ConversationChangeListener {

    /**
     * Created in onCreate; its conversation list is what the adapter, itemAt and the unread sum
     * all read.
     */
    public ConversationListPresenter mPresenter;
    /**
     * May stay null, in which case dispatch drops every event.
     */
    public EventListener mEventListener;
    public BaseListWidget mListWidget;
    /**
     * The widget's inner list, taken in onCreateView; until then it is null, which the header
     * methods check for.
     */
    public TRecyclerView mListView;
    /**
     * Set by initData; notifyDataSetChanged does nothing while it is null.
     */
    public RecyclerView.Adapter mAdapter;
    public String mAccountIdentifier;

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: without a bundle the getString call below throws.
        Bundle bundle = getArguments();
        mAccountIdentifier = bundle.getString("identifier");
        Code code = (Code) bundle.getSerializable("code");
        // The fragment is handed over as the presenter's view, so the presenter reaches initData,
        // notifyDataSetChanged and completeRefresh here.
        mPresenter = new ConversationListPresenter(mAccountIdentifier, this, code);
        mPresenter.setContext(getContext());
        // Routes onConversationsUpdated and onConversationsRemoved to this fragment.
        mPresenter.setChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.msg_fragment_conversation_list, container, false);
        mListWidget = root.findViewById(R.id.swipe_refresh_list_widget);
        mListView = mListWidget.getConversationRecycleView();
        mListWidget.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // BOTTOM comes from BaseListWidget when scrolling stops at the list's end; it
                // loads the next page and sends no event. Any other direction is a pull from the
                // top: the listener hears of it first, then the presenter reloads.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    mPresenter.loadMore(0, null);
                } else {
                    dispatch(new Event<>(ON_LIST_MANUAL_PULL_REFRESH));
                    mPresenter.refresh();
                }
            }
        });
        mListView.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View view, int position, long id) {
                // Positions include header views, so itemAt turns them into list indexes; a tap on
                // a header gives null and is ignored.
                ConversationDO conversation = itemAt(position);
                if (conversation != null) {
                    dispatch(new Event<>(ON_ITEM_CLICK_EVENT, conversation, null));
                }
            }
        });
        mListView.setOnItemLongClickListener(new TRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(TRecyclerView parent, View view, int position, long id) {
                ConversationDO conversation = itemAt(position);
                if (conversation != null) {
                    dispatch(new Event<>(ON_ITEM_LONG_CLICK_EVENT, conversation, null));
                }
                // The long press is reported as handled in every case, header rows included.
                return true;
            }
        });
        // mListView was set above, and initData needs it, so the adapter can only be bound after
        // the widget lookup.
        initData(createAdapter(mPresenter.getConversations()), mPresenter.getConversations());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start comes before refresh so the presenter is set up before its first load;
        // component_ready is sent once both calls have been made.
        mPresenter.start();
        mPresenter.refresh();
        dispatch(new Event<>("component_ready"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter's creation in onCreate, so the presenter lives as long as the
        // fragment rather than its view.
        mPresenter.destory();
    }

    public RecyclerView.Adapter createAdapter(ObservableList<ConversationDO> messageList) {
        return new ConversationListAdapter(getActivity(), messageList, mAccountIdentifier);
    }

    public ConversationDO itemAt(int position) {
        // With one header view, position 3 gives list index 2. Position 0 gives -1 and returns
        // null, as does any index past the end.
        int item = position - mListView.getHeaderViewsCount();
        List<ConversationDO> list = mPresenter.getConversations();
        return item >= 0 && item < list.size() ? list.get(item) : null;
    }

    public void addHeaderView(int position, View headerView) {
        if (headerView != null && mListView != null) {
            mListView.addHeaderView(position, headerView);
        }
    }

    public void removeHeaderView(View headerView) {
        if (headerView != null && mListView != null) {
            mListView.removeHeaderView(headerView);
        }
    }

    /**
     * Tells the listener the sum of the unread counts of the conversations shown.
     */
    public void tryRefreshConversationUnread() {
        if (mPresenter == null) {
            return;
        }
        int unread = 0;
        // Null entries and counts of zero or less are skipped, so counts 2, 0 and 5 give 7.
        for (ConversationDO conversation : mPresenter.getConversations()) {
            if (conversation != null && conversation.nonReadNumber > 0) {
                unread += conversation.nonReadNumber;
            }
        }
        Event<Object> event = new Event<>("unread_num_update");
        event.arg0 = unread;
        dispatch(event);
    }

    public void dispatch(Event<?> event) {
        if (mEventListener != null) {
            mEventListener.onEvent(event);
        }
    }

    @Override
    public void initData(RecyclerView.Adapter itemAdapter, ObservableList<ConversationDO> datas) {
        // Only the adapter is kept, for notifyDataSetChanged; the datas list is not stored here.
        mAdapter = itemAdapter;
        mListView.setAdapter(itemAdapter);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void completeRefresh() {
        if (mListWidget != null) {
            mListWidget.setRefreshing(false);
        }
    }

    @Override
    public void completeLoadMore() {
        // Load-more shares the refresh spinner, so finishing either one just stops it.
        completeRefresh();
    }

    @Override
    public void onConversationsUpdated(List<ConversationDO> updatedConversations) {
        Event<Object> event = new Event<>("get_data_finish");
        // A null list counts as 0 loaded items. The unread total sent next is summed over the
        // presenter's whole list, not only the updated entries.
        event.arg0 = updatedConversations == null ? 0 : updatedConversations.size();
        dispatch(event);
        tryRefreshConversationUnread();
    }

    @Override
    public void onConversationsRemoved(List<ConversationDO> removedConversations) {
        // The whole list is redrawn, then the unread total is summed again so that removed
        // conversations no longer count.
        notifyDataSetChanged();
        tryRefreshConversationUnread();
    }
}
