/*
 * Hosts one buyer-to-seller chat screen: it checks login, resolves the chat partner from either a
 * deep link or intent extras, and places a MessageListFragment in the container. Once the fragment
 * reports "component_ready", the activity wires up photo, camera and item-picker handlers and a
 * presenter for each message type. It then requests a smart card, plus an order card for links
 * from order details, and shows the loaded card as a header the user can send or dismiss. If
 * neither happens before the user's first send, the stored card is sent automatically once, 200 ms
 * later. The seller id travels as "_p_slr" in every tracking call.
 */
package com.alibaba.global.message.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.component.combinepanel.tools.BuyerSendItemHandler;
import com.alibaba.global.message.component.combinepanel.tools.SendPhotoHandler;
import com.alibaba.global.message.component.combinepanel.tools.TakePhotoHandler;
import com.alibaba.global.message.component.messageflow.message.base.MessageViewEvent;
import com.alibaba.global.message.component.messageflow.message.coi.CoiMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.express.ExpressionMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.follow.FollowMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.image.ImageMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.product.ProductMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.rich.RichMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.rtm.RtmMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.text.TextMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.tpc.TPCMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.voucher.VoucherMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.wimo.WimoMessageViewPresenter;
import com.alibaba.global.message.module.selectorders.entity.OrderModel;
import com.alibaba.global.message.mtop.datasource.IOrderSmartCardDataSource;
import com.alibaba.global.message.mtop.datasource.ISmartCardDataSource;
import com.alibaba.global.message.mtop.datasource.impl.OrderSmartCardDataSource;
import com.alibaba.global.message.mtop.datasource.impl.SmartCardDataSource;
import com.alibaba.global.message.mtop.entity.OrderProductEntity;
import com.alibaba.global.message.mtop.model.OrderSmartCardModel;
import com.alibaba.global.message.mtop.model.SmartCardModel;
import com.alibaba.global.message.track.MsgSpmConstants;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.alibaba.global.message.utils.DeepLinkDataParser;
import com.alibaba.global.message.utils.DeepLinkHelper;
import com.alibaba.global.message.utils.LoginUtils;
import com.alibaba.global.message.widget.chat.OrderSmartCardView;
import com.alibaba.global.message.widget.chat.SmartCardView;
import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;
import com.zalnotra.msg.ui.fragment.MessageListFragment;
import com.taobao.global.login.LoginManager;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.media.image.imp.SystemCamera;
import com.taobao.message.opensdk.media.image.imp.SystemPictureChooser;
import com.taobao.message.platform.dataprovider.DefaultChatInfo;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.message.uicommon.model.PageHandler;
import com.taobao.message.uicommon.model.PageInfo;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.page.TrackedActivity;
import app.message.util.UtTracker2;
import app.message.build.MessageFactory;
import app.threads.Threads;
import app.ui.helper.ToastHelper;
import app.log.Logger;
import app.notification.filter.RejectAllFilter;
import g.n.b.a.notification.MessageNotificationManager2;
import ui.widget.menu.MenuEntry;
import message.renderer.text.TextMessageRenderer;
import ui.chat.expression.ExpressionItemConverter;
import ui.chat.image.ImageItemConverter;
import app.chat.ui.messageflow.rich.RichMessageAdapter;
import app.chat.messageflow.item.BaseRichContentView;
import ui.chat.follow.FollowItemConverter;
import app.chat.ui.messageflow.rtmcard.RtmCardViewBinder;
import app.messageflow.wimo.WimoCardRenderer;
import app.chat.coicard.CoiCardRenderer;
import app.chat.message.productcard.ProductCardViewBinder;
import chat.flow.tpcard.PayNowTpcAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the fragment's event, send and page handler, the callback for both card data sources,
 * and the tracker the fragment reports through. This is why a single instance holds the account,
 * card and header state that these callbacks share.
 */
@Route(path = "/message/chat_page")
public class MessageListActivity extends TrackedActivity implements EventListener,
        ISmartCardDataSource.Callback,UtTracker2, PageHandler, IOrderSmartCardDataSource.Callback, MessageListFragment.SendMessageListener, MessageViewEvent {

    public static final String TAG = "MessageListActivity";

    /**
     * Request codes, also used as keys in the fragment's page-back dispatcher; CHOOSE_PICTURE and
     * TAKE_PICTURE are also passed to the system chooser and camera.
     */
    public static final int CHOOSE_PICTURE = 0x01;
    public static final int TAKE_PICTURE = 0x02;
    public static final int CONFIRM_PICTURE = 0x03;
    public static final int SELECT_ITEM = 0x04;
    public static final int WHERE_IS_MY_ORDER = 0x05;

    public String mAccountId;
    /**
     * -1 means "not resolved yet"; onCreate closes the screen when it is still -1 on the
     * intent-extras path.
     */
    public int mAccountType = -1;
    /**
     * Default session type, replaced by the deep link's "type" parameter only when that value
     * parses as an int.
     */
    public int mSeesionType = 103;
    /**
     * Taken from the deep link's "from" parameter; a null or empty value is sent as "unknown" in
     * the fragment's ext map.
     */
    public String mFromCode;
    public HashMap<String,String> mExt;
    public String mIdentifier;
    public MessageListFragment mFragment;
    /**
     * Gates the shop menu click; the menu entry itself is still added even when this is false.
     */
    public boolean isMenuEnable = true;
    public NavToolbar toolbar;

    public RejectAllFilter mNotificationFilter;
    public ConversationDO mConversationModel;

    /**
     * The seller's shop URL, set only when account info returns a non-empty "shopUrl"; until then,
     * shop navigation does nothing and returns false.
     */
    public String jumpUrl;
    public ISmartCardDataSource smartCardDataSource = new SmartCardDataSource();
    /**
     * Set only by the two load callbacks and read by onSendMessage to choose what to send
     * automatically; the order card wins when both are set.
     */
    public SmartCardModel smartCardModel;
    public OrderSmartCardModel orderSmartCardModel;
    public DeepLinkDataParser uriDataParser = new DeepLinkDataParser();
    public Map<String,String> deepLinkParams;
    /**
     * Stays true until the user sends or cancels a card header, or until the first outgoing
     * message triggers the automatic send. After that, no card is sent again on this screen.
     */
    public boolean isSendCard = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the login check, so the toolbar lookup below and the later
        // finish() both act on an inflated view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_layout);
        if(!LoginUtils.isLogin()) {
            // Without a login, it starts the login flow and closes this screen; nothing below,
            // including fragment setup, runs.
            LoginManager.loginOrRegister(true);
            finish();
            return;
        }

        NavToolbar.Builder builder = new NavToolbar.Builder();
        builder.setHideCustomItems(true);
        toolbar = builder.findToolbar(this,R.id.toolbar);

        mNotificationFilter = new RejectAllFilter();
        // initData returns true when the intent has no "targetid" deep-link parameter or cannot be
        // decoded. In that case the account is read from the intent extras in this branch;
        // otherwise the deep-link values are already in the fields.
        boolean parsed = initData();
        if (parsed) {
            mConversationModel = (ConversationDO) getIntent().getSerializableExtra("conversationDO");
            mExt = (HashMap<String, String>) getIntent().getSerializableExtra("sendMessageExt");
            mIdentifier = LoginUtils.getBuyerIdentifier();
            // A ConversationDO with a target map takes priority over the plain
            // "accountId"/"accountType" extras.
            if(mConversationModel != null && mConversationModel.target != null){
                try{
                    mAccountId =  mConversationModel.target.get("targetId");
                    // If "userAccountType" is missing or not numeric, parseInt throws and the
                    // exception is swallowed. For example, target
                    // {"targetId":"s1","userAccountType":"x"} leaves mAccountType at -1, so the
                    // check below shows a toast and finishes.
                    mAccountType = Integer.parseInt(mConversationModel.target.get("userAccountType"));
                }catch (Exception e){
                    e.getMessage();
                }
            }else{
                mAccountId = getIntent().getStringExtra("accountId");
                mAccountType = getIntent().getIntExtra("accountType",-1);
            }
            if(mAccountType != -1 && !TextUtils.isEmpty(mAccountId)) {
                // The conversation-based factory is used when a ConversationDO came in; otherwise
                // the fragment is built from id, type and session type alone.
                if (mConversationModel != null) {
                    mFragment = MessageListFragment.newInstance(mIdentifier, mConversationModel, mExt, "", false);
                }else{
                    mFragment = MessageListFragment.newInstance(mIdentifier,mAccountId, mAccountType,mSeesionType,mExt, "", false);
                }
            }else{
                ToastHelper.showInfo(this,"parameters of this account are uncompleted");
                finish();
                return;
            }

        }else {
            // Deep-link path: the ext map always has "fromCode" first. Then the parsed
            // "extraparam" JSON object is merged over it, and putAll overwrites any key that
            // repeats. For example, from absent and extraparam {"a":"1","fromCode":"9"} gives
            // {fromCode=9, a=1}.
            HashMap<String, String> initExt = new HashMap<>();
            initExt.put("fromCode", TextUtils.isEmpty(mFromCode) ? "unknown" : mFromCode);
            if(deepLinkParams != null && deepLinkParams.containsKey("extraparam")) {
                String extParam = deepLinkParams.get("extraparam");
                Map map = JSON.parseObject(extParam,Map.class);
                if (map != null) {
                    initExt.putAll(map);
                }
            }
            mFragment = MessageListFragment.newInstance(mIdentifier,mAccountId, mAccountType,mSeesionType,initExt, "", false);
        }
        // Listeners are set before the fragment is committed, so its "component_ready" event and
        // send callbacks reach this activity.
        mFragment.setEventListener(this);
        mFragment.setSendMessageListener(this);
        // If the container already holds a fragment, such as one the fragment manager restored
        // with saved state, it is replaced rather than stacked under a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.container, mFragment);
            trans.commit();
        } else {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.container, mFragment);
            trans.commit();
        }

        // The title is loaded last because it needs mAccountType, mAccountId and mIdentifier from
        // the branches above.
        initTitle();
    }

    /**
     * Fills the account fields from the deep link only when it has "targetid". A missing or
     * non-numeric "targettype" throws NumberFormatException, which this method does not catch. A
     * missing or non-numeric "type" keeps the default session type.
     */
    private boolean initData(){
        // The result is true for "not parsed", which sends onCreate down the intent-extras path;
        // false means the fields below were filled from the link.
        boolean notParse = false;
        try {
            deepLinkParams = uriDataParser.parseData(getIntent());
            if (deepLinkParams.containsKey("targetid")){
                mAccountId = deepLinkParams.get("targetid");
                mAccountType = Integer.parseInt(deepLinkParams.get("targettype"));
                try {
                    mSeesionType = Integer.parseInt(deepLinkParams.get("type"));
                } catch (NumberFormatException e) {
                    // keeps the default session type
                }
                mFromCode = deepLinkParams.get("from");
                // The identifier is set here as well, because the deep-link branch of onCreate
                // does not set it again.
                mIdentifier = LoginUtils.getBuyerIdentifier();
            }else {
                notParse = true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            notParse = true;
        }
        return notParse;
    }

    private void initTitle() {
        // "Chat" is shown right away and stays as the fallback when the lookup fails, returns an
        // error, or has no nickname.
        toolbar.setTitle("Chat");
        try {

            // Account info is fetched for the fixed session type 103 with the current account
            // type, id and identifier.
            DefaultChatInfo chatInfo = new DefaultChatInfo(mAccountType,mAccountId,103,mIdentifier);
            chatInfo.getAccountInfoRealTime(new GetResultListener<Account, Void>() {
                @Override
                public void onSuccess(final Account data, Void result) {
                    // The result is posted to the UI thread before any toolbar changes are made.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A getData() that is not valid JSON lands in the catch below and
                                // restores the "Chat" title.
                                JSONObject accountInfo = JSON.parseObject(data.getData());
                                String nickName = accountInfo.getString("nickName");
                                String shopUrl = accountInfo.getString("shopUrl");
                                String navBriefText = accountInfo.getString("navBriefTxt");
                                if (TextUtils.isEmpty(navBriefText)) {
                                    toolbar.setSubtitle("");
                                } else {
                                    toolbar.setSubtitle(navBriefText);
                                }
                                // The shop menu is added only when a shop URL exists. jumpUrl is
                                // assigned on the same UI-thread pass, before any click can read
                                // it.
                                if (!TextUtils.isEmpty(shopUrl)) {
                                    initToolbarMenu();
                                    jumpUrl = shopUrl;
                                }
                                if (!TextUtils.isEmpty(nickName)) {
                                    toolbar.setTitle(nickName);
                                } else {
                                    // An empty nickname is thrown on purpose, so that the single
                                    // catch block sets the fallback title.
                                    throw new IllegalStateException();
                                }
                            } catch (Exception e) {
                                toolbar.setTitle("Chat");
                            }
                        }
                    });
                }

                // Errors are ignored, which leaves the "Chat" title and no shop menu or subtitle.
                @Override
                public void onError(String errorCode, String errorMsg, Void context) {

                }
            });
        } catch (Exception e) {
            Logger.error("Message", TAG, "Failed to get account realInfo", e);
            toolbar.setTitle("Chat");
        }

    }

    private void initToolbarMenu() {
        List<MenuEntry> menuEntries = new ArrayList<>();
        // Only one entry is added, so the click position is not checked.
        menuEntries.add(new MenuEntry("iconfont://" + getResources().getString(R.string.icon_font_shop), null));
        toolbar.setActionItems(menuEntries, new NavToolbar.OnMenuClickListener() {
            @Override
            public void onMenuClicked(int position) {
                if (isMenuEnable) {
                    Map<String, String> trackParams = new HashMap<>();
                    trackParams.put("_p_slr", mAccountId);
                    // The click is tracked before navigating, with the spm built as
                    // "<spmA>.single_chat.title.enterstore".
                    MsgTrackUtil.sendOnClickEvent(getPageName(), "singlechat_enterstore_click", trackParams, String.format("%s.%s.title.enterstore", MsgSpmConstants.getMessageSpmA(), MessageListActivity.this.getPageName()));
                    openSellerShopPage();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on to the fragment, so the picture, camera and item-selection request
        // codes registered in onEvent reach its handlers.
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the chat from an existing conversation. onCreate reads "conversationDO" and
     * "sendMessageExt" (which becomes mExt with fromCode "1") on its intent-extras path.
     */
    public static void launch(Context context, ConversationDO conversationDO,String identifier) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("conversationDO", conversationDO);
        intent.putExtra("identifier", identifier);
        HashMap<String, String> exts = new HashMap<>();
        exts.put("fromCode", "1");
        intent.putExtra("sendMessageExt", exts);
        context.startActivity(intent);
    }

    /**
     * Navigates through ARouter to the shop URL. The return value tells the caller whether
     * navigation was started, which onSellerAvatarClick passes on.
     */
    private boolean openSellerShopPage() {
        if(!TextUtils.isEmpty(jumpUrl)) {
            ARouter.getInstance().build(Uri.parse(jumpUrl)).navigation(this);
            return true;
        }else{
            Log.e(TAG,"openSellerShopPage has no shop url!");
            return false;
        }
    }

    /**
     * For each message-view key, it casts the fragment's view for that key and attaches a new
     * presenter twice: as the view's listener and in the flow presenter. Only the 10009 and 10010
     * views are null-checked; for every other key the view must exist, or the addListener call
     * throws a NullPointerException. It is called only from the "component_ready" branch of
     * onEvent.
     */
    private void initChatMessageViews(){
        TextMessageRenderer textMessageAdapter = (TextMessageRenderer) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(1));
        TextMessageViewPresenter textMessageViewPresenter = new TextMessageViewPresenter(this);
        textMessageAdapter.addListener(textMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(textMessageViewPresenter);

        ExpressionItemConverter expressionMessageAdapter = (ExpressionItemConverter) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(4));
        ExpressionMessageViewPresenter expressionMessageViewPresenter = new ExpressionMessageViewPresenter(this);
        expressionMessageAdapter.addListener(expressionMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(expressionMessageViewPresenter);

        ImageItemConverter imageMessageAdapter = (ImageItemConverter) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(3));
        // The image presenter is the only one given the buyer identifier.
        ImageMessageViewPresenter imageMessageViewPresenter = new ImageMessageViewPresenter(this,mIdentifier);
        imageMessageAdapter.addListener(imageMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(imageMessageViewPresenter);

        RichMessageAdapter richMessageAdapter = (RichMessageAdapter) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10004));
        RichMessageViewPresenter richMessageViewPresenter = new RichMessageViewPresenter(this);
        richMessageAdapter.addListener(richMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(richMessageViewPresenter);

        BaseRichContentView voucherMessageAdapter = (BaseRichContentView) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10005));
        VoucherMessageViewPresenter voucherMessageViewPresenter = new VoucherMessageViewPresenter(this);
        voucherMessageAdapter.addListener(voucherMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(voucherMessageViewPresenter);

        FollowItemConverter followItemConverter = (FollowItemConverter) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10007));
        FollowMessageViewPresenter followMessageViewPresenter = new FollowMessageViewPresenter(this);
        followItemConverter.addListener(followMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(followMessageViewPresenter);

        RtmCardViewBinder rtmMessageAdapter = (RtmCardViewBinder) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10008));
        RtmMessageViewPresenter rtmMessageViewPresenter = new RtmMessageViewPresenter(this);
        rtmMessageAdapter.addListener(rtmMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(rtmMessageViewPresenter);

        WimoCardRenderer wimoMessageAdapter = (WimoCardRenderer) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10009));
        if(wimoMessageAdapter != null) {
            WimoMessageViewPresenter wimoMessageViewPresenter = new WimoMessageViewPresenter(this);
            wimoMessageAdapter.addListener(wimoMessageViewPresenter);
            mFragment.getMessageFlowPresenter().addMessagePresenter(wimoMessageViewPresenter);
        }

        CoiCardRenderer coiMessageAdapter = (CoiCardRenderer) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10010));
        if(coiMessageAdapter != null) {
            // The COI presenter also gets the fragment, unlike the other presenters, which get
            // only this activity.
            CoiMessageViewPresenter coiMessageViewPresenter = new CoiMessageViewPresenter(this,mFragment);
            coiMessageAdapter.addListener(coiMessageViewPresenter);
            mFragment.getMessageFlowPresenter().addMessagePresenter(coiMessageViewPresenter);
        }

        PayNowTpcAdapter tpcMessageAdapter = (PayNowTpcAdapter) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10011));
        TPCMessageViewPresenter tpcMessageViewPresenter = new TPCMessageViewPresenter(this);
        tpcMessageAdapter.addListener(tpcMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(tpcMessageViewPresenter);


        ProductCardViewBinder productMessageAdapter = (ProductCardViewBinder) this.mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10003));
        ProductMessageViewPresenter productMessageViewPresenter = new ProductMessageViewPresenter(this);
        productMessageAdapter.addListener(productMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(productMessageViewPresenter);
    }

    @Override
    public boolean onEvent(Event<?> event) {
        // The fragment's components exist only from this event on, so all handler and presenter
        // wiring happens here and not in onCreate.
        if("component_ready".equals(event.name)) {
            mFragment.setuTtracer(this);
            mFragment.getMessagePanel().initTranslucentKeyBoardPanelSwitch(this, findViewById(R.id.msg_conainer), false);
            SystemPictureChooser libraryPicture = new SystemPictureChooser(MessageListActivity.this, CHOOSE_PICTURE);
            // The album handler wraps the chooser and is registered twice: under the fixed
            // dispatcher key 759 and as the "album" input action.
            SendPhotoHandler photoHandler = new SendPhotoHandler(MessageListActivity.this,libraryPicture, mFragment);
            mFragment.getPageBackDispatcher().add(CHOOSE_PICTURE, libraryPicture);
            mFragment.getPageBackDispatcher().add(759, photoHandler);
            SystemCamera takePicture = new SystemCamera(MessageListActivity.this, TAKE_PICTURE);
            mFragment.getPageBackDispatcher().add(TAKE_PICTURE, takePicture);
            // The take-photo handler wraps the camera and uses CONFIRM_PICTURE as its own key, so
            // the camera result and the confirm step are dispatched to different handlers.
            TakePhotoHandler photoHandler2 = new TakePhotoHandler(MessageListActivity.this, takePicture, CONFIRM_PICTURE, mFragment);
            mFragment.getPageBackDispatcher().add(CONFIRM_PICTURE, photoHandler2);
            mFragment.getMessageInputPresenter().registerActionHandler("album", photoHandler);
            mFragment.getMessageInputPresenter().registerActionHandler("photo", photoHandler2);
            // One item handler serves both the "products" and "orders" actions and the SELECT_ITEM
            // result, scoped to the current seller id.
            BuyerSendItemHandler itemHandler = new BuyerSendItemHandler(MessageListActivity.this, SELECT_ITEM, mFragment);
            itemHandler.setTargetId(mAccountId);
            mFragment.getPageBackDispatcher().add(SELECT_ITEM, itemHandler);
            mFragment.getMessageInputPresenter().registerActionHandler("products", itemHandler);
            mFragment.getMessageInputPresenter().registerActionHandler("orders", itemHandler);

            initChatMessageViews();

            // The smart card is always requested from the deep-link params; the order card is
            // requested as well only when DeepLinkHelper identifies the link as coming from order
            // details. Both report back to this activity.
            smartCardDataSource.requestSmartCard(deepLinkParams,this);
            if(DeepLinkHelper.fromOrderDetail(deepLinkParams)){
                // This local variable shadows the smartCardDataSource field; the field is used
                // only in the line above.
                IOrderSmartCardDataSource smartCardDataSource = new OrderSmartCardDataSource();
                smartCardDataSource.requestOrderSmartCard(deepLinkParams, this);
            }

        } else if("event_quick_reply_btn_default".equals(event.name)) {
            Object data = event.arg0;
            if(data instanceof QuickReplyInfo) {
                String id = ((QuickReplyInfo)data).getId();
                Map<String, String> params = new HashMap<>();
                params.put("_p_slr", mAccountId);
                params.put("pos", "" + id);
                // The quick-reply id is built into both the event name and the spm. For example,
                // id "3" gives "singlechat_shortcuts_tag3_click" and
                // "<spmA>.single_chat.mid.shortcut3".
                MsgTrackUtil.sendOnClickEvent(getPageName(), "singlechat_shortcuts_tag" + id + "_click", params, MsgSpmConstants.getMessageSpmA() + ".single_chat.mid.shortcut" + id);
            }
        }
        // Always returns false, for both handled event names and for all others.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking
        MsgTrackUtil.pageAppear(this, getUTPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracking
        MsgTrackUtil.updateNextPageProperties(getSpmABValue(),this, null);
        MsgTrackUtil.pageDisappear(this,getUTPageName(),null);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The filter is added in onStart and removed in onStop, so it is registered only while the
        // screen is started.
        MessageNotificationManager2.getInstance().addFilter(mNotificationFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        MessageNotificationManager2.getInstance().removeFilter(mNotificationFilter);
    }


    @Override
    public String getPageName() {
        return "single_chat";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public void commitClickEvent(String controlName, String args, Map<String, String> trackParams) {
        MsgTrackUtil.commitClickEvent(controlName, args, trackParams);
    }

    @Override
    public String getSpmABValue() {
        // Builds the spm a/b pair, for example "<spmA>.single_chat", used as the next page's
        // source in onPause.
        return MsgSpmConstants.getMessageSpmA() + "." + this.getPageName();
    }

    @Override
    public Map<String, String> getOutParam() {
        Map<String, String> trackParams = new HashMap<>();
        // Seller id under the same "_p_slr" key as all click events on this screen.
        trackParams.put("_p_slr", mAccountId);
        return trackParams;
    }
    @Override
    public String getUTPageName() {
        return getPageName();
    }


    @Override
    public void onSmartCardLoaded(final SmartCardModel smartCardModel) {
        // A null result is ignored, so no header is shown and smartCardModel keeps its earlier
        // value.
        if(smartCardModel == null){
            return;
        }
        this.smartCardModel = smartCardModel;
        SmartCardView smartCardView = new SmartCardView(MessageListActivity.this);
        smartCardView.setData(smartCardModel.pic,smartCardModel.title,smartCardModel.price);
        smartCardView.setOnCardClickListener(new SmartCardView.OnCardClickListener() {
            @Override
            public void onSendClick(View view) {
                // The flag is cleared before the card is sent, so the automatic send in
                // onSendMessage will not send it a second time.
                isSendCard = false;
                sendSmartCardMessage(smartCardModel);
                Map<String, String> trackParams = new HashMap<>();
                trackParams.put("_p_slr", mAccountId);
                MsgTrackUtil.sendOnClickEvent(getPageName(), "singlechat_smartcard.send_click", trackParams, MsgSpmConstants.getMessageSpmA() + ".single_chat.smartcard.send");
            }

            @Override
            public void onCancelClick(View view) {
                // Dismissing also clears the flag, which means the card is never sent
                // automatically after a cancel.
                isSendCard = false;
                mFragment.removeHeader();
                Map<String, String> trackParams = new HashMap<>();
                trackParams.put("_p_slr", mAccountId);
                MsgTrackUtil.sendOnClickEvent(getPageName(), "singlechat_smartcard.cancel_click", trackParams, MsgSpmConstants.getMessageSpmA() + ".single_chat.smartcard.cancel");
            }
        });
        // The header shows only picture, title and price; the full model is kept for sending.
        mFragment.addHeadView(smartCardView);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onResponseError() {
        // Only the response-error case is logged; onError above takes no action.
        MessageLog.e("DeepLinkDataParser","onResponseError");
    }

    private void sendSmartCardMessage(SmartCardModel smartCardModel){
        // Builds a product card from the stored model; the argument slots this screen does not
        // fill are passed as null.
        MessageDO smartCardMsg = MessageFactory.createProductCardMessage(smartCardModel.title, smartCardModel.price,smartCardModel.originalPrice,smartCardModel.discountText, smartCardModel.pic, smartCardModel.itemId, null,smartCardModel.actionUrl, null,null);
        mFragment.sendMessage(smartCardMsg);
        // The header is removed after sending, whether the send came from the header's button or
        // from onSendMessage.
        mFragment.removeHeader();
    }

    private void sendOrderCard(OrderSmartCardModel orderSmartCardModel){
        // Only the first order item is sent. This relies on itemList being non-empty, which
        // onLoaded checks before storing the model.
        OrderModel.OrderProductItem orderProductItem = orderSmartCardModel.result.itemList.get(0);
        OrderProductEntity orderProductEntity = orderSmartCardModel.result;
        MessageDO smartCardMsg = MessageFactory.createOrderCardMessage(
                orderProductEntity.orderTitle,
                orderProductItem.title,
                orderProductItem.orderStatus,
                orderProductEntity.orderId,
                orderProductItem.pic,
                orderProductItem.actionUrl,
                null,
                null
        );
        mFragment.sendMessage(smartCardMsg);
        mFragment.removeHeader();
    }



    @Override
    public void open(PageInfo pageInfo, String s) {
        // The page URI is turned back into a Uri for ARouter; the second argument is not used.
        ARouter.getInstance().build(Uri.parse(pageInfo.uri.toString())).navigation(this);
    }

    @Override
    public void close(String s) {

    }

    @Override
    public boolean onBuyerAvatarClick() {
        return false;
    }

    @Override
    public boolean onSellerAvatarClick() {
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("_p_slr", mAccountId);
        MsgTrackUtil.sendOnClickEvent(getPageName(), "singlechat_sellerthumb_click", trackParams, String.format("%s.%s.msg.sellerthumb", MsgSpmConstants.getMessageSpmA(), this.getPageName()));
        // Returns true only when a shop URL is known and navigation started; otherwise the click
        // is still tracked and false is returned.
        return openSellerShopPage();
    }

    @Override
    public void onLoaded(final OrderSmartCardModel smartCardModel) {
        // A model is accepted only when it has at least one item; otherwise no header is shown and
        // orderSmartCardModel stays unchanged.
        if(smartCardModel != null && smartCardModel.result != null&& smartCardModel.result.itemList != null && !smartCardModel.result.itemList.isEmpty()) {
            orderSmartCardModel = smartCardModel;
            OrderSmartCardView smartCardView = new OrderSmartCardView(MessageListActivity.this);
            OrderModel.OrderProductItem orderProductItem = smartCardModel.result.itemList.get(0);
            // The header shows the first item's picture and placed date with the order title.
            smartCardView.setData(orderProductItem.pic,smartCardModel.result.orderTitle,orderProductItem.placedDate);
            smartCardView.setOnCardClickListener(new OrderSmartCardView.OnCardClickListener() {
                @Override
                public void onCancelClick(View view) {
                    isSendCard = false;
                    mFragment.removeHeader();
                    Map<String, String> trackParams = new HashMap<>();
                    trackParams.put("_p_slr", mAccountId);
                    MsgTrackUtil.sendOnClickEvent(getPageName(), "singlechat_smartcard_order.cancel_click", trackParams, MsgSpmConstants.getMessageSpmA() + ".single_chat.smartcard_order.cancel");
                }

                @Override
                public void onSendClick(View view) {
                    isSendCard = false;
                    sendOrderCard(smartCardModel);
                    Map<String, String> trackParams = new HashMap<>();
                    trackParams.put("_p_slr", mAccountId);
                    MsgTrackUtil.sendOnClickEvent(getPageName(), "singlechat_smartcard_order.send_click", trackParams, MsgSpmConstants.getMessageSpmA() + ".single_chat.smartcard_order.send");
                }
            });
            mFragment.addHeadView(smartCardView);
        }
    }

    @Override
    public void onSendMessage(List<MessageDO> messageBos) {
        // Only the first outgoing message after the cards load can trigger this; the send is
        // scheduled on the main executor 200 ms later, and any exception in it is swallowed.
        if(isSendCard) {
            Threads.mainExecutor().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The order card takes priority. If neither model has loaded when the
                        // runnable runs, nothing is sent.
                        if (orderSmartCardModel != null) {
                            sendOrderCard(orderSmartCardModel);
                        } else if (smartCardModel != null) {
                            sendSmartCardMessage(smartCardModel);
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                }
            }, 200);
            // Cleared right after scheduling and not inside the runnable, so messages sent within
            // those 200 ms schedule no second card. The flag is cleared even when no card has
            // loaded, so a card that arrives later is only shown as a header.
            isSendCard = false;
        }
    }
}
