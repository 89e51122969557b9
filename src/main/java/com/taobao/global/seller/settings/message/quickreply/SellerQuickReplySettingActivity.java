/*
 * Shows the seller's quick replies in a list, with a header that holds a keyword-matching switch
 * and an empty-state view, and lets the user add, edit or delete replies. onCreate builds the list
 * and the presenter, then the header and the listeners, and finally asks the presenter to fetch;
 * the presenter reports back through the QuickReplyView callbacks below. Adding and editing both
 * open QuickReplyEditActivity with request code 1, and on its result the full list of reply texts
 * is rebuilt and handed to the presenter to save. The keyword-matching flag is kept in
 * PriviVelStore under "quick_reply_key_match" as "0" or "1" and never goes through the presenter.
 */
package com.taobao.global.seller.settings.message.quickreply;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnotra.msg.ui.quickandautoreply.QuickReplyEditActivity;
import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.zalnotra.msg.ui.view.common.SingleLineItem;
import com.taobao.message.kit.PriviVelStore;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import androidx.appcompat.app.AlertDialog;
import app.page.TrackedActivity;
import app.seller.binding.SellerQuickReplySettingBinding;
import quickreply.panel.QuickReplyAdapter;
import quickreply.presenter.QuickReplyModel;
import quickreply.presenter.QuickReplyService;
import quickreply.presenter.QuickReplyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复设置
 */
@Route(path = "/seller/quick-reply-setting")
public class SellerQuickReplySettingActivity extends TrackedActivity implements QuickReplyView {

    public SellerQuickReplySettingBinding binding;

    public QuickReplyAdapter adapter;
    public QuickReplyService presenter;
    /**
     * The same list instance is handed to the adapter, so callbacks change its contents in place
     * and then notify the adapter rather than replacing the list.
     */
    public List<SellerQuickReplyInfo> quickReplies;
    public String identifier;

    public View headerView;
    public LinearLayout headerEmptyView;
    public SingleLineItem keyMatchItem;
    /**
     * Starts true and is overwritten from the stored value in initView, before the header reads
     * it.
     */
    public boolean keyMatchEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SellerQuickReplySettingBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // Order matters: initView creates the adapter, the presenter and the flag that
        // initKeyMatchHeader and setListeners rely on, so the fetch can only run last.
        initToolbar();
        initView();
        initKeyMatchHeader();
        setListeners();
        presenter.fetchQuickReplies();
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public String getPageName() {
        return "SellerSellerQuickReplySettingActivity";
    }

    public final void initToolbar() {
        NavToolbar toolbar = new NavToolbar.Builder().findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();

        toolbar.setTitle(R.string.seller_message_quick_reply);
    }

    public final void initView() {
        binding.messageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        quickReplies = new ArrayList<>();
        adapter = new QuickReplyAdapter(this, quickReplies);
        binding.messageList.setAdapter(adapter);
        // The identifier may be null when the extra is absent; it is passed unchanged to the
        // model.
        identifier = getIntent().getStringExtra("identifier");
        presenter = new QuickReplyModel(identifier);
        presenter.setView(this);
        String keyMatchValue = PriviVelStore.getStringKV("quick_reply_key_match");
        // Any stored value other than "0" counts as enabled, including a missing key, so only an
        // explicit "0" turns matching off.
        keyMatchEnabled = !TextUtils.equals(keyMatchValue, "0");
    }

    public final void initKeyMatchHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_quick_reply_header, null, false);
        keyMatchItem = headerView.findViewById(R.id.item_keyword_matching);
        headerEmptyView = headerView.findViewById(R.id.header_empty);

        keyMatchItem.setLeftTextValue(getResources().getString(R.string.global_im_quick_reply_keyword_matching));
        keyMatchItem.getLeftContent().setTypeface(Typeface.DEFAULT_BOLD);
        keyMatchItem.setRightContainerVisible(View.GONE);
        keyMatchItem.setRightSwitchBtnVisible(View.VISIBLE);
        keyMatchItem.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
        // Picks the switch icon from the persisted flag so the header matches the stored state on
        // open.
        if (keyMatchEnabled) {
            keyMatchItem.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
        } else {
            keyMatchItem.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
        }
        binding.messageList.addHeaderView(headerView);
    }

    public final void setListeners() {
        adapter.setListener(new QuickReplyAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(SellerQuickReplyInfo reply) {
                if (reply == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(SellerQuickReplySettingActivity.this, QuickReplyEditActivity.class);
                // Editing sends the current text and id. The add button sends neither, which is
                // how onActivityResult tells an edit from a new entry.
                intent.putExtra("req_setting_key_value", reply.value);
                intent.putExtra("req_setting_key_id", reply.id);
                // Request code 1 is the only one onActivityResult handles.
                startActivityForResult(intent, 1);
                overridePendingTransition(0, 0);
            }

            @Override
            public void onItemLongClick(String id) {
                final String quickReplyId = id;
                showDeleteConfirm(quickReplyId);
            }
        });
        binding.addReplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SellerQuickReplySettingActivity.this, QuickReplyEditActivity.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(0, 0);
            }
        });

        keyMatchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap persists the new value at once, then flips the flag and redraws the
                // icon to match.
                if (keyMatchEnabled) {
                    PriviVelStore.addStringKV("quick_reply_key_match", "0");
                    keyMatchEnabled = false;
                } else {
                    PriviVelStore.addStringKV("quick_reply_key_match", "1");
                    keyMatchEnabled = true;
                }
                if (keyMatchEnabled) {
                    keyMatchItem.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
                } else {
                    keyMatchItem.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
                }
            }
        });
    }

    @Override
    public void showQuickReplies(List<SellerQuickReplyInfo> replyList) {
        // A null list leaves the entries already shown untouched.
        if (replyList != null) {
            quickReplies.clear();
            quickReplies.addAll(replyList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingFinished(boolean isFinish) {
        // The add button is disabled and greyed while loading, so no edit can start before the
        // list is in place.
        if (isFinish) {
            binding.addReplyButton.setClickable(true);
            binding.addReplyButton.setEnabled(true);
            binding.addReplyButton.setFocusable(true);
            binding.addReplyButton.setBackgroundResource(R.color.A1);
            binding.addReplyButton.setTextColor(getResources().getColor(R.color.C));
        } else {
            binding.addReplyButton.setClickable(false);
            binding.addReplyButton.setEnabled(false);
            binding.addReplyButton.setFocusable(false);
            binding.addReplyButton.setBackgroundResource(R.color.K);
            binding.addReplyButton.setTextColor(getResources().getColor(R.color.C4));
        }
    }

    @Override
    public void onQuickReplyDeleted(String id) {
        if (quickReplies != null) {
            // Removes only the first entry with a matching id and shows the empty view once none
            // remain; it does not hide the empty view in other cases.
            for (int i = 0; i < quickReplies.size(); i++) {
                if (TextUtils.equals(id, quickReplies.get(i).id)) {
                    quickReplies.remove(i);
                    break;
                }
            }
            if (quickReplies == null || quickReplies.isEmpty()) {
                setEmptyVisible(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEmptyVisible(boolean isShow) {
        if (isShow) {
            headerEmptyView.setVisibility(View.VISIBLE);
        } else {
            headerEmptyView.setVisibility(View.GONE);
        }
    }

    public final void showDeleteConfirm(final String id) {
        final String quickReplyId = id;
        String[] items = new String[1];
        items[0] = getResources().getString(R.string.lazada_im_btn_delete);
        AlertDialog.Builder builder = new AlertDialog.Builder(SellerQuickReplySettingActivity.this);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog has a single item at index 0, and choosing it sends the delete
                // request. A tap outside does not close the dialog.
                if (which == 0) {
                    presenter.deleteQuickReply(quickReplyId);
                }
            }
        };
        builder.setItems(items, listener);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a result without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            String value = data.getStringExtra("req_setting_key_value");
            String id = data.getStringExtra("req_setting_key_id");
            List<String> room = new ArrayList<>();
            // An edit keeps the list order and swaps in the returned text at the matching id. For
            // example, [a(id1), b(id2)] with id2 and "c" gives ["a","c"]. A new entry is appended
            // instead, so the same list gives ["a","b","new"]. Only texts are sent, not ids.
            if (!TextUtils.isEmpty(id)) {
                if(quickReplies != null){
                    for (int i = 0; i < quickReplies.size(); i++) {
                        if (!TextUtils.equals(quickReplies.get(i).id, id)) {
                            room.add(quickReplies.get(i).value);
                            continue;
                        }
                        room.add(value);
                    }
                }
            } else {
                if(quickReplies != null){
                    for (int i = 0; i < quickReplies.size(); i++) {
                        room.add(quickReplies.get(i).value);
                    }
                }
                room.add(value);
            }
            // The list is empty only when an edit returns while no replies are loaded; in that
            // case nothing is saved.
            if (!room.isEmpty()) {
                presenter.saveQuickReplies(room);
            }
        }
    }
}
