/*
 * Shows the saved quick-reply texts in a list, with a header holding a keyword-matching switch and
 * an empty-state view, and lets the user add, edit or delete entries. onCreate builds the views,
 * title bar, data and listeners in a fixed order and then asks the presenter to fetch replies. The
 * presenter reports back through the QuickReplyView callbacks. Add and edit both open
 * QuickReplyEditActivity; the returned text is merged into the full list of reply values, and that
 * whole list is passed to saveQuickReplies. The keyword-matching flag is kept in PriviVelStore
 * under "quick_reply_key_match", where "0" means off.
 */
package com.zalnotra.msg.ui.quickandautoreply;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import im.message.kit.core.base.BaseActivity;
import app.service.ServiceRegistry;
import app.service.ViewProviderFactory;
import app.ui.widget.api.TitleBar;

import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.zalnotra.msg.ui.view.common.SingleLineItem;
import com.taobao.message.kit.PriviVelStore;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.feature.view.TRecyclerView;

import quickreply.panel.QuickReplyAdapter;
import quickreply.presenter.QuickReplyModel;
import quickreply.presenter.QuickReplyService;
import quickreply.presenter.QuickReplyView;

import java.util.ArrayList;
import java.util.List;

public class QuickReplySettingActivity extends BaseActivity implements QuickReplyView {

    /**
     * In-memory copy of the stored keyword-matching flag. initData sets it in both branches, so
     * this initializer is overwritten before the header reads it.
     */
    public boolean keywordMatchEnabled = true;
    public TRecyclerView recyclerView;
    public TextView addButton;
    public QuickReplyService presenter;
    public QuickReplyAdapter adapter;

    public View header;
    public SingleLineItem keywordMatchItem;
    public LinearLayout emptyView;

    public RelativeLayout container;
    public String identifier;
    /**
     * Backing list shared with the adapter. It is created once in initData and afterwards only
     * changed in place (clear, addAll, remove), so the adapter sees each change on the next
     * notifyDataSetChanged. Assigning a new list here would leave the adapter on the old one.
     */
    public List<SellerQuickReplyInfo> quickReplies;
    /**
     * Shared by the add and edit flows; onActivityResult tells them apart by whether the result
     * carries an id.
     */
    private static final int ADD_REQUEST_CODE = 0x01;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits save nothing.
        if (resultCode != Activity.RESULT_OK) return;

        if (null != data && requestCode == ADD_REQUEST_CODE) {
            String newReplyText = data.getStringExtra("req_setting_key_value");
            String quickReplyId = data.getStringExtra("req_setting_key_id");
            List<String> newValue = new ArrayList<String>();
            // A non-empty id means an edit. The value list is rebuilt in the current order, and
            // only the entry with that id takes the new text. For example, ids a, b, c with values
            // x, y, z and a result of id b with text w give [x, w, z].
            if (!TextUtils.isEmpty(quickReplyId)) {
                //更新
                if (quickReplies != null) {
                    for (int i = 0; i < quickReplies.size(); i++) {
                        if (!TextUtils.equals(quickReplies.get(i).id, quickReplyId)) {
                            newValue.add(quickReplies.get(i).value);
                        } else {
                            newValue.add(newReplyText);
                        }
                    }
                }
            } else {
                //新增
                if (quickReplies != null) {
                    for (int i = 0; i < quickReplies.size(); i++) {
                        newValue.add(quickReplies.get(i).value);
                    }
                }
                newValue.add(newReplyText);
            }

            // The complete list is sent, not just the changed entry. It can only be empty on the
            // edit path when quickReplies is null, and then nothing is saved.
            if (!newValue.isEmpty()) {
                presenter.saveQuickReplies(newValue);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reply_main);
        // The order matters. initViews finds container and recyclerView, which initTitleBar and
        // initData use. initData sets keywordMatchEnabled and the adapter, which initHeader and
        // bindListeners read. bindListeners needs keywordMatchItem from initHeader.
        initViews();
        setupWindow();
        initTitleBar();
        initData();
        initHeader();
        bindListeners();
        // The fetch runs last, after initData has registered this activity as the presenter's
        // view, so the callbacks reach a fully built screen.
        presenter.fetchQuickReplies();
    }

    @Override
    public void showQuickReplies(List<SellerQuickReplyInfo> replies) {
        // A null result keeps whatever is shown. A non-null list replaces the contents wholesale.
        if (replies == null) {
            return;
        }
        quickReplies.clear();
        quickReplies.addAll(replies);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the shared list and its adapter, builds the presenter from the "identifier" intent
     * extra, and restores the keyword-matching flag.
     */
    public final void initData() {
        quickReplies = new ArrayList<SellerQuickReplyInfo>();
        adapter = new QuickReplyAdapter(this, quickReplies);
        recyclerView.setAdapter(adapter);
        identifier = getIntent().getStringExtra("identifier");
        presenter = new QuickReplyModel(identifier);
        presenter.setView(this);
        String isKeyMatchEnable = PriviVelStore.getStringKV("quick_reply_key_match");
        // Only the stored string "0" disables matching. A missing or any other value leaves it
        // enabled.
        if (TextUtils.equals(isKeyMatchEnable, "0")) {
            keywordMatchEnabled = false;
        } else {
            keywordMatchEnabled = true;
        }
    }


    /**
     * Offers one action, delete, at index 0. Picking it only asks the presenter to delete; the row
     * leaves the list later, in onQuickReplyDeleted. Touching outside the dialog does not dismiss
     * it.
     */
    public final void showDeleteConfirm(final String id) {
        String text = getResources().getString(R.string.lazada_im_btn_delete);
        String[] choices = new String[]{text};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        presenter.deleteQuickReply(id);
                        break;
                    default:
                        break;
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void initHeader() {
        // The header is inflated without a parent and attached as a recycler header. Because it
        // holds both the switch row and the empty view, the empty view scrolls with the list.
        header = LayoutInflater.from(this).inflate(R.layout.activity_quick_reply_header, null, false);
        keywordMatchItem = (SingleLineItem) header.findViewById(R.id.item_keyword_matching);
        emptyView = (LinearLayout) header.findViewById(R.id.header_empty);
        String labelName = getResources().getString(R.string.global_im_quick_reply_keyword_matching);
        keywordMatchItem.setLeftTextValue(labelName);
        keywordMatchItem.getLeftContent().setTypeface(Typeface.DEFAULT_BOLD);
        keywordMatchItem.setRightContainerVisible(View.GONE);
        keywordMatchItem.setRightSwitchBtnVisible(View.VISIBLE);
        keywordMatchItem.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
        // The background set just above is replaced here to match the restored flag.
        if (keywordMatchEnabled) {
            keywordMatchItem.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
        } else {
            keywordMatchItem.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
        }
        recyclerView.addHeaderView(header);
    }

    public final void bindListeners() {
        adapter.setListener(new QuickReplyAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(SellerQuickReplyInfo quickReply) {
                if (quickReply == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(QuickReplySettingActivity.this, QuickReplyEditActivity.class);
                // The current value and id are passed along, so a result that returns the id takes
                // the update branch in onActivityResult.
                intent.putExtra("req_setting_key_value", quickReply.value);
                intent.putExtra("req_setting_key_id", quickReply.id);
                startActivityForResult(intent, ADD_REQUEST_CODE);
                // Zero for both resources disables the transition animation.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onItemLongClick(String msgId) {
                showDeleteConfirm(msgId);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(QuickReplySettingActivity.this, QuickReplyEditActivity.class);
                // Started without extras, so a result that carries no id is handled as a new
                // entry.
                startActivityForResult(intent, ADD_REQUEST_CODE);
                overridePendingTransition(0, 0);
            }
        });

        keywordMatchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and persists it as "0" or "1", which initData reads back the next
                // time the screen is created. The switch image is then redrawn from the new value.
                if (keywordMatchEnabled) {
                    PriviVelStore.addStringKV("quick_reply_key_match", "0");
                    keywordMatchEnabled = false;
                } else {
                    PriviVelStore.addStringKV("quick_reply_key_match", "1");
                    keywordMatchEnabled = true;
                }
                if (keywordMatchEnabled) {
                    keywordMatchItem.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
                } else {
                    keywordMatchItem.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
                }
            }
        });

    }

    /**
     * Swaps the layout's placeholder title bar for one built by the ViewProviderFactory from
     * ServiceRegistry, with the quick-reply title and a back action that finishes the activity.
     */
    public final void initTitleBar() {
        //title
        ViewProviderFactory factory = ServiceRegistry.getInstance().getService(ViewProviderFactory.class);
        TitleBar titleBar = factory.createViewProvider(this);
        titleBar.applyStatusBarPadding();
        String title = getResources().getString(R.string.global_im_quick_reply_title);
        titleBar.setTitle(title);
        titleBar.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace title bar
        View oldTitleBar = findViewById(R.id.titlebar);
        container.removeView(oldTitleBar);
        View titleBarOld = (View) titleBar;
        // Giving the new bar the placeholder's id means a lookup by that id finds it.
        titleBarOld.setId(oldTitleBar.getId());
        // Index 0 makes it the container's first child.
        container.addView((View) titleBar, 0);
    }

    public final void initViews() {
        container = findViewById(R.id.container);
        recyclerView = findViewById(R.id.msgflow_recycler);
        addButton = (TextView) findViewById(R.id.quick_reply_btn_add);
        // Vertical and not reversed, so the first reply appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(QuickReplySettingActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onQuickReplyDeleted(String reply) {
        //删除
        if (quickReplies != null) {
            for (int i = 0; i < quickReplies.size(); i++) {
                if (TextUtils.equals(reply, quickReplies.get(i).id)) {
                    quickReplies.remove(i);
                    break;
                }
            }

            if (quickReplies == null || quickReplies.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEmptyVisible(boolean loadResult) {
        if (loadResult) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingFinished(boolean loadResult) {
        if (loadResult) {
            addButton.setClickable(true);
            addButton.setEnabled(true);
            addButton.setFocusable(true);
            addButton.setBackgroundResource(R.color.A1);
            addButton.setTextColor(getResources().getColor(R.color.C));
        } else {
            addButton.setClickable(false);
            addButton.setEnabled(false);
            addButton.setFocusable(false);
            addButton.setBackgroundResource(R.color.K);
            addButton.setTextColor(getResources().getColor(R.color.C4));
        }
    }
}
