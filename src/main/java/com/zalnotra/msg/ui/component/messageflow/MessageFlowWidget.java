/*
 * Shows a chat message list: initView inflates a layout holding a SwipyRefreshLayout around a
 * TRecyclerView and creates the layout manager and a MessageAdapter, so most other methods need it
 * to have run first. Message views are registered by message type with the adapter, and views that
 * also convert content go into a shared MessageFlowConverter. Coming to rest at the top of the
 * list, or pulling down, sends a "list_pull" event and sets the loadingMore flag; completeLoadMore
 * clears it and hides the spinner. Scroll movement, reaching the bottom, emoji rain for matching
 * text messages and a progress dialog are also handled here.
 */
package com.zalnotra.msg.ui.component.messageflow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.component.emojirain.EmojiRainViewNew;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayout;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayoutDirection;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.opensdk.component.msgflow.MessageFlowConverter;
import com.taobao.message.opensdk.component.msgflow.MessageFlowView;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.opensdk.widget.shimmer.IShimmerLoadingView;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.feature.view.TRecyclerView;

import app.message.emojirain.EmojiRainManager;
import app.chat.messageflow.MessageAdapter;
import app.message.util.EmojiRainConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageFlowWidget extends FrameLayout implements MessageFlowView, IShimmerLoadingView {

    /**
     * Set by initView; showEmojiRainView uses it to look up the logged-in user's id.
     */
    public String accountId;

    public TRecyclerView recyclerView;
    public SwipyRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;

    public MessageAdapter adapter;

    public EventListener eventListener;
    /**
     * Checked by setEventListener before it installs the scroll listener.
     */
    public boolean scrollListenerAdded = false;

    /**
     * True from the start of a history load until completeLoadMore; while set, neither the
     * idle-at-top check nor the pull gesture starts another load, and the delayed spinner hide is
     * skipped.
     */
    public AtomicBoolean loadingMore = new AtomicBoolean();

    public MessageFlowConverter messageConverter = new MessageFlowConverter();

    public boolean adapterAttached = false;

    /**
     * Height of the first child view captured by startRefreshing; notifyLoadHistory uses it as the
     * scroll offset.
     */
    public int headerHeight = 0;

    /**
     * Keyed by message type; registering a type again replaces the entry, so unregisterMessageView
     * can only remove the view registered last for that type.
     */
    public Map<String,MessageView> messageViews = new HashMap<>();

    public View loadMoreView;

    public ProgressDialog loadingDialog;

    public EmojiRainViewNew emojiRainView;

    public ConversationDO conversation;


    public MessageFlowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        new AtomicInteger(-1);
    }

    private int getFirstVisiblePosition() {
        // With no header views the first attached child is used, and its adapter position is
        // returned.
        View topView = recyclerView.getChildAt(getHeaderViewsCount());
        return recyclerView.getChildAdapterPosition(topView);
    }

    private int getLastVisiblePostion() {
        // Index childCount - 1 is the last attached child; with zero footers no offset applies.
        View bottomView = recyclerView.getChildAt(recyclerView.getChildCount() - 1 - getFooterViewsCount());
        return recyclerView.getChildAdapterPosition(bottomView);
    }

    /**
     * Both header and footer counts are 0, so the child indices above are not shifted.
     */
    private int getHeaderViewsCount() {
        return 0;
    }

    private int getFooterViewsCount() {
        return 0;
    }

    @Override
    public void notifyAllRangeChanged() {
        // Marks every item from position 0 through the adapter data's size as changed.
        adapter.notifyItemRangeChanged(0, adapter.getData().size());
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerMessageView(String messageType, MessageView messageView) {
        // Needs the adapter from initView; the view is added to the adapter for every call, even
        // when the type is already in the map.
        messageViews.put(messageType, messageView);
        adapter.addView(messageView);
        if (messageView instanceof MessageContentConverter) {
            messageConverter.register(messageType, (MessageContentConverter) messageView);
        }
    }

    public void unregisterMessageView(String messageType){
        // The lookup must come before the map removal; afterwards it would find nothing to remove
        // from the adapter.
        adapter.removeView(messageViews.get(messageType));
        messageViews.remove(messageType);
    }

    public MessageView getMessageView(String messageType) {
        return messageViews.get(messageType);
    }

    @Override
    public void setEventListener(final EventListener listener) {
        this.eventListener = listener;

        if (!scrollListenerAdded) {
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                // The dy of the latest onScrolled call; it starts at -1, so the top check can fire
                // before any scroll has happened.
                int lastDy = -1;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        // Fires only when the list settles with position 0 visible, no load is
                        // running, the adapter has items, and the last scroll step was upward or
                        // zero. Example: a fling ending with dy = -12 at the top starts a load;
                        // settling at the top after dy = +5 does not.
                        if (readFirstVisiblePosition(MessageFlowWidget.this) == 0
                                && !getLoadingMoreFlag(MessageFlowWidget.this).get()
                                && getAdapter(MessageFlowWidget.this) != null
                                && getAdapter(MessageFlowWidget.this).getItemCount() > 0
                                && lastDy <= 0) {
                            Event event = new Event("list_pull");
                            getEventListener(MessageFlowWidget.this).onEvent(event);
                            // startRefreshing sets the same flag again; the second compareAndSet
                            // is then a no-op.
                            getLoadingMoreFlag(MessageFlowWidget.this).compareAndSet(false, true);
                            startRefreshing();
                        }

                        // Checked apart from the top case, so when all items fit on screen (first
                        // 0, last count - 1) both events are sent in the same idle state.
                        if (null != getAdapter(MessageFlowWidget.this)
                                && readLastVisiblePosition(MessageFlowWidget.this) == getAdapter(MessageFlowWidget.this).getItemCount() - 1) {
                            Event event = new Event("list_scroll_to_bottom");
                            getEventListener(MessageFlowWidget.this).onEvent(event);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Sent on every scroll step, with dx and dy in arg0 and arg1.
                    Event evt = new Event("list_scrolled");
                    evt.object = null;
                    evt.arg0 = dx;
                    evt.arg1 = dy;
                    getEventListener(MessageFlowWidget.this).onEvent(evt);
                    lastDy = dy;
                }
            });
        }
    }

    @Override
    public MessageFlowConverter getMessageConvertor() {
        return messageConverter;
    }

    @Override
    public void setMessaegListPosition(int index) {
        // Negative indices are ignored.
        if (index >= 0) {
            recyclerView.scrollToPosition(index);
        }
    }

    public void setReverse(boolean reverse) {
        // Reverse layout and stack-from-end are switched together, so a reversed list also fills
        // from the end.
        layoutManager.setReverseLayout(reverse);
        layoutManager.setStackFromEnd(reverse);
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        // Before initView there is no recycler view, so the listener goes on the frame itself.
        if (null != recyclerView) {
            recyclerView.setOnTouchListener(onTouchListener);
        } else {
            super.setOnTouchListener(onTouchListener);
        }
    }

    @Override
    public void scrollToBottom(boolean animate) {
        if (null == adapter) {
            return;
        }
        // Targets the last index with an offset of -2000 px, no smooth scroll. Example: 30 items
        // gives position 29 with its start 2000 px above the top edge, so a tall last item shows
        // its end.
        scrollToIndex(adapter.getItemCount() - 1, -2 * 1000, false);
    }

    public final void scrollToIndex(int index, int extra, boolean isSmoothMode) {
        if (null == recyclerView) {
            return;
        }
        recyclerView.clearFocus();
        // In smooth mode the smooth scroll is started and the offset jump below is still applied.
        if (isSmoothMode) {
            recyclerView.smoothScrollToPosition(index);
        }
        layoutManager.scrollToPositionWithOffset(index, extra);
    }

    @Override
    public void setLoadMoreView(View loadMoreView) {
        // Only its presence matters: the spinner is shown and hidden only when a load-more view
        // has been set.
        this.loadMoreView = loadMoreView;
    }

    public void setTimeMode(int timeMode) {
       // Does nothing before initView has created the adapter.
       if (this.adapter != null) {
           adapter.setTimeMode(timeMode);
       }
    }

    @Override
    public void setData(List<MessageVO> data) {
        adapter.setData(data);
    }

    public void startRefreshing() {
        // The first child's height is recorded before the flag is set, for use by
        // notifyLoadHistory.
        View firstView = recyclerView.getChildAt(0);
        if (firstView != null) {
            headerHeight = firstView.getHeight();
        }
        loadingMore.compareAndSet(false, true);
        if (loadMoreView != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void completeLoadMore() {
        List<MessageVO> messages = adapter.getData();
        // When the list holds exactly one message and its tag, cast to MessageDO, has
        // messageStatus 20, the load is treated as still running: refreshing restarts and the flag
        // stays set.
        if (messages != null && messages.size() == 1 && (((MessageDO)messages.get(0).tag).messageStatus == 20)) {
            startRefreshing();
            return;
        }
        // The flag clears at once, but the spinner hides 1 * 1000 = 1000 ms later unless a new load
        // has started by then. A new pull can start while the old spinner is still showing.
        loadingMore.set(false);
        if (loadMoreView != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!loadingMore.get()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }, 1 * 1000);
        }

    }

    @Override
    public void finishShimmering() {
        // Attaches the adapter at most once; initView sets the adapter without touching this flag,
        // so the first call here sets it a second time.
        if (adapter != null && !adapterAttached) {
            recyclerView.setAdapter(adapter);
            adapterAttached = true;
        }
    }

    public RecyclerView getInnerRecyclerView() {
        return recyclerView;
    }

    /**
     * These static accessors are how the anonymous listener classes reach the widget's state.
     */
    public static int readFirstVisiblePosition(final MessageFlowWidget messageFlowWidget) {
        return messageFlowWidget.getFirstVisiblePosition();
    }

    public static int readLastVisiblePosition(final MessageFlowWidget messageFlowWidget) {
        return messageFlowWidget.getLastVisiblePostion();
    }

    public static AtomicBoolean getLoadingMoreFlag(final MessageFlowWidget messageFlowWidget) {
        return messageFlowWidget.loadingMore;
    }

    public static MessageAdapter getAdapter(final MessageFlowWidget messageFlowWidget) {
        return messageFlowWidget.adapter;
    }

    public static SwipyRefreshLayout getRefreshLayout(final MessageFlowWidget messageFlowWidget) {
        return messageFlowWidget.refreshLayout;
    }

    public static EventListener getEventListener(final MessageFlowWidget messageFlowWidget) {
        return messageFlowWidget.eventListener;
    }

    public static TRecyclerView getRecyclerView(final MessageFlowWidget messageFlowWidget) {
        return messageFlowWidget.recyclerView;
    }

    @Override
    public void setEmojiRainView(View view) {
        // Views of any other type are ignored, and the previous emoji rain view is kept.
        if (view instanceof EmojiRainViewNew) {
            this.emojiRainView = (EmojiRainViewNew) view;
        }
    }

    public static EmojiRainViewNew getEmojiRainView(final MessageFlowWidget messageFlowWidget) {
        return messageFlowWidget.emojiRainView;
    }

    @Override
    public void setConversation(ConversationDO conversation) {
        this.conversation = conversation;
    }

    @Override
    public void shimmering() {

    }

    @Override
    public void stopShimmering() {

    }

    @Override
    public int getUpScrollItemCount() {
        // Counts items from the first visible one to the end. Example: 50 items with position 10
        // first visible gives 40.
        int last = getFirstVisiblePosition();
        return adapter.getItemCount() - last;
    }

    @Override
    public void showEmojiRainView(final List<MessageDO> messageDOS, boolean isSelf) {
        if (messageDOS != null && emojiRainView != null) {
            // Checked only after the null checks, and it stops the whole call.
            if (!EmojiRainConfig.shouldShowEmojiRain()){
                return;
            }

            for (int i = 0; i < messageDOS.size(); i++) {
                final MessageDO msg = messageDOS.get(i);
                if (msg.messageDataType == 1) {
                    final String txt = (String) msg.messageData.get("txt");
                    if (conversation != null && conversation.sessionCode != null && msg.conversationCode != null && conversation.sessionCode.equals(msg.conversationCode)) {
                        if (isSelf) {
                            if (msg.messageStatus == 0) {
                                final List bitmaps = EmojiRainManager.getInstance().matchBitmaps(txt);
                                if (bitmaps != null && !bitmaps.isEmpty()) {
                                    ((Activity) emojiRainView.getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getEmojiRainView(MessageFlowWidget.this).startRain(bitmaps);
                                        }
                                    });
                                    return;
                                }
                            }
                        } else {
                            if (!TextUtils.equals(msg.senderId,
                                    ConfigManager.getInstance().getLoginAdapter().getUserId(accountId))) {
                                final List bitmaps = EmojiRainManager.getInstance().matchBitmaps(txt);
                                if (bitmaps != null && !bitmaps.isEmpty()) {
                                    ((Activity) emojiRainView.getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getEmojiRainView(MessageFlowWidget.this).startRain(bitmaps);
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        if (recyclerView != null) {
            // Each call replaces the stored dialog; the provider may return null, in which case
            // nothing is shown.
            loadingDialog = ConfigManager.getInstance().getConfigParamProvider().getProgressDialog(recyclerView.getContext());
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }

    }

    @Override
    public void dismissLoadingDialog() {
        // Only a dialog that is still showing is dismissed; the reference is kept afterwards.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void notifyLoadHistory(int upCount, boolean scrollToDown) {
        // Refreshes every item, then keeps the reader's place by putting item upCount at the
        // header height. Example: 20 older messages loaded and a header of 120 px puts item 20 120
        // px below the top.
        int top = headerHeight;
        adapter.notifyDataSetChanged();
        if (scrollToDown) {
            scrollToIndex(upCount, top, false);
        }
    }

    @Override
    public void clearFocus() {
        // Clears focus on both the frame and the inner recycler view.
        super.clearFocus();
        recyclerView.clearFocus();
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    public void applyBackground() {
        if (recyclerView != null) {
            // Only done once initView has created the recycler view.
            recyclerView.setBackground(this.getResources().getDrawable(R.drawable.lazmall_bg));

        }
    }

    public void release() {
        // Destroys the adapter's views and empties the converter; the messageViews map is left as
        // it is.
        if (adapter != null) {
            adapter.destroyViews();
        }
        messageConverter.unregisterAll();
    }

    public void initView(String accountId) {
        // Clears earlier children, so a repeated call replaces the whole tree, adapter and
        // listeners.
        removeAllViews();

        View root = LayoutInflater.from(getContext()).inflate(R.layout
                .msg_opensdk_message_flow_widget, null);
        // The params are given here because inflating with a null parent drops the root's layout
        // params.
        addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.accountId = accountId;
        recyclerView = root.findViewById(R.id.msgflow_recycler);
        refreshLayout = root.findViewById(R.id.msgflow_swipy);
        refreshLayout.setColorSchemeResources(R.color.action_dot_num_bg_color,
                R.color.A_orange);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        // The refresh arrow appears only for pulls from the top edge.
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The pull gesture sends the same event as reaching the top by scrolling, and is
                // skipped while a load is running.
                if (getLoadingMoreFlag(MessageFlowWidget.this).get()) {
                    return;
                }
                Event event = new Event("list_pull");
                getEventListener(MessageFlowWidget.this).onEvent(event);
                startRefreshing();
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        // Without an item animator, data changes are drawn at once, so the scroll offsets set
        // right after notifyDataSetChanged apply to a settled layout.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // A cache size of 0 sends views that leave the screen straight to the shared recycled
        // pool.
        recyclerView.setItemViewCacheSize(0);

        adapter = new MessageAdapter(getContext());
        // Each newly allocated view type gets room for 20 recycled views in the pool.
        adapter.setDelegate(new MessageAdapter.TypeAllocationListener() {
            @Override
            public void onTypeAllocated(int itemViewType) {
                if (getRecyclerView(MessageFlowWidget.this) != null && getRecyclerView(MessageFlowWidget.this).getRecycledViewPool() != null) {
                    getRecyclerView(MessageFlowWidget.this).getRecycledViewPool().setMaxRecycledViews(itemViewType, 20);
                }
            }
        });
        // Sets the adapter directly, without setting adapterAttached.
        recyclerView.setAdapter(adapter);
    }

}
