/*
 * Shows a conversation list with a category list view in its header, and passes list events on to
 * an optional UiCallbacks.ImSessionWithCategory callback. newInstance stores the identifier in the
 * arguments, onCreate reads it back and registers the event listener, and onCreateView inflates
 * the header container after the parent has built the list. The header is only added and loaded
 * once initCategoryHeader runs, and it hands the current callback and page name to the category
 * view, so those setters must be called first. After that, key-3 events reload the categories.
 * replaceMessageBoxHeader and recoverMessageBoxHeader swap the category header with another header
 * at a given list position.
 */
package com.alibaba.global.message.ui.im;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.global.message.ui.callback.UiCallbacks;
import com.alibaba.global.message.ui.category.CategoryListView;
import com.zalnotra.msg.ui.fragment.ConversationListFragment;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.tmoversea.android.R;

import androidx.appcompat.app.AlertDialog;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ConversationListWithCategoryFragment extends ConversationListFragment {

    /**
     * Read from the arguments in onCreate and passed to the category view's init.
     */
    public String mIdentifier;

    public String TAG = "ConversationListWithCategoryFragment";
    public FrameLayout headerContainer;

    public CategoryListView layoutCategoryListview;

    public UiCallbacks.ImSessionWithCategory mCallback;

    /**
     * Set only by initCategoryHeader. It guards key-3 reloads, so loadData is never called on a
     * category view that has not been initialized.
     */
    public boolean categoryInit = false;

    /**
     * Page name sent with the item click tracking event and to the category view. It stays null
     * until setPageName is called.
     */
    public String utPageName;

    /**
     * Puts the identifier and a Code under "identifier" and "code" in the arguments. onCreate
     * reads "identifier" back, so a fragment created without these arguments gets a null from
     * getArguments() there.
     */
    public static ConversationListWithCategoryFragment newInstance(String identifier) {
        Code code = new Code("1");
        ConversationListWithCategoryFragment fragment = new ConversationListWithCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("identifier", identifier);

        bundle.putSerializable("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIdentifier = getArguments().getString("identifier");
        // The listener is a field set at construction, so it is already non-null here. It handles
        // every list event described below.
        setEventListener(eventListener);
        MessageLog.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the parent has built the list, so the header container exists before
        // initCategoryHeader or the header swap methods use it. It is not added to the list yet.
        initHeaderView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts are refreshed each time the fragment resumes.
        tryRefreshConversationUnread();
    }


    /**
     * Dispatches by event name first (unread update, component ready), then by key: 1 opens, 2
     * offers delete, 3 reloads categories. "get_data_finish" is only checked when the key is
     * neither 1 nor 2. Every path returns false.
     */
    public EventListener eventListener = new EventListener() {
        @Override
        public boolean onEvent(Event<?> event) {
            MessageLog.d(TAG, "onEvent, " + (event != null ? event.name : ""));
            // Events that arrive while the fragment is not added are dropped, since getString and
            // the dialog need an attached fragment.
            if (!isAdded()) {
                return false;
            }
            if (TextUtils.equals(event.name, "unread_num_update")) {
                if (mCallback != null) {
                    // arg0 carries the global unread count, cast to int.
                    mCallback.onGlobalUnreadNumUpdate((int) event.arg0);
                }
                return false;
            }
            if ("component_ready".equals(event.name)) {
                if (mCallback != null) {
                    mCallback.onComponentReady();
                }
                return false;
            }
            if(event.key  == 1){

                MessageLog.i(TAG, "Open Conversation");
                // The callback receives a copy, with its own session, extend, local and target
                // maps.
                ConversationDO conversationDO = copyConversation((ConversationDO) event.object);
                if (mCallback != null) {
                    mCallback.onConversationItemClick(conversationDO);

                    // The tracking extras get conversationid from the code's display name and
                    // targetid from target["targetId"], each only when present. An empty map is
                    // still sent.
                    Map<String, String> ext = new HashMap<>();
                    if(conversationDO!=null && conversationDO.code!=null){
                        ext.put("conversationid", conversationDO.code.toDisplayName());
                    }

                    if(conversationDO!=null && conversationDO.target!=null && conversationDO.target.containsKey("targetId")){
                        ext.put("targetid", conversationDO.target.get("targetId"));
                    }
                    ConfigManager.getInstance().getUtTrackProvider().commitClickEvent(utPageName, getString(R.string.mb_ut_btn_click_im_item), ext);
                }
            } else if(event.key == 2){
                ConversationDO conversationDO = null;
                // This path checks the object's type. A non-conversation object is logged and the
                // event ends with no dialog and no callback.
                if (event != null && event.object instanceof ConversationDO) {
                    conversationDO = (ConversationDO) event.object;
                }else {
                    MessageLog.e(TAG, new Exception("long click to delete, invalid event.object"));
                    return false;
                }
                // The dialog gets the original object rather than a copy, because deleting sets
                // status on that object.
                showDelConversationDlg(conversationDO);

                if (mCallback != null) {
                    mCallback.onConversationItemLongClick(conversationDO);
                }
            }else if ("get_data_finish".equals(event.name)) {
                if (mCallback != null) {
                    // arg0 is the number of conversations loaded.
                    int dataCount = (int) event.arg0;
                    MessageLog.d(TAG, "get data finished, count: " + dataCount);
                    mCallback.onGetDataFinish(dataCount);
                }
            }else if(event.key == 3){
                // Before initCategoryHeader has run, a key-3 event does nothing.
                if(categoryInit){
                    layoutCategoryListview.loadData(true);
                }
            }
            return false;
        }
    };


    /**
     * 删除会话
     */
    private void showDelConversationDlg(ConversationDO conversation) {
        // Any exception while building or showing the dialog is logged, not thrown.
        try {
            String[] options = new String[]{getString(R.string.message_notice_delete)};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The dialog has only one option, so index 0 is the delete choice.
                    if (which == 0) {
                        //删除会话
                        try {
                            // Status is set on the passed object before it goes to the presenter's
                            // remove call.
                            conversation.status = 1;
                            mPresenter.removeConversations(Arrays.asList(conversation));
                        } catch (Exception e) {
                            MessageLog.e(TAG, e);
                        }
                    }
                }
            });
            builder.show();

        } catch (Exception e) {
            MessageLog.e(TAG, e);
        }
    }



    /**
     * 重新构造一个新的会话对象副本
     */
    public static ConversationDO copyConversation(ConversationDO conversation) {
        if (conversation == null) {
            return null;
        }

        // code, sessionCode and the other single fields are assigned as-is. Each non-null map gets
        // a fresh HashMap holding the same entries, so adding or removing keys in the copy leaves
        // the source untouched. A null map stays null.
        ConversationDO conversationDO = new ConversationDO();
        conversationDO.code = conversation.code;
        conversationDO.sessionCode = conversation.sessionCode;
        conversationDO.sessionType = conversation.sessionType;
        conversationDO.entityId = conversation.entityId;
        conversationDO.status = conversation.status;
        conversationDO.title = conversation.title;
        conversationDO.isPush = conversation.isPush;
        conversationDO.nonReadNumber = conversation.nonReadNumber;
        conversationDO.remindType = conversation.remindType;
        conversationDO.latestMessageId = conversation.latestMessageId;
        conversationDO.latestMessageContent = conversation.latestMessageContent;
        conversationDO.latestMessageTime = conversation.latestMessageTime;
        conversationDO.iconUrl = conversation.iconUrl;
        conversationDO.serverTime = conversation.serverTime;

        if (conversation.sessionData != null) {
            conversationDO.sessionData = new HashMap<>();
            conversationDO.sessionData.putAll(conversation.sessionData);
        }

        if (conversation.extendData != null) {
            conversationDO.extendData = new HashMap<>();
            conversationDO.extendData.putAll(conversation.extendData);
        }

        if (conversation.localData != null) {
            conversationDO.localData = new HashMap<>();
            conversationDO.localData.putAll(conversation.localData);
        }

        if (conversation.target != null) {
            conversationDO.target = new HashMap<>();
            conversationDO.target.putAll(conversation.target);
        }

        return conversationDO;
    }

    public void initHeaderView() {
        // Inflated with no parent, so it is not attached anywhere. initCategoryHeader or
        // recoverMessageBoxHeader puts it into the list. getContext() must be non-null here.
        headerContainer = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ui_imheaderview_container, null);
        layoutCategoryListview = (CategoryListView) headerContainer.findViewById(R.id.layout_categorylistview);

    }

    /**
     * Example: replaceMessageBoxHeader(0, banner) removes the category header, removes banner,
     * then adds banner at position 0. Passing the category header itself only re-adds it.
     */
    public void replaceMessageBoxHeader(int position, View headerView) {
        if (headerView != null && headerView != headerContainer) {
            removeHeaderView(headerContainer);
        }
        removeHeaderView(headerView);
        addHeaderView(position, headerView);
    }

    /**
     * The reverse of the replace method. Example: recoverMessageBoxHeader(0, banner) removes
     * banner and re-adds the category header at position 0.
     */
    public void recoverMessageBoxHeader(int position, View headerView) {
        if (headerView != null && headerView != headerContainer) {
            removeHeaderView(headerView);
        }
        removeHeaderView(headerContainer);
        addHeaderView(position, headerContainer);
    }


    public ConversationListWithCategoryFragment setCallback(UiCallbacks.ImSessionWithCategory callback) {
        this.mCallback = callback;
        return this;
    }

    public ConversationListWithCategoryFragment setPageName(String pageName) {
        utPageName = pageName;
        return this;
    }

    public void initCategoryHeader() {
        // Needs layoutCategoryListview from onCreateView, and a callback and page name set
        // beforehand. The first load uses loadData(false), while later key-3 reloads use
        // loadData(true), which are enabled only after the header is placed at position 0.
        layoutCategoryListview.setCallback(mCallback).setUtParams(utPageName).init(null, mIdentifier).loadData(false);
        recoverMessageBoxHeader(0, headerContainer);
        categoryInit = true;

    }

}
