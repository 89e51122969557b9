/*
 * Shows a horizontal row of quick replies taken from QuickReplyManager, keeping only those whose
 * text contains the typed input (ignoring case), and hides itself when nothing matches. The
 * constructor inflates the layout, builds the list and adapter, then wires up the RecyclerView.
 * The adapter holds the same list object that filterReplies refills, so each filter pass only
 * needs a data-change notification. The text of a tapped reply goes to the OnItemClickListener set
 * by the host.
 */
package com.zalnotra.msg.ui.quickandautoreply.sellerquickreplypanel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.taobao.tmoversea.android.R;

import quickreply.core.QuickReplyManager;
import quickreply.panel.SearchResultAdapter;
import app.quickreply.ui.QuickReplySpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class SellerQuickReplyPanel extends LinearLayout {
    public RecyclerView quickReplyRecyclerView;

    public Context context;
    public SearchResultAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter always reads the current matches.
     */
    public List<SellerQuickReplyInfo> replyInfoList;
    public OnItemClickListener itemClickListener;


    public SellerQuickReplyPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SellerQuickReplyPanel(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    //只显示内容包含输入文字的快捷回复
    public void filterReplies(String s) {
        // Null or empty input hides the panel and leaves the list and the adapter untouched.
        if (TextUtils.isEmpty(s)) {
            setVisibility(View.GONE);
        } else {
            List<SellerQuickReplyInfo> quickReplies = QuickReplyManager.getInstance().getQuickReplies();
            if (quickReplies == null || quickReplies.isEmpty()) {
                setVisibility(GONE);
                return;
            }

            // Both sides are lowercased, so typing "hi" keeps a reply "Hi there". Each pass starts
            // from an empty list, so matches never pile up across calls.
            replyInfoList.clear();
            for (int i = 0; i < quickReplies.size(); i++) {
                String value = quickReplies.get(i).value;
                if (value.toLowerCase().contains(s.toLowerCase())) {
                    replyInfoList.add(quickReplies.get(i));
                }
            }
            if (replyInfoList == null || replyInfoList.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }

            // The keyword and refresh reach the adapter even when nothing matched and the panel
            // has just been hidden.
            adapter.setKeyword(s);
            adapter.notifyDataSetChanged();
        }
    }


    public final void initAdapter() {
        replyInfoList = new ArrayList<>();
        adapter = new SearchResultAdapter(context, replyInfoList);

    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_quickreply_root);
        quickReplyRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_quickreply);
        // Replies scroll sideways in a single row, spaced by the padding dimension through the
        // spacing decoration.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        quickReplyRecyclerView.setLayoutManager(linearLayoutManager);
        int pad = getResources().getDimensionPixelOffset(R.dimen.quick_reyple_padding);
        QuickReplySpacingDecoration quickReplySpacingDecoration = new QuickReplySpacingDecoration(pad);
        quickReplyRecyclerView.addItemDecoration(quickReplySpacingDecoration);
        quickReplyRecyclerView.setAdapter(adapter);

        adapter.setListener(new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SellerQuickReplyInfo replyInfo) {
                // Taps on null entries or entries with empty text are dropped, so the host
                // listener only receives non-empty reply text.
                if (replyInfo == null || TextUtils.isEmpty(replyInfo.value)) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(replyInfo.value);
                }

            }
        });
    }

    public final void init(Context context) {
        // Inflating first lets initRecyclerView find child views by id, and initAdapter must run
        // before it so the adapter exists when attached and given its click listener.
        LayoutInflater.from(context).inflate(R.layout.msg_opensdk_quickreply_panel, this);
        this.context = context;
        initAdapter();
        initRecyclerView();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(String replyInfo);
    }
}
