/*
 * Runs a one-to-one chat screen: it builds the message list widget and the input panel, wires a
 * renderer and a presenter for each message type, and sends new or edited messages to a message
 * repository. One of the newInstance factories fills the arguments, and onCreate reads them to get
 * the receiver's account id, account type and session type, either straight from the bundle or
 * from a serialized ConversationDO. initView then uses those values to build the chat info,
 * repository and presenters in a fixed order. A connectivity broadcast, registered in onCreate and
 * unregistered in onDestroy, shows or removes a no-network header. onStop saves the input text as
 * a draft, and the draft is put back in the input when the conversation loads.
 */
package com.zalnotra.msg.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.message.ChatConfig;
import com.zalnotra.msg.ui.component.combinepanel.MessagePanel;
import com.zalnotra.msg.ui.component.combinepanel.presenter.MessagePanelPresenter;
import app.message.emojirain.EmojiRainManager;
import com.zalnotra.msg.ui.component.emojirain.EmojiRainViewNew;
import com.zalnotra.msg.ui.component.inputpanel.InputPanelPresenter;
import app.chat.messageflow.DefaultMessageFlowRepository;
import app.chat.messageflow.MessageFlowPresenter2;
import com.zalnotra.msg.ui.component.messageflow.MessageFlowWidget;
import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageViewHolder;
import app.chat.bubble.ErrorBubbleMessageView;
import app.chat.bubble.MessageMenuPresenter;
import app.chat.coicard.CoiCardRenderer;
import com.zalnotra.msg.ui.component.messageflow.message.coicard.CoiContent;
import app.chat.coicard.CoiContentClickHandler;
import com.zalnotra.msg.ui.component.messageflow.message.express.ExpressionContent;
import ui.chat.expression.ExpressionItemConverter;
import ui.chat.expression.ExpressionMenuPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.follow.FollowContent;
import ui.chat.follow.FollowItemConverter;
import ui.chat.follow.FollowMenuPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.image.ImageContent;
import ui.chat.image.ImageItemConverter;
import ui.chat.image.ImageMenuPresenter;
import app.chat.card.interaction.InteractionCardHandler;
import app.chat.card.interaction.InteractionCardRenderer;
import com.zalnotra.msg.ui.component.messageflow.message.interactioncard.InteractionContent;
import com.zalnotra.msg.ui.component.messageflow.message.presale.PreSaleContent;
import app.chat.card.presale.PreSaleEventHandler;
import app.chat.card.presale.PreSaleRenderer;
import app.chat.message.productcard.ProductCardItem;
import app.chat.message.productcard.ProductCardViewBinder;
import com.zalnotra.msg.ui.component.messageflow.message.productcard.ProductContent;
import app.chat.message.productlist.ProductListAeBinder;
import com.zalnotra.msg.ui.component.messageflow.message.productlist.ProductListContent;
import app.chat.message.productlist.ProductListItem;
import app.chat.message.productlist.ProductListLazBinder;
import com.zalnotra.msg.ui.component.messageflow.message.redpack.RedPacketCard;
import app.chat.message.redpacket.RedPacketItem;
import app.chat.message.redpacket.RedPacketViewBinder;
import com.zalnotra.msg.ui.component.messageflow.message.rich.RichContent;
import app.chat.ui.messageflow.rich.RichMessageAdapter;
import app.chat.ui.messageflow.rich.RichMessageEventPresenter;
import app.chat.ui.messageflow.rtmcard.RtmCardAdapter;
import app.chat.ui.messageflow.rtmcard.RtmCardViewBinder;
import com.zalnotra.msg.ui.component.messageflow.message.rtmcard.RtmContent;
import message.renderer.share.ShareCardBinder;
import message.renderer.share.ShareCardRenderer;
import com.zalnotra.msg.ui.component.messageflow.message.sharecard.ShareContent;
import message.renderer.system.SystemMessageRenderer;
import message.renderer.text.TextMessagePresenter;
import message.renderer.text.TextMessageRenderer;
import chat.flow.tpcard.AeTpcAdapter;
import chat.flow.tpcard.LazTpcAdapter;
import chat.flow.tpcard.PayNowTpcAdapter;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCContent;
import chat.flow.tpcard.TpcCardAdapter;
import chat.msg.voucher.AeVoucherProvider;
import chat.msg.voucher.LazVoucherProvider;
import chat.msg.voucher.VoucherCardProvider;
import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherContent;
import com.zalnotra.msg.ui.component.messageflow.message.walletrebate.WalletRebateCard;
import chat.msg.rebate.WalletRebateCardProvider;
import chat.msg.rebate.WalletRebateProvider;
import app.messageflow.wimo.WimoCardComponent;
import app.messageflow.wimo.WimoCardRenderer;
import com.zalnotra.msg.ui.component.messageflow.message.wimocard.WimoContent;
import app.chat.guide.TranslationGuideManager;
import quickreply.core.QuickReplyManager;
import app.message.build.MessageListener;
import app.message.util.TranslationPrefs;
import app.message.util.UtTracker2;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.NetworkUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.opensdk.component.msgflow.MessageFlowPresenter;
import com.taobao.message.opensdk.component.msgflow.MessageFlowRepository;
import com.taobao.message.opensdk.component.panel.MessageInputStateEnum;
import com.taobao.message.opensdk.helper.PageBackDispatcher;
import com.taobao.message.opensdk.widget.listener.IEventHandler;
import com.taobao.message.platform.dataprovider.DefaultChatInfo;
import com.taobao.message.platform.dataprovider.IChatInfo;
import com.taobao.message.platform.task.action.data.SaveDraftData;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.message.uicommon.model.PageHandler;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 双方会话列表
 *
 */
public class MessageListFragment extends Fragment implements IEventHandler, MessageListener {

    /**
     * Log tag for the MessageLog calls in the send paths.
     */
    public static String TAG = "MessageListFragment";
    /**
     * Event name sent to mEventListener each time getConversationDO succeeds, with the loaded
     * ConversationDO as its payload.
     */
    public static final String EVENT_ON_GET_CONVERSATION = "on_get_conversation";

    /**
     * Bundle keys shared by the newInstance factories and onCreate. A value must be read back
     * under the key it was written with, or onCreate falls back to its defaults.
     */
    public static final String CONVERSATIONDO = "conversationDO";
    public static final String LOCATION_MESSAGE_ID = "locateMessageId";
    public static final String ISURL = "isUrl";
    public static final String ACCOUNTID = "accountid";
    /**
     * Carries the receiver's account type, which onCreate reads into mAccountType in the
     * account-id path.
     */
    public static final String TARGETTYEP = "targettype";
    public static final String TYPE = "type";
    public static final String EXT = "ext";

    /**
     * Receiver's account id. It comes from ACCOUNTID in the account-id path or from the
     * conversation target's "targetId" entry. onSendMessage and onUpdateMessage drop their input
     * while it is empty.
     */
    public String mAccountId;

    public MessageFlowWidget mMessageFlowWidget;
    public MessagePanel mMessagePanel;
    public MessageFlowPresenter mMessageFlowPresenter;
    public MessageFlowRepository mMessageFlowRepository;

    /**
     * Common event handler for message views. It receives mEventListener once both exist, either
     * in initView or later in setEventListener.
     */
    public MessageFlowPresenter2 messageFlowCommonEventHandler;

    /**
     * Outer listener, which may be set before or after the view is created. Only a value set
     * before initView reaches mMessagePanel, through setOuterEventListener.
     */
    public EventListener mEventListener;

    /**
     * 会话基础信息对象
     */
    public ConversationDO mConversationDO;
    /**
     * Built in initView and null before it. saveConversationDo checks for null, while onStop
     * expects it to be set already.
     */
    public IChatInfo mChatInfo;
    /**
     * True only for the account-id factory, which always puts ISURL true. It decides whether
     * onCreate reads the receiver from the bundle or from a ConversationDO, and which
     * DefaultChatInfo constructor initView uses.
     */
    public boolean isByUrl;
    public boolean mEnableCustomIconInSeller;
    /**
     * Gets every onActivityResult call after the request codes handled here. onDestroy clears it
     * with removeAll.
     */
    public PageBackDispatcher mPageBackDispatcher = new PageBackDispatcher();

    /**
     * One-shot listener: the next successful onSendMessage calls it once with that batch and then
     * sets it back to null.
     */
    public SendMessageListener mSendMessageListener;

    /**
     * Set on ACTION_DOWN and cleared by the first following non-down event, so the input panel
     * collapses once per touch gesture rather than on every move event.
     */
    public boolean dealAction;

    /**
     * Guards mSendMessageListener so that only one send can call it and clear it.
     */
    public final Object lock = new Object();
    /**
     * Bound to the main looper, so the getConversationDO callbacks can post input-text and
     * session-type changes to the UI thread.
     */
    public Handler mHandler;

    /**
     * Operation handler shared by every type-specific presenter created in initMessageView.
     */
    public MessageOperationHandler mMessagePresenterHelper;


    /**
     * -1 means not resolved yet. The debug check in onCreate and the guards in onSendMessage and
     * onUpdateMessage treat any negative value as missing.
     */
    public int mAccountType = -1;
    public String mIdentifier;
    public LinearLayout mGuideMessageView;

    /**
     * Session type, 103 unless the arguments or the conversation supply one. The initView callback
     * overwrites it with the loaded conversation's sessionType and pushes it to the panel.
     */
    public int mSeesionType = 103;

    /**
     * Messages queued by setPendingSendMessages. sendPendingMessage sends them just before the
     * next user batch in onSendMessage, then clears this list.
     */
    public List<MessageDO> mPendingSendMessageDOs;
    /**
     * Called with the queued list after it has been handed to the repository.
     */
    public SendMessageListener mPendingSendMessageListener;
    /**
     * Input panel presenter. It is given this fragment as its MessageListener, so panel sends come
     * back into onSendMessage and onUpdateMessage.
     */
    public MessagePanelPresenter mMessageInputPresenter;

    /**
     * Created only on the onViewCreated branches that show the translation guide, and stays null
     * otherwise.
     */
    public TranslationGuideManager translationNewGuideController =
        null;
    /**
     * Message id passed to MessageFlowPresenter when it is built. Null when the caller gave none.
     */
    public String locateMessageId;


    /**
     * Holds the header views, such as the no-network banner. It is made visible when a view is
     * added and hidden when it becomes empty.
     */
    public ViewGroup mHeaderContainer;
    public EmojiRainViewNew mRainView;
    /**
     * Extra fields from the EXT argument. onSendMessage merges them into each outgoing message's
     * extendData, and sendPendingMessage assigns them outright.
     */
    public Map<String, Object> mExt;
    /**
     * True when the conversation's account tags contain "lzdMall". It selects the code string
     * passed to initMessageView and whether the list background and emoji panel are applied.
     */
    public boolean isLzdMall = false;

    /**
     * Uses the conversation-based factory with enableCustomIconInSeller false.
     */
    public static MessageListFragment newInstance(String identifier, ConversationDO conversationDO, HashMap<String, String> ext, String locateMessageId){
        return newInstance(identifier, conversationDO, ext, locateMessageId, false);
    }

    /**
     * Conversation-based factory. It leaves ISURL unset, so onCreate takes the receiver from the
     * serialized ConversationDO's target map. The ext HashMap is stored as Serializable.
     */
    public  static  MessageListFragment newInstance(String identifier, ConversationDO conversationDO, HashMap<String, String> ext, String locateMessageId, boolean enableCustomIconInSeller) {
        MessageListFragment messageListFragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("identifier", identifier);
        bundle.putSerializable(CONVERSATIONDO, conversationDO);
        bundle.putSerializable(EXT, ext);
        bundle.putString(LOCATION_MESSAGE_ID, locateMessageId);
        bundle.putBoolean("enable_custom_icon_in_seller", enableCustomIconInSeller);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }

    /**
     * Uses the account-id factory with enableCustomIconInSeller false.
     */
    public static MessageListFragment newInstance(String identifier, String accountId, int targetType, int type, HashMap<String, String> ext, String locateMessageId) {
        return newInstance(identifier, accountId, targetType, type, ext, locateMessageId, false);
    }

    /**
     * Account-id factory. It marks ISURL true, so onCreate takes the account id, account type and
     * session type straight from the bundle, and initView builds chat info from them rather than
     * from a conversation code.
     */
    public static MessageListFragment newInstance(String identifier, String accountId, int targetType, int type, HashMap<String, String> ext, String locateMessageId, boolean enableCustomIconInSeller) {
        MessageListFragment messageListFragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("identifier", identifier);
        bundle.putString(ACCOUNTID, accountId);
        bundle.putInt(TARGETTYEP, targetType);
        bundle.putInt(TYPE, type);
        bundle.putBoolean(ISURL, true);
        bundle.putSerializable(EXT, ext);
        bundle.putString(LOCATION_MESSAGE_ID, locateMessageId);
        bundle.putBoolean("enable_custom_icon_in_seller", enableCustomIconInSeller);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }

    /**
     * Reads the arguments, so the fragment must come from a newInstance factory, since
     * getArguments() is dereferenced without a null check. It then registers the network receiver
     * and initializes the emoji rain manager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isByUrl = getArguments().getBoolean(ISURL, false);
        mIdentifier = getArguments().getString("identifier");
        mEnableCustomIconInSeller = getArguments().getBoolean("enable_custom_icon_in_seller", false);
        // Unchecked cast: the factories store a HashMap<String, String>, which is read here as
        // Map<String, Object>.
        mExt = (Map<String, Object>) getArguments().getSerializable(EXT);
        // Per-identifier chat config looked up through Module. Later code reads it for translation
        // support, the wimo and coi switches, and the style choice in initMessageView.
        mConfigManager = Module.getInstance().get(ChatConfig.class, mIdentifier);
        if (isByUrl) {
            mAccountId = getArguments().getString(ACCOUNTID);
            mAccountType = getArguments().getInt(TARGETTYEP);
            // Falls back to 103 when the bundle has no TYPE entry.
            mSeesionType = getArguments().getInt(TYPE, 103);
            locateMessageId = getArguments().getString(LOCATION_MESSAGE_ID);
        } else {
            mConversationDO = (ConversationDO) getArguments().getSerializable(CONVERSATIONDO);
            locateMessageId = getArguments().getString(LOCATION_MESSAGE_ID);
            // Example: a target map with "userAccountType" = "3" and "targetId" = "u1" gives
            // account type 3 and id "u1". A non-numeric type makes parseInt throw before
            // mAccountId is assigned. The exception is rethrown in debug builds and swallowed
            // otherwise, which leaves -1 and a null id.
            if (mConversationDO != null && mConversationDO.target != null) {
                try {
                    mAccountType = Integer.parseInt(mConversationDO.target.get("userAccountType"));
                    mAccountId = mConversationDO.target.get("targetId");
                    mSeesionType = mConversationDO.sessionType;
                } catch (Exception e) {
                    if (Env.isDebug()) {
                        throw e;
                    }
                }
            }
        }
        // Debug builds fail fast on an unresolved receiver. Other builds continue, and the send
        // guards later drop messages without sending.
        if (mAccountType == -1 || TextUtils.isEmpty(mAccountId)) {
            if (Env.isDebug()) {
                throw new IllegalStateException("receiverAccountType = " + mAccountType + "; receivierId = " + mAccountId);
            }
        }
        mHandler = new Handler(Looper.getMainLooper());
        // Uses getActivity(), so the fragment must already be attached. onDestroy unregisters the
        // receiver.
        registBroadcast();
        EmojiRainManager.getInstance().init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Measures the time from view inflation until the main message queue first goes idle and
        // reports it. Returning false from queueIdle removes the handler after that one run.
        long startTime = MsgKitTimeUtil.getCurrentTimeStamp();
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                long endTime = MsgKitTimeUtil.getCurrentTimeStamp();
                long offsetTime = endTime - startTime;
                ImMonitorTrackUtil.trackIMSdkMessageUiInit(offsetTime);
                return false;
            }
        });
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_message_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because it creates mMessagePanel, mHeaderContainer and
        // noNetView, which the rest of this method uses.
        initView(view);
        //显示无网络的提示
        if(!NetworkUtil.isNetworkAvailable(getActivity())){
            // Index 0 puts the banner above any other header.
            addHeadView(noNetView, 0);
        }

        // Signals listeners that views and presenters now exist.
        if (mEventListener != null) {
            mEventListener.onEvent(new Event<>("component_ready"));
        }

        //translation alert.
        if(mConfigManager.isTranslationSupported() && mMessagePanel.isPanelShowing()) {
            if(!TranslationPrefs.isIconOpenUnset(mIdentifier)) {
                if(TranslationPrefs.isTranslationEnabled(mIdentifier)) {
                    if(mMessagePanel.getTranslationPanel() != null) {
                        // isTranslationEnabled is true on this branch, so this always passes
                        // false.
                        mMessagePanel.getTranslationPanel().setTranslationEnabled(!TranslationPrefs.isTranslationEnabled(mIdentifier));
                    }

                } else {
                    //open alert.
                    if(mMessagePanel.isPanelShowing() && mMessagePanel.getTranslationPanel() !=null ) {
                        mMessagePanel.getTranslationPanel().setTranslationEnabled(true);
                    }
                    // The guide manager needs the list, the panel and the guide container attached
                    // before prepareAndShow displays it.
                    translationNewGuideController = new TranslationGuideManager(mIdentifier);
                    translationNewGuideController.attachViews(mMessageFlowWidget, mMessagePanel, mGuideMessageView);
                    translationNewGuideController.prepareAndShow(getActivity(), false);
                }

            } else {
                // Branch for an unset icon-open pref.
                if(mMessagePanel.isPanelShowing() && mMessagePanel.getTranslationPanel() != null) {
                    //close the panel out of switch.
                    mMessagePanel.getTranslationPanel().setTranslationEnabled(true);
                }
                translationNewGuideController = new TranslationGuideManager(mIdentifier);
                translationNewGuideController.attachViews(mMessageFlowWidget, mMessagePanel, mGuideMessageView);
                translationNewGuideController.prepareAndShow(getActivity(), false);
            }

        } else {
            if(mMessagePanel.getTranslationPanel() !=null) {
                mMessagePanel.getTranslationPanel().setTranslationEnabled(true);
            }
        }
        // 不管什么状态，都请求卖家快捷回复
        QuickReplyManager.getInstance().fetchQuickReplies(null, false, mIdentifier);
    }

    public MessageFlowPresenter getMessageFlowPresenter() {
        return mMessageFlowPresenter;
    }

    /**
     * Stores the listener even when the common handler does not exist yet. initView forwards the
     * stored value once it builds that handler.
     */
    @Override
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
        if (messageFlowCommonEventHandler != null &&
         eventListener != null) {
            messageFlowCommonEventHandler.setEventListener(eventListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregistering throws if the receiver was never registered or the activity is gone, so the
     * exception is caught. The widget is then released, the back dispatcher cleared and the flow
     * presenter destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            getActivity().unregisterReceiver(mNetworkStateReceiver);
        }catch (Exception e){

        }

        if (mMessageFlowWidget != null) {
            mMessageFlowWidget.release();
        }
        mPageBackDispatcher.removeAll();
        if (mMessageFlowPresenter !=null) {
            mMessageFlowPresenter.destory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Collapses any open emoji or extension panel. This needs mMessagePanel, which exists only
        // after onViewCreated.
        mMessagePanel.setInputState(MessageInputStateEnum.VIEW_NONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the draft asynchronously. The node code from chat info identifies the
        // conversation, and the trimmed input text is wrapped in SaveDraftData and run as a task
        // with code 100003 on this identifier's TreeEngine. A failure to get the node code is
        // ignored, so no draft is saved.
        mChatInfo.getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(Code data, Void context) {
                String content = mMessagePanel.getInputText().toString().trim();
                Task task = Task.obtain(100003, data, new SaveDraftData(content));
                CallContext mcontext = CallContext.obtain(mIdentifier);
                Module.getInstance().get(TreeEngine.class, mIdentifier).execute(task, null, mcontext);
            }

            @Override
            public void onError(String errorCode, String errorMessage, Void context) {

            }
        });
    }

    /**
     * Also pushes the tracker into the panel, so call it only after the view exists.
     */
    public void setuTtracer(UtTracker2 uTtracer) {
        this.uTtracer = uTtracer;
        mMessagePanel.setuTtracer(uTtracer);
    }

    /**
     * Default tracker: it returns null for every value and ignores clicks until setuTtracer
     * replaces it.
     */
    public UtTracker2 uTtracer = new UtTracker2() {
        @Override
        public String getUTPageName() {
            return null;
        }

        @Override
        public String getSpmABValue() {
            return null;
        }

        @Override
        public Map<String, String> getOutParam() {
            return null;
        }

        @Override
        public void commitClickEvent(String arg, String spmCnt, Map<String, String> args) {

        }
    };

    /**
     * Callback type shared by the one-shot send listener and the pending-messages listener.
     */
    public interface SendMessageListener {
        void onSendMessage(List<MessageDO> messageDOS);
    }

    /**
     * Assigned in onCreate before any view code reads it.
     */
    public ChatConfig mConfigManager;

    /**
     * Order matters here. The widget and panel are set up first, then chat info, repository and
     * presenters are built from the receiver fields, and message views are registered only after
     * messageFlowCommonEventHandler and mMessagePresenterHelper exist, because initMessageView
     * reads both.
     */
    private void initView(View view) {
        mHeaderContainer = (ViewGroup) view.findViewById(R.id.msg_header_container);

        mMessageFlowWidget = (MessageFlowWidget) view.findViewById(R.id.msgDetailList);
        // 初始化渲染类
        mMessageFlowWidget.initView(mIdentifier);

        mMessagePanel = (MessagePanel) view.findViewById(R.id.msg_detail_panel);

        //初始化MessagePanel
        mMessagePanel.setupPanels(mIdentifier);
        // Passes whatever mEventListener holds right now, which is null if setEventListener is
        // called after this point.
        mMessagePanel.setOuterEventListener(mEventListener);

        mMessagePanel.setQuickReplyAccountId(mAccountId);
        mMessagePanel.setAccountId(mAccountId);
        mMessagePanel.setSessionType(mSeesionType);
        mGuideMessageView = (LinearLayout)view.findViewById(R.id.msg_translate_guide_view);
        mGuideMessageView.setVisibility(View.GONE);
        // Inflated without a parent so the widget can attach it as its load-more footer.
        View loadListItemView = LayoutInflater.from(getActivity()).
            inflate(R.layout.chatting_item_loading_more, null);
        mMessageFlowWidget.setLoadMoreView(loadListItemView);

        mRainView = (EmojiRainViewNew) view.findViewById(R.id.emojiRainView);
        mMessageFlowWidget.setEmojiRainView(mRainView);

        // In the account-id path mConversationDO is null here. The widget receives the loaded
        // conversation later, in the getConversationDO callback.
        mMessageFlowWidget.setConversation(mConversationDO);

        mMessageInputPresenter = new MessagePanelPresenter(
            getContext(),
            mAccountId,
            mMessageFlowWidget,
            mMessagePanel,
            this,
            mSeesionType,
            mIdentifier);

        mMessageInputPresenter.setExtendEnabled(mEnableCustomIconInSeller);
        mMessageInputPresenter.start();

        //无网络view
        noNetView = LayoutInflater.from(getActivity()).inflate(R.layout.chatting_item_no_internet, null);

        mMessageInputPresenter.addPanelListener(new InputPanelPresenter.PanelStateListener() {
            @Override
            public void onPanelChanged(InputPanelPresenter.PanelType type, boolean visible) {
                //当panel(emoji,more,etc) 显示的时候，布局被顶起，滚动到底部会方便用户操作查看。
                if(visible) {
                    // The 200 ms delay gives the layout time to resize for the opened panel before
                    // scrolling, so the last message stays in view.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mMessageFlowWidget!=null) {
                                mMessageFlowWidget.scrollToBottom(false);
                            }

                        }
                    }, 200);
                }
            }
        });
        mMessagePanel.setuTtracer(uTtracer);

        // The account-id path builds chat info from the account fields. The other path uses the
        // conversation code and needs mConversationDO to be non-null here.
        if (isByUrl) {
            mChatInfo = new DefaultChatInfo(mAccountType, mAccountId, mSeesionType, mIdentifier);
        } else {
            mChatInfo = new DefaultChatInfo(mConversationDO.code, mIdentifier);
        }

        // One repository is shared by the flow presenter, the common event handler, the operation
        // handler and the send methods.
        mMessageFlowRepository = new DefaultMessageFlowRepository(mIdentifier, mChatInfo);


        // The same presenter also becomes the widget's event listener on the next line.
        mMessageFlowPresenter = new MessageFlowPresenter(mMessageFlowWidget, mMessageFlowRepository, locateMessageId);
        //初始化MessageFlowWidge
        mMessageFlowWidget.setEventListener(mMessageFlowPresenter);
        messageFlowCommonEventHandler = new MessageFlowPresenter2(getActivity(), mMessageFlowRepository, mMessageFlowWidget, this);
        if (mEventListener != null) {
            messageFlowCommonEventHandler.setEventListener(mEventListener);
        }
        // Lets the input presenter reach the list presenter.
        mMessageInputPresenter.setMessageFlowPresenter(mMessageFlowPresenter);


        mMessagePresenterHelper = new MessageOperationHandler(getActivity(),mMessageFlowRepository, messageFlowCommonEventHandler);


        // Returning false leaves scrolling and item clicks to the widget. The listener only
        // collapses the input panel on the first move or up event after a touch down.
        mMessageFlowWidget.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dealAction = true;
                } else {
                    if (dealAction) {
                        if (mMessagePanel != null) {
                            dealAction = false;
                            mMessagePanel.setInputState(MessageInputStateEnum.VIEW_NONE);
                        }
                    }
                }
                return false;
            }

        });

        ErrorBubbleMessageView bubbleMessageView = new ErrorBubbleMessageView((getActivity() instanceof PageHandler) ? (PageHandler) getActivity() : null);

        // Started once here and again at the end of initMessageView, after the renderers are
        // registered.
        mMessageFlowPresenter.start();

        // The first check uses the argument conversation, which is null in the account-id path and
        // gives false. The callback below checks again with the loaded conversation.
        isLzdMall = ifLzdMall(mConversationDO);
        if (isLzdMall) {
            mMessageFlowWidget.applyBackground();
            initMessageView("lzdMall");
            if (mMessagePanel != null) {
                mMessagePanel.getInputPanel().showEmojiPanel();
            }
        } else {
            initMessageView("");
        }

        // Loads the conversation and restores the draft. Panel changes are posted through
        // mHandler, while setConversation is called directly in the callback.
        mChatInfo.getConversationDO(new GetResultListener<ConversationDO, Void>() {
            @Override
            public void onSuccess(final ConversationDO data, Void context) {

                if (mEventListener != null) {
                    mEventListener.onEvent(new Event<>(EVENT_ON_GET_CONVERSATION, data));
                }
                // Reads the draft from the conversation's localData under "localDraft". A null
                // conversation gives no draft.
                final String draft = data == null ? null : ValueUtil.getString(data.localData, "localDraft");
                if (!TextUtils.isEmpty(draft)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mMessagePanel.setInputText(draft);
                            mMessagePanel.getInputPanel().attachActivity(getActivity());
                        }
                    });
                }

                if (data != null && mMessageFlowWidget != null) {
                    mMessageFlowWidget.setConversation(data);
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            mSeesionType = data.sessionType;
                            mMessagePanel.setSessionType(mSeesionType);
                        }
                    }
                });

                // Runs at most once. When the first check was false and the loaded conversation
                // carries the tag, the views are rebuilt on the widget's thread with the "lzdMall"
                // code and the emoji panel is opened.
                if (!isLzdMall) {
                    isLzdMall = ifLzdMall(data);
                    if (isLzdMall) {
                        //设置背景，初始化消息渲染
                        mMessageFlowWidget.post(new Runnable() {
                            @Override
                            public void run() {
                                mMessageFlowWidget.applyBackground();
                                //clear all render.
                                mMessageFlowWidget.unregisterMessageView("bubble_error");
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(1));
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(4));
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(2));
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(3));
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(10004));
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(10005));
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(10007));
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(10008));
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(10011));
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(10003));
                                if (!mConfigManager.isWimoCardDisabled()) {
                                    mMessageFlowWidget.unregisterMessageView(String.valueOf(10009));
                                    mMessageFlowWidget.unregisterMessageView(String.valueOf(10010));
                                }

                                initMessageView("lzdMall");
                                if (mMessagePanel != null) {
                                    mMessagePanel.getInputPanel().showEmojiPanel();
                                }

                            }
                        });
                    }
                }


            }

            @Override
            public void onError(String errorCode, String errorMessage, Void context) {

            }
        });

    }

    /**
     * Walks nested JSON strings. extendData "account" is parsed as an object, its "data" string as
     * another object, and that object's "tags" string as an array. It returns true when any
     * element equals "lzdMall". A missing level returns false, and malformed JSON is logged and
     * also returns false.
     */
    private boolean ifLzdMall(ConversationDO conversationDO) {
        if (conversationDO != null && conversationDO.extendData != null) {
            String accountStr = conversationDO.extendData.get("account");
            if (!TextUtils.isEmpty(accountStr)) {
                try {
                    String dataStr = new JSONObject(accountStr).optString("data");
                    if (!TextUtils.isEmpty(dataStr)) {
                        String tagsStr = new JSONObject(dataStr).optString("tags");
                        if (!TextUtils.isEmpty(tagsStr)) {
                            JSONArray jsonArray = new JSONArray(tagsStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String tag = jsonArray.getString(i);
                                if (!TextUtils.isEmpty(tag) && "lzdMall".equals(tag)) {
                                    return true;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Each type-specific presenter added here joins the flow presenter's list. initMessageView
     * adds a new set each time it runs.
     */
    private void addMessagePresenter(MessagePresenter messagePresenter) {
        mMessageFlowPresenter.addMessagePresenter(messagePresenter);
    }

    @Override
    public void onSendMessage(List<MessageDO> messageDOs) {
        // Drops the batch when the receiver is unresolved, after a fail-fast in debug builds.
        if (mAccountType < 0
                || TextUtils.isEmpty(mAccountId)) {
            if (Env.isDebug()) {
                throw new IllegalStateException("mConversationDO.target is null");
            }
            return;
        }
        // Flushes any queued messages first, so they reach the repository before this batch.
        sendPendingMessage();
        for (MessageDO messageDO : messageDOs) {
            // Existing extendData gets the ext entries copied in, with ext winning on equal keys.
            // When extendData is null, the message takes the mExt map object itself without a
            // copy, or stays null when mExt is null.
            if (messageDO.extendData != null) {
                if (mExt != null) {
                    ((Map) messageDO.extendData).putAll(mExt);
                }
            } else {
                messageDO.extendData = (Map<String, String>) (Map) mExt;
            }
            // Sender fields come from the login adapter for this identifier, and receiver fields
            // from the values resolved in onCreate.
            messageDO.senderAccountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
            messageDO.senderId = ConfigManager.getInstance().getLoginAdapter().getUserId(mIdentifier);
            messageDO.receiverAccountType = mAccountType;
            messageDO.receiverId = mAccountId;
            MessageLog.d(TAG, "onSendMessage messageDOs=" + messageDO.toString() + "  senderAccountType=" +
                    messageDO.senderAccountType + " senderId=" + messageDO.senderId);
        }
        mMessageFlowRepository.sendMessage(messageDOs, 0);

        try {
            // The check is repeated inside the lock, so two concurrent sends cannot both call the
            // one-shot listener. The outer check skips locking when none is set.
            if (mSendMessageListener != null) {
                synchronized (lock) {
                    if (mSendMessageListener != null) {
                        mSendMessageListener.onSendMessage(messageDOs);
                        mSendMessageListener = null;
                    }
                }
            }
        } catch (Exception e) {
            MessageLog.e(TAG, e);
        }
    }

    @Override
    public void onUpdateMessage(List<MessageDO> messageDOs) {
        // Null or empty input is ignored before the receiver guard.
        if (messageDOs == null || messageDOs.isEmpty()) {
            return;
        }
        if (mAccountType < 0
            || TextUtils.isEmpty(mAccountId)) {
            if (Env.isDebug()) {
                throw new IllegalStateException("mConversationDO.target is null");
            }
            return;
        }
        mMessageFlowRepository.udpateMessage(messageDOs);
    }

    /**
     * Request 1 with RESULT_OK refreshes translation. Request 3 with RESULT_OK appends the chosen
     * quick reply to the input. Request 4 refetches quick replies. Every result, including these,
     * is then passed to mPageBackDispatcher, and its return value is not used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                mMessageInputPresenter.refreshTranslation();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("quickreply_item_clicked_value");
                    if (!TextUtils.isEmpty(content)) {
                        String originText = mMessagePanel.getInputPanel().getInputText().toString();
                        if (!TextUtils.isEmpty(originText)) {
                            // Example: input "Hi " plus reply "thanks" gives "Hi thanks". An empty
                            // input is replaced by the reply alone.
                            content = originText + content;
                        }

                        mMessagePanel.getInputPanel().setInputText(content);
                        mMessagePanel.getInputPanel().attachActivity(getActivity());
                    }
                }
            }
        } else if (requestCode == 4) {
            QuickReplyManager.getInstance().fetchQuickReplies(null, false, mIdentifier);
        }
        if (mPageBackDispatcher.dispatch(requestCode, resultCode, data)) {
        }
    }

    /**
     * Wraps a single message in a one-element list so it takes the onSendMessage path.
     */
    public void sendMessage(MessageDO messageDO) {
        List<MessageDO> messageDOs = new ArrayList<>();
        messageDOs.add(messageDO);
        onSendMessage(messageDOs);
    }

    /**
     * Consumed by the next onSendMessage that passes the receiver guard.
     */
    public void setSendMessageListener(SendMessageListener sendMessageListener) {
        mSendMessageListener = sendMessageListener;
    }

    /**
     * Replaces any earlier queue. The messages go out just before the next onSendMessage batch.
     */
    public void setPendingSendMessages(List<MessageDO> messageDOs, SendMessageListener sendMessageListener) {
        mPendingSendMessageDOs = messageDOs;
        mPendingSendMessageListener = sendMessageListener;
    }

    public void clearPendingSendMessages() {
        mPendingSendMessageDOs = null;
        mPendingSendMessageListener = null;
    }

    /**
     * Unlike onSendMessage, extendData is replaced by mExt rather than merged. The list is cleared
     * after sending, so a queue is sent at most once. Exceptions are logged and not rethrown.
     */
    private void sendPendingMessage() {
        try {
            if (mPendingSendMessageDOs != null) {
                for (MessageDO messageDO : mPendingSendMessageDOs) {
                    messageDO.extendData = (Map<String, String>) (Map) mExt;
                    messageDO.senderAccountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
                    messageDO.senderId = ConfigManager.getInstance().getLoginAdapter().getUserId(mIdentifier);
                    messageDO.receiverAccountType = mAccountType;
                    messageDO.receiverId = mAccountId;
                    MessageLog.d(TAG, "sendPendingMessage messageDO=" + messageDO.toString() + "  senderAccountType=" +
                            messageDO.senderAccountType + " senderId=" + messageDO.senderId);

                }
                mMessageFlowRepository.sendMessage(mPendingSendMessageDOs, 0);

                if (mPendingSendMessageListener != null) {
                    mPendingSendMessageListener.onSendMessage(mPendingSendMessageDOs);
                }
                mPendingSendMessageDOs = null;
            }
        } catch (Exception e) {
            MessageLog.e(TAG, e);
        }
    }

    public MessageFlowWidget getMessageFlowWidget() {
        return mMessageFlowWidget;
    }

    public MessagePanel getMessagePanel() {
        return mMessagePanel;
    }

    public MessagePanelPresenter getMessageInputPresenter() {
        return mMessageInputPresenter;
    }


    /**
     * Without chat info, it returns without calling resultListener.
     */
    public void saveConversationDo(final GetResultListener<Void, Void> resultListener, final boolean isStar) {
        if (null == mChatInfo) {
            return;
        }
        mChatInfo.setSessionTagStar(resultListener, isStar);
    }

    //for translation
    public void switchTranslationPanelVisibility() {
        // Shows the input panel when there is no translation panel yet, before the calls below use
        // getTranslationPanel().
        if(mMessagePanel.getTranslationPanel() == null) {
            mMessagePanel.showInputPanel();
        }
        if(mConfigManager.isTranslationSupported() && mMessagePanel.isPanelShowing()) {
            // Passes the opposite of the stored pref: enabled gives false and disabled gives true.
            // When translation is unsupported or the panel is hidden, it passes true.
            if(TranslationPrefs.isTranslationEnabled(mIdentifier)) {
                mMessagePanel.getTranslationPanel().setTranslationEnabled(false);
            } else {
                mMessagePanel.getTranslationPanel().setTranslationEnabled(true);
            }
        } else {
            //disabled
            mMessagePanel.getTranslationPanel().setTranslationEnabled(true);
        }
        // Rebinds the list so rendered messages reflect the new translation state.
        mMessageFlowWidget.notifyDataSetChanged();
    }


    public void addHeadView(View view) {
        // Index -1 appends the view after the existing headers.
        addHeadView(view, -1);
    }

    /**
     * add a header to Message List.
     * @param view
     * @param index
     */
    public void addHeadView(View view, int index) {
                /*
                    修复多次添加问题
                */
        if (mHeaderContainer != null && view != null) {
            // A view already in the container is removed first, so adding it again moves it to
            // index instead of making addView throw for a child that already has a parent.
            mHeaderContainer.setVisibility(View.VISIBLE);
            if (mHeaderContainer.indexOfChild(view) > -1) {
                mHeaderContainer.removeView(view);
            }
            mHeaderContainer.addView(view, index);
        }
        // The scroll is posted even when nothing was added, such as when view or the container is
        // null.
        mMessageFlowWidget.post(new Runnable() {
            @Override
            public void run() {
                mMessageFlowWidget.scrollToBottom(true);
            }
        });
    }

    public void removeHeader(View view) {
        if (mHeaderContainer != null) {
            mHeaderContainer.removeView(view);
            // Hides the container once its last child is gone, so no empty header area remains.
            if (mHeaderContainer.getChildCount() == 0) mHeaderContainer.setVisibility(View.GONE);
        }
    }

    public String getAccountId(){
        return mAccountId;
    }

    /**
     * On a connectivity change it does nothing while detached. Otherwise it adds the banner at the
     * top when offline and removes it, if present, once the network is back.
     */
    public BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                FragmentActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                //已无网络
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    addHeadView(noNetView, 0);
                } else {
                    //有网络，移除header，如果存在的话
                    if (mHeaderContainer != null && mHeaderContainer.indexOfChild(noNetView) > -1) {
                        removeHeader(noNetView);
                    }
                }
            }
        }
    };

    /**
     * Registered on the activity, not the application context. onDestroy unregisters it from
     * getActivity().
     */
    private void registBroadcast() {
        IntentFilter intentFile = new IntentFilter();
        intentFile.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mNetworkStateReceiver, intentFile);
    }

    /**
     * No-network banner inflated in initView, and null before it.
     */
    public View noNetView;

    public PageBackDispatcher getPageBackDispatcher() {
        return mPageBackDispatcher;
    }

    /**
     * Registers the view and attaches the common event handler. Some types in initMessageView
     * register straight on the widget and add that handler themselves.
     */
    private void registerMessageView(String msgCode, MessageView messageView) {
        mMessageFlowWidget.registerMessageView(msgCode, messageView);
        messageView.addListener(messageFlowCommonEventHandler);
    }

    /**
     * For each message type it builds a renderer with code, links a presenter built on
     * mMessagePresenterHelper, adds the presenter to the flow presenter and registers the renderer
     * under a string key. Config decides some keys: wimo disabled skips 10009 and 10010,
     * useNewCoiCard picks the coi renderer, and isAeStyle picks the implementations for 10005,
     * 21001 and 21002. It then starts the flow presenter and loads the conversation again.
     */
    private void initMessageView(String code) {

        // The error bubble gets the activity as a PageHandler only when the activity implements
        // it, and null otherwise. The same rule applies to the text and system renderers.
        MessageView<MessageVO, MessageViewHolder> errorMessageView = new ErrorBubbleMessageView((getActivity() instanceof PageHandler) ? (PageHandler) getActivity() : null, code);
        MessageMenuPresenter messageMenuPresenterError = new MessageMenuPresenter( mMessagePresenterHelper);
        errorMessageView.addListener(messageMenuPresenterError);
        addMessagePresenter(messageMenuPresenterError);
        registerMessageView("bubble_error", errorMessageView);



        TextMessageRenderer textMessageRenderer = new TextMessageRenderer((getActivity() instanceof PageHandler) ? (PageHandler) getActivity() : null,
            code, mIdentifier);
        // The renderer and its presenter are both given the receiver's account id.
        textMessageRenderer.onTextSet(mAccountId);
        TextMessagePresenter mTextMessagePresenter = new TextMessagePresenter(mMessagePresenterHelper);
        mTextMessagePresenter.onTextSet(mAccountId);
        textMessageRenderer.addListener(mTextMessagePresenter);
        addMessagePresenter(mTextMessagePresenter);
        registerMessageView(String.valueOf(1), textMessageRenderer);

        MessageView<ExpressionContent, MessageViewHolder> expressionMessageBinder = new ExpressionItemConverter(code, mIdentifier);
        ExpressionMenuPresenter expressionMessagePresenter = new ExpressionMenuPresenter(mMessagePresenterHelper);
        expressionMessageBinder.addListener(expressionMessagePresenter);
        addMessagePresenter(expressionMessagePresenter);
        registerMessageView(String.valueOf(4), expressionMessageBinder);


        // System messages get no type-specific presenter, only the common handler through
        // registerMessageView.
        SystemMessageRenderer systemMessageRenderer = new SystemMessageRenderer((getActivity() instanceof PageHandler) ? (PageHandler) getActivity() : null, code);
        registerMessageView(String.valueOf(2), systemMessageRenderer);

        ImageMenuPresenter imageMessagePresenter = new ImageMenuPresenter(mIdentifier, mMessagePresenterHelper);
        MessageView<ImageContent, MessageViewHolder> imgMessageBinder = new ImageItemConverter(code, mIdentifier);
        imgMessageBinder.addListener(imageMessagePresenter);
        addMessagePresenter(imageMessagePresenter);
        registerMessageView(String.valueOf(3), imgMessageBinder);

        MessageView<RichContent, MessageViewHolder> richMessageBinder = new RichMessageAdapter(code, mIdentifier);
        RichMessageEventPresenter richMessagePresenter = new RichMessageEventPresenter(mMessagePresenterHelper);
        richMessageBinder.addListener(richMessagePresenter);
        // This and the following card types register directly on the widget, so the common handler
        // is added as a second listener here.
        richMessageBinder.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(richMessagePresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10004), richMessageBinder);

        MessageView<FollowContent, MessageViewHolder> followMessageBinder = new FollowItemConverter(code, mIdentifier);
        FollowMenuPresenter followMessagePresenter = new FollowMenuPresenter( mMessagePresenterHelper);
        followMessageBinder.addListener(followMessagePresenter);
        followMessageBinder.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(followMessagePresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10007), followMessageBinder);

        MessageView<RtmContent, MessageViewHolder> rtmCardBinder = new RtmCardViewBinder(code);
        RtmCardAdapter rtmCardPresenter = new RtmCardAdapter(mMessagePresenterHelper);
        rtmCardBinder.addListener(rtmCardPresenter);
        rtmCardBinder.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(rtmCardPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10008), rtmCardBinder);


        // The PayNow card under key 10011 is registered in every style, apart from the
        // style-dependent card under 21002.
        MessageView<TPCContent, MessageViewHolder> tpCardBinder = new PayNowTpcAdapter(code, mIdentifier);
        TpcCardAdapter tpcCardPresenter = new TpcCardAdapter( mMessagePresenterHelper);
        tpCardBinder.addListener(tpcCardPresenter);
        tpCardBinder.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(tpcCardPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10011), tpCardBinder);

        MessageView<ProductContent, MessageViewHolder> productCardBinder = new ProductCardViewBinder(code);
        ProductCardItem productCardPresenter = new ProductCardItem( mMessagePresenterHelper);
        productCardBinder.addListener(productCardPresenter);
        productCardBinder.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(productCardPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10003), productCardBinder);

        // With wimo cards disabled, neither 10009 nor 10010 is registered, and the "lzdMall"
        // switch in initView skips unregistering them under the same check.
        if (!mConfigManager.isWimoCardDisabled()) {
            MessageView<WimoContent, MessageViewHolder> wimoCardBinder = new WimoCardRenderer(code);
            WimoCardComponent wimoCardPresenter = new WimoCardComponent(mMessagePresenterHelper);
            wimoCardBinder.addListener(wimoCardPresenter);
            wimoCardBinder.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(wimoCardPresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(10009), wimoCardBinder);

            // Both branches register key 10010 with the same presenter type and differ only in the
            // renderer class.
            if (mConfigManager.useNewCoiCard()) {
                MessageView<CoiContent, MessageViewHolder> coiCardBinder = new app.messageflow.coi.CoiCardRenderer(code);
                CoiContentClickHandler coiCardPresenter = new CoiContentClickHandler(mMessagePresenterHelper);
                coiCardBinder.addListener(coiCardPresenter);
                coiCardBinder.addListener(messageFlowCommonEventHandler);
                addMessagePresenter(coiCardPresenter);
                mMessageFlowWidget.registerMessageView(String.valueOf(10010), coiCardBinder);
            } else {
                MessageView<CoiContent, MessageViewHolder> coiCardBinder = new CoiCardRenderer(code);
                CoiContentClickHandler coiCardPresenter = new CoiContentClickHandler(mMessagePresenterHelper);
                coiCardBinder.addListener(coiCardPresenter);
                coiCardBinder.addListener(messageFlowCommonEventHandler);
                addMessagePresenter(coiCardPresenter);
                mMessageFlowWidget.registerMessageView(String.valueOf(10010), coiCardBinder);
            }
        }


        MessageView<PreSaleContent, MessageViewHolder> preSaleCardBinder = new PreSaleRenderer(code);
        PreSaleEventHandler preSaleCardPresenter = new PreSaleEventHandler(mMessagePresenterHelper);
        preSaleCardBinder.addListener(preSaleCardPresenter);
        preSaleCardBinder.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(preSaleCardPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10020), preSaleCardBinder);


        MessageView<ShareContent, MessageViewHolder> shareCardBinder = new ShareCardRenderer(code);
        ShareCardBinder shareCardPresenter = new ShareCardBinder( mMessagePresenterHelper);
        shareCardBinder.addListener(shareCardPresenter);
        shareCardBinder.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(shareCardPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10021), shareCardBinder);


        MessageView<InteractionContent, MessageViewHolder> interactionCardBinder = new InteractionCardRenderer(code, mIdentifier);
        InteractionCardHandler interactionCardPresenter = new InteractionCardHandler(mMessagePresenterHelper);
        interactionCardBinder.addListener(interactionCardPresenter);
        interactionCardBinder.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(interactionCardPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10012), interactionCardBinder);

        // The style flag picks the voucher, product-list and TPC renderer classes, and each branch
        // registers the same three keys.
        if (mConfigManager.isAeStyle()) {
            MessageView<VoucherContent, MessageViewHolder> voucherCardBinder = new AeVoucherProvider(code, mIdentifier);
            VoucherCardProvider voucherCardPresenter = new VoucherCardProvider(mMessagePresenterHelper);
            voucherCardBinder.addListener(voucherCardPresenter);
            voucherCardBinder.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(voucherCardPresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(10005), voucherCardBinder);

            MessageView<ProductListContent, MessageViewHolder> productListCardBinder = new ProductListAeBinder(code);
            ProductListItem productListCardPresenter = new ProductListItem( mMessagePresenterHelper);
            productListCardBinder.addListener(productListCardPresenter);
            productListCardBinder.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(productListCardPresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(21001), productListCardBinder);

            MessageView<TPCContent, MessageViewHolder> tpCardBinder1 = new AeTpcAdapter(code);
            TpcCardAdapter tpcCardPresenter1 = new TpcCardAdapter(mMessagePresenterHelper);
            tpCardBinder1.addListener(tpcCardPresenter1);
            tpCardBinder1.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(tpcCardPresenter1);
            mMessageFlowWidget.registerMessageView(String.valueOf(21002), tpCardBinder1);
        } else {
            MessageView<VoucherContent, MessageViewHolder> voucherCardBinder = new LazVoucherProvider(code, mIdentifier);
            VoucherCardProvider voucherCardPresenter = new VoucherCardProvider(mMessagePresenterHelper);
            voucherCardBinder.addListener(voucherCardPresenter);
            voucherCardBinder.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(voucherCardPresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(10005), voucherCardBinder);

            MessageView<ProductListContent, MessageViewHolder> productListCardBinder = new ProductListLazBinder(code);
            ProductListItem productListCardPresenter = new ProductListItem( mMessagePresenterHelper);
            productListCardBinder.addListener(productListCardPresenter);
            productListCardBinder.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(productListCardPresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(21001), productListCardBinder);

            MessageView<TPCContent, MessageViewHolder> tpCardBinder1 = new LazTpcAdapter(code);
            TpcCardAdapter tpcCardPresenter1 = new TpcCardAdapter( mMessagePresenterHelper);
            tpCardBinder1.addListener(tpcCardPresenter1);
            tpCardBinder1.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(tpcCardPresenter1);
            mMessageFlowWidget.registerMessageView(String.valueOf(21002), tpCardBinder1);
        }

        MessageView<RedPacketCard, MessageViewHolder> redPacketCardBinder = new RedPacketViewBinder(code, mIdentifier);
        RedPacketItem redPacketCardPresenter = new RedPacketItem (mMessagePresenterHelper);
        redPacketCardBinder.addListener(redPacketCardPresenter);
        redPacketCardBinder.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(redPacketCardPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10022), redPacketCardBinder);

        MessageView<WalletRebateCard, MessageViewHolder> walletRebateCardBinder = new WalletRebateProvider(code);
        WalletRebateCardProvider walletRebateCardPresenter = new WalletRebateCardProvider(mMessagePresenterHelper);
        walletRebateCardBinder.addListener(walletRebateCardPresenter);
        walletRebateCardBinder.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(walletRebateCardPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10023), walletRebateCardBinder);

        // Second start, now that all renderers and presenters are registered.
        mMessageFlowPresenter.start();

        // Loads the conversation again after registration, so EVENT_ON_GET_CONVERSATION fires once
        // more and the draft is restored again. Unlike the load in initView, this callback neither
        // updates the session type nor rechecks the "lzdMall" tag.
        mChatInfo.getConversationDO(new GetResultListener<ConversationDO, Void>() {
            @Override
            public void onSuccess(final ConversationDO data, Void context) {

                if (mEventListener != null) {
                    mEventListener.onEvent(new Event<>(EVENT_ON_GET_CONVERSATION, data));
                }
                final String draft = ValueUtil.getString(data.localData, "localDraft");
                if (!TextUtils.isEmpty(draft)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mMessagePanel.setInputText(draft);
                            mMessagePanel.getInputPanel().attachActivity(getActivity());
                        }
                    });
                }

                if (data != null && mMessageFlowWidget != null) {
                    mMessageFlowWidget.setConversation(data);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Void context) {

            }
        });
    }

    /**
     * Rebuilds the seller quick-reply panel and hands the new panel to the quick-reply presenter.
     * Any exception is ignored.
     */
    public void refreshSellerQuickReplyStatus() {
        try {
            mMessagePanel.initSellerQuickReplyPanel();
            mMessageInputPresenter.getQuickReplyPresenter().setPanel(mMessagePanel.getSellerQuickReplyPanel());
        } catch (Exception e) {

        }
    }

    /**
     * Clears every header, including the no-network banner, and hides the container.
     */
    public void removeHeader() {
        if(mHeaderContainer != null) {
            mHeaderContainer.removeAllViews();
            mHeaderContainer.setVisibility(View.GONE);
        }
    }
}
