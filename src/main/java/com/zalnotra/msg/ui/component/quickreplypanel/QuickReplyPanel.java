/*
 * Shows a horizontal row of quick-reply buttons and sends the chosen reply for the current
 * account. setupPanel does nothing unless the quick-reply config switch is on. Otherwise it
 * inflates the layout, builds the list and adapter, creates the presenter, binds the views, then
 * asks the presenter to load replies. The presenter calls back through setQuickReplies, which
 * refills the shared list and raises an event. Clicks send through the presenter and raise a
 * second event. dispatch passes each event to a parent dispatcher if one is set, otherwise to a
 * listener.
 */
package com.zalnotra.msg.ui.component.quickreplypanel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.tmoversea.android.R;

import app.quickreply.model.QuickReplyModel;
import app.quickreply.ui.QuickReplyAdapter;
import app.quickreply.ui.QuickReplyListener;
import app.quickreply.ui.QuickReplySpacingDecoration;
import app.quickreply.ui.QuickReplyView;

import app.message.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyPanel extends LinearLayout implements QuickReplyView {

    public String bizId;
    public String accountId;
    public Context mContext;
    public QuickReplyListener mPresenter;
    /**
     * The same list instance is handed to the adapter's constructor, so it is refilled in place
     * rather than reassigned.
     */
    public List<QuickReplyInfo> mDatas;
    public LinearLayout mRootLayout;
    public RecyclerView mRecyclerView;
    public QuickReplyAdapter mAdapter;

    public IEventDispatch dispatchParent;
    public EventListener eventListener;

    public QuickReplyPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickReplyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = getContext();
    }

    /**
     * The steps run in this order for a reason: bizId is stored before initData, which builds the
     * presenter with it. initViews binds mRootLayout before getData, so a reply list arriving from
     * the presenter finds the views in place.
     */
    public void setupPanel(String bizId) {
        if (!ConfigUtil.isConfigParamEnabled("config_param_key_quick_reply_open")) {
            return;
        }
        this.bizId = bizId;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.msg_opensdk_quickreply_panel, this);
        initData();
        initViews();
        getData();
    }

    /**
     * Read only when a reply is clicked, so it may be set before or after setupPanel; until then a
     * null id is passed to sendQuickReply.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    private void getData() {
        if (mPresenter != null) {
            mPresenter.loadQuickReplies();
        }
    }

    public final void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new QuickReplyAdapter(mContext, mDatas);
        mPresenter = new QuickReplyModel(mContext, bizId);
        mPresenter.attachView(this);
    }

    public final void initViews() {
        mRootLayout = findViewById(R.id.layout_quickreply_root);
        mRecyclerView = findViewById(R.id.recyclerView_quickreply);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        int spacingInPixel = getResources().getDimensionPixelOffset(R.dimen.quick_reyple_padding);
        QuickReplySpacingDecoration itemDecoration = new QuickReplySpacingDecoration(spacingInPixel);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new QuickReplyAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(QuickReplyInfo data) {
                // Replies with null or empty text are dropped, so nothing is sent and no event is
                // raised.
                if (null == data || TextUtils.isEmpty(data.getTxt())) {
                    return;
                }
                if (mPresenter != null) {
                    mPresenter.sendQuickReply(data, accountId);
                }
                // The event is raised even when there is no presenter, so listeners still see the
                // click.
                Event<QuickReplyInfo> event = new Event<>("event_quick_reply_btn_default");
                event.arg0 = data;
                dispatch(event);
            }
        });
    }

    @Override
    public void setQuickReplies(List<QuickReplyInfo> quickReplies) {
        // A null list hides the whole panel. An empty list keeps it visible with no buttons and
        // still dispatches the response event.
        if (quickReplies != null) {
            mRootLayout.setVisibility(VISIBLE);
            mDatas.clear();
            mDatas.addAll(quickReplies);
            mAdapter.notifyDataSetChanged();
            Event<List<QuickReplyInfo>> event = new Event<>("event_quick_reply_resp_data");
            event.arg0 = quickReplies;
            dispatch(event);
        } else {
            mRootLayout.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatch(Event<?> event) {
        // Every event is stamped with this source before routing. The parent takes priority and
        // its result is returned. With only a listener, the result is always true. With neither,
        // the event is dropped and false is returned.
        event.source = "QuickReplyPanel";
        if (dispatchParent != null) {
            return dispatchParent.dispatch(event);
        } else if(eventListener != null) {
            eventListener.onEvent(event);
            return true;
        }
        return false;
    }

    @Override
    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public IEventDispatch getDispatchParent() {
        return dispatchParent;
    }

    @Override
    public void setDispatchParent(IEventDispatch dispatchParent) {
        this.dispatchParent = dispatchParent;
    }
}
