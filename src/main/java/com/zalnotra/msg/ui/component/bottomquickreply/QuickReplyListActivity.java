/*
 * Lists the seller's quick replies in a vertical RecyclerView under a title bar made by a
 * registered view provider. Tapping one returns its text to the caller with RESULT_OK under
 * "quickreply_item_clicked_value" and closes the screen. onCreate must find the RecyclerView and
 * read the identifier before initAdapter, because loading the replies uses both.
 */
package com.zalnotra.msg.ui.component.bottomquickreply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.taobao.tmoversea.android.R;

import im.message.kit.core.base.BaseActivity;
import app.chat.quickreply.QuickReplyAdapter;
import quickreply.core.QuickReplyManager;
import app.service.ServiceRegistry;
import app.service.ViewProviderFactory;
import app.ui.widget.api.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyListActivity extends BaseActivity {

    public LinearLayout mContainer;
    public List<String> mQuickReplies;
    public QuickReplyAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public String mIdentifier;

    /**
     * The identifier is stored under "identifier", the key onCreate reads back.
     */
    public static Intent createIntent(Context context,String identifier){
        Intent intent = new Intent(context,QuickReplyListActivity.class);
        intent.putExtra("identifier",identifier);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_layout_quick_reply_activity);
        mContainer = findViewById(R.id.container);
        mRecyclerView = findViewById(R.id.recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mIdentifier = getIntent().getStringExtra("identifier");
        setupWindow();
        initTitleBar();
        initAdapter();
    }

    public final void initAdapter() {
        mQuickReplies = new ArrayList<>();
        // The adapter gets this same list instance; loadQuickReplies fills it in place rather than
        // replacing it, so notifyDataSetChanged shows the new items.
        mAdapter = new QuickReplyAdapter(this, mQuickReplies);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setItemClickListener(new QuickReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(String text) {
                Intent intent = new Intent();
                intent.putExtra("quickreply_item_clicked_value", text);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        loadQuickReplies();
    }

    public final void initTitleBar() {
        TitleBar titleBar = ServiceRegistry.getInstance().getService(ViewProviderFactory.class).createViewProvider(this);
        titleBar.applyStatusBarPadding();
        titleBar.setTitle(getResources().getString(R.string.global_im_quick_reply_title));
        titleBar.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The layout's placeholder title bar is swapped for the provider's view, which takes over
        // its id and index 0 to stay first. The cast assumes the provider returns a View.
        View oldView = findViewById(R.id.titlebar);
        mContainer.removeView(oldView);
        View titleBarView = (View) titleBar;
        titleBarView.setId(oldView.getId());
        mContainer.addView(titleBarView, 0);
    }

    public final void loadQuickReplies() {
        QuickReplyManager.getInstance().fetchQuickReplies(new QuickReplyManager.ResultCallback() {
            @Override
            public void onLoaded(List<SellerQuickReplyInfo> quickReplyInfos) {
                List<String> tmpList = new ArrayList<>();
                // A null or empty result keeps whatever list is already shown, but the adapter is
                // still notified.
                if (quickReplyInfos != null && !quickReplyInfos.isEmpty()) {
                    for (int i = 0; i < quickReplyInfos.size(); ++i) {
                        tmpList.add(quickReplyInfos.get(i).value);
                    }
                    mQuickReplies.clear();
                    mQuickReplies.addAll(tmpList);
                }
                mAdapter.notifyDataSetChanged();
            }
        }, false, mIdentifier);
    }
}
