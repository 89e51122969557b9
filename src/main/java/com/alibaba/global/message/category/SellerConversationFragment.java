package com.alibaba.global.message.category;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.activity.SellerMessageListActivity;
import com.alibaba.global.message.category.adapter.CustomConversationListAdapter;
import com.alibaba.global.message.noread.SellerMessageNonReadNumber;
import com.alibaba.global.message.ui.category.AnimationManager;
import com.alibaba.global.notice.domain.NoticeCategory;
import com.zalnotra.msg.ui.fragment.ConversationListFragment;
import com.zalnotra.msg.ui.view.BaseListWidget;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayoutDirection;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.tmoversea.android.R;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Conversation list with the seller category header placed above it. Conversation events arrive
 * through onEvent.
 */
public class SellerConversationFragment extends ConversationListFragment implements SellerCategoryListView.Callback,
        EventListener, IMessageTab {
    public static final String TAG = "ConversationListWithNoticeFragment";
    public static final String KEY_CODE = "code";
    public static final String CONVERSATION_ROOT_NODE = "1";

    public SellerCategoryListView mVwCategoryList;
    public boolean mCategoryInit;
    public String mPageName;
    public String mIdentifier;
    public RecyclerView mRecyclerView;

    /**
     * The identifier is read back in onCreate. The root code is stored under KEY_CODE.
     */
    public static SellerConversationFragment newInstance(String identifier) {
        Code conversationCode = new Code(CONVERSATION_ROOT_NODE);
        SellerConversationFragment fragment = new SellerConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("identifier", identifier);
        bundle.putSerializable(KEY_CODE, conversationCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public String getFragmentTag() {
        return "tag_type_seller";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mIdentifier = bundle.getString("identifier");
        }

        this.setEventListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup mainLayout = (ViewGroup) inflater.inflate(R.layout.ui_frag_message_center, container, false);
        // The fragment's own layout holds the category header first, then the conversation list
        // inflated by the superclass.
        View conversationLayout = super.onCreateView(inflater, container, savedInstanceState);
        /* ------ Init category list header view. ------ */
        LayoutInflater inflater1 = LayoutInflater.from(getContext());
        FrameLayout categoryContentView = (FrameLayout) inflater1.inflate(R.layout.msg_notice_category_seller_layout,
                null);
        mVwCategoryList = categoryContentView.findViewById(R.id.layout_categorylistview);
        categoryContentView.setBackgroundColor(getResources().getColor(R.color.msg_im_bg_white_light));


        // Index 0 keeps the header ahead of every other child of the main layout.
        mainLayout.addView(categoryContentView, 0);
        BaseListWidget baseListWidget = conversationLayout.findViewById(R.id.swipe_refresh_list_widget);
        baseListWidget.setPullRefreshDrection(SwipyRefreshLayoutDirection.BOTH);
        mRecyclerView = baseListWidget.getConversationRecycleView();

        mainLayout.addView(conversationLayout);
        return mainLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*
         * Scroll effect for the category header.
         * */
        new AnimationManager(mRecyclerView, mVwCategoryList);
    }

    @Override
    public RecyclerView.Adapter createAdapter(ObservableList<ConversationDO> messageList) {
        return new CustomConversationListAdapter(getActivity(), messageList, mIdentifier);
    }

    @Override
    public boolean onEvent(com.taobao.message.uicommon.model.Event<?> event) {
        MessageLog.d(TAG, "onEvent, " + (event != null ? event.name : ""));
        // Events are dropped while the fragment is not attached. Every path returns false.
        if (!isAdded() || isDetached()) {
            return false;
        }
        if (event == null) {
            return false;
        }

        if (TextUtils.equals(event.name, "unread_num_update")) {
            // Expects arg0 to be a non-null Integer. It is unboxed directly.
            int num = (Integer) event.arg0;
            SellerMessageNonReadNumber.getInstance().updateIMNonReadNumber(num);
        } else if ("component_ready".equals(event.name)) {
            // The category header is initialized only here. mCategoryInit gates every later
            // loadData call.
            initCategoryHeader();
        } else if (1 == event.key) {
            // The activity receives a copy with its own maps rather than the list's object. A null
            // event object gives a null copy, which commitClickEvent skips.
            ConversationDO argsConversation = (ConversationDO) event.object;
            ConversationDO conversation = copyConversation(argsConversation);
            SellerMessageListActivity.launch(getActivity(), conversation, mIdentifier);
            commitClickEvent(conversation);
        } else if (2 == event.key) {
            if (event.object instanceof ConversationDO) {
                ConversationDO conversation = (ConversationDO) event.object;
                // Only ConversationDO objects open the delete dialog. Anything else is ignored.
                showDelConversationDialog(getContext(), conversation);
            }
        } else if (3 == event.key) {
            // trigger to refresh  categoryList
            if (mCategoryInit) {
                // Before component_ready this refresh request is ignored, because the header has
                // no presenter yet.
                mVwCategoryList.loadData();
            }
        }
        return false;
    }

    /**
     * Scalar fields and object references are copied as they are. The four maps are copied into
     * new HashMaps, so changing a map on the copy leaves the source's map untouched, though the
     * values themselves are shared. A null map stays null.
     */
    public static ConversationDO copyConversation(ConversationDO argsConversation) {
        if (argsConversation == null) {
            return null;
        }

        ConversationDO conversation = new ConversationDO();
        conversation.code = argsConversation.code;
        conversation.sessionCode = argsConversation.sessionCode;
        conversation.sessionType = argsConversation.sessionType;
        conversation.entityId = argsConversation.entityId;
        conversation.status = argsConversation.status;
        conversation.title = argsConversation.title;
        conversation.isPush = argsConversation.isPush;
        conversation.nonReadNumber = argsConversation.nonReadNumber;
        conversation.remindType = argsConversation.remindType;
        conversation.latestMessageId = argsConversation.latestMessageId;
        conversation.latestMessageContent = argsConversation.latestMessageContent;
        conversation.latestMessageTime = argsConversation.latestMessageTime;
        conversation.iconUrl = argsConversation.iconUrl;
        conversation.serverTime = argsConversation.serverTime;
        if (argsConversation.sessionData != null) {
            conversation.sessionData = new HashMap<>();
            conversation.sessionData.putAll(argsConversation.sessionData);
        }

        if (argsConversation.extendData != null) {
            conversation.extendData = new HashMap<>();
            conversation.extendData.putAll(argsConversation.extendData);
        }

        if (argsConversation.localData != null) {
            conversation.localData = new HashMap<>();
            conversation.localData.putAll(argsConversation.localData);
        }

        if (argsConversation.target != null) {
            conversation.target = new HashMap<>();
            conversation.target.putAll(argsConversation.target);
        }
        return conversation;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryRefreshConversationUnread();
        tryRefreshCategories();
    }

    private void tryRefreshCategories() {
        // Skipped until initCategoryHeader has run. The null check also covers a resume before the
        // view exists.
        if (mCategoryInit && mVwCategoryList != null) {
            mVwCategoryList.loadData();
        }
    }

    @Override
    public void onClickCategoryItem(NoticeCategory category) {
        ARouter.getInstance().build(Uri.parse("/seller/notice-list"))
                .withString("k_category_code", category.getCategoryCode())
                .withString("k_category_name", category.getDisplayName())
                .navigation(getContext());
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser) {

    }

    /**
     * Initialize category list header.
     */
    private void initCategoryHeader() {
        // The page name is copied into the header here. A later setPageName does not reach the
        // header's click tracking.
        mVwCategoryList.setCallback(this).setUtParams(mPageName).init(null, mIdentifier).loadData();
        // Set only after init, so every loadData elsewhere finds the presenter created.
        mCategoryInit = true;
    }

    /**
     * Commit UT click event.
     *
     * @param conversation Conversation data.
     */
    private void commitClickEvent(ConversationDO conversation) {
        if (conversation == null) {
            return;
        }

        Map<String, String> args = new HashMap<>();
        if (conversation.code != null) {
            args.put("conversationid", conversation.code.toDisplayName());
        }
        // targetid is added only when the key is present.
        if (conversation.target != null && conversation.target.containsKey("targetId")) {
            args.put("targetid", conversation.target.get("targetId"));
        }
        String key = "HP_IM_SELLER_DIALOGUE.click";
        ConfigManager.getInstance().getUtTrackProvider().commitClickEvent(mPageName, key, args);
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * Show delete conversation dialog.
     */
    private void showDelConversationDialog(Context context, ConversationDO conversationDO) {
        if (context == null || conversationDO == null) {
            return;
        }
        try {
            // Single entry: which == 0 is the delete option.
            final String[] items = new String[]{getString(R.string.message_notice_delete)};
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(items, (dialog, which) -> {
                if (which == 0) {
                    try {
                        // The status is written to the passed object itself before it is handed to
                        // the presenter.
                        conversationDO.status = 1;
                        mPresenter.removeConversations(Arrays.asList(conversationDO));
                    } catch (Exception e) {
                        MessageLog.e(TAG, e);
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            MessageLog.e(TAG, e);
        }
    }
}
