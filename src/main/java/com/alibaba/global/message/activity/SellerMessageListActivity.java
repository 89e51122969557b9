/*
 * Hosts a seller's one-to-one chat page: it requires a logged-in user, resolves the target account
 * from a deep-link URI or from intent extras, and embeds a MessageListFragment in the container
 * view. When the fragment reports "component_ready", the activity wires photo, camera and
 * item-sending handlers into the input panel, attaches presenters to the message views, and loads
 * extra input-menu tools from remote config. The title and the conversation's star flag are filled
 * in by background lookups through DefaultChatInfo, whose results are posted back to the UI
 * thread. Local bus messages drive the quick-reply strip and starring, and activity results 11 and
 * 12 handle returns from the quick-reply list and the settings page.
 */
package com.alibaba.global.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.InteractionMessagePresenter;
import com.alibaba.global.message.api.IQuickReplyView;
import com.alibaba.global.message.component.combinepanel.tools.SellerSendItemHandler;
import com.alibaba.global.message.component.combinepanel.tools.SendPhotoHandler;
import com.alibaba.global.message.component.combinepanel.tools.TakePhotoHandler;
import com.alibaba.global.message.component.messageflow.message.follow.FollowMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.image.ImageMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.product.ProductMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.rich.RichMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.rtm.RtmMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.tpc.TPCMessageViewPresenter;
import com.alibaba.global.message.component.messageflow.message.voucher.VoucherMessageViewPresenter;
import com.alibaba.global.message.event.ILocalEventCallback;
import com.alibaba.global.message.event.LocalEventBus;
import com.alibaba.global.message.event.LocalMessage;
import com.alibaba.global.message.track.MsgSpmConstants;
import com.alibaba.global.message.utils.LoginUtils;
import com.alibaba.global.message.utils.NumberUtils;
import com.zalnotra.msg.ui.component.bottomquickreply.QuickReplyListActivity;
import com.zalnotra.msg.ui.fragment.MessageListFragment;
import com.ta.audid.utils.TaskExecutor;
import com.taobao.global.login.LoginManager;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.model.ExtendMenuItem;
import com.taobao.message.opensdk.component.panel.model.ExtendTool;
import com.taobao.message.opensdk.media.image.imp.SystemCamera;
import com.taobao.message.opensdk.media.image.imp.SystemPictureChooser;
import com.taobao.message.orm_common.model.ConfigModel;
import com.taobao.message.platform.dataprovider.DefaultChatInfo;
import com.taobao.message.platform.util.SessionTagsUtil;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.ConfigDatasource;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.message.util.ConfigUtil;
import app.page.TrackedActivity;
import g.n.b.a.notification.MessageNotificationManager2;
import app.notification.filter.RejectAllFilter;
import quickreply.core.QuickReplyManager;
import ui.chat.follow.FollowItemConverter;
import ui.chat.image.ImageItemConverter;
import app.chat.card.interaction.InteractionCardRenderer;
import app.chat.message.productcard.ProductCardViewBinder;
import app.chat.ui.messageflow.rich.RichMessageAdapter;
import app.chat.ui.messageflow.rtmcard.RtmCardViewBinder;
import chat.flow.tpcard.PayNowTpcAdapter;
import app.chat.messageflow.item.BaseRichContentView;
import app.quickreply.ui.QuickReplySpacingDecoration;
import app.chat.quickreply.QuickReplyAdapter;
import app.message.util.ChatIntentFactory;
import app.message.util.UtTracker2;
import app.platform.PlatformInfo;
import app.log.Logger;
import ui.widget.menu.MenuEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path, so other modules can open the page by route instead of
 * by class.
 */
@Route(path = "/message/seller_chat_page")
public class SellerMessageListActivity extends TrackedActivity
        implements ILocalEventCallback, IQuickReplyView, EventListener, UtTracker2 {
    public static final String TAG = "SellerMessageListActivity";
    /**
     * Created in onCreate, added to the notification manager in onStart and removed in onStop, so
     * it is active only while the page is started.
     */
    public RejectAllFilter mNotificationFilter;

    public MessageListFragment mFragment;

    /**
     * Non-null only when the "conversationDO" extra was supplied. It then selects the
     * conversation-based fragment factory and supplies the initial title.
     */
    public ConversationDO mConversationModel;

    /**
     * Either built from the URI with a single "fromCode" entry, or read from the "sendMessageExt"
     * extra. It stays null when neither source provides it.
     */
    public HashMap<String, String> mExt;
    /**
     * Null until the fragment reports component_ready, which is why onDestroy checks it before
     * destroying.
     */
    public SellerSendItemHandler mSendItemHandler;
    /**
     * Set to "1" when the deep link carries no "from" parameter.
     */
    public String mFromCode = null;

    public String mIdentifier;
    /**
     * -1 means "not resolved yet". initBundle refuses to open the page while it is still -1 or
     * while mAccountId is empty.
     */
    public int mAccountType = -1;
    public String mAccountId;
    public String locateMessageId;

    /**
     * Filled by the background lookup in setTitleBarRighTag. The settings menu uses it when no
     * conversation came with the intent.
     */
    public ConversationDO localConversationDo;

    /**
     * Mirrors the conversation's star tag. The settings menu sends it as "1" or "0", and it is
     * updated by the tag lookup and by a successful starConversation.
     */
    public boolean curSessionTagStar = false;
    public DefaultChatInfo defaultChatInfo = null;
    public NavToolbar toolbar;

    /**
     * Request codes. CHOOSE_PICTURE, TAKE_PICTURE and CONFIRM_PICTURE are also the keys under
     * which the chooser, camera and photo handler are added to the fragment's page-back dispatcher
     * in onEvent.
     */
    public static final int CHOOSE_PICTURE = 1;
    public static final int TAKE_PICTURE = 2;
    public static final int CONFIRM_PICTURE = 3;
    public static final int SELECT_ITEM = 4;


    /**
     * Opens the page for an existing conversation. There is no data URI, so initBundle leaves
     * mAccountType at -1 and takes the extras branch, reading "conversationDO" and the ext map
     * whose fromCode is "1".
     */
    public static void launch(Context context, ConversationDO conversationModel, String identifier) {
        Intent intent = new Intent(context, SellerMessageListActivity.class);
        intent.putExtra("conversationDO", conversationModel);
        intent.putExtra("identifier", identifier);
        HashMap<String, String> ext = new HashMap<>();
        ext.put("fromCode", "1");
        intent.putExtra("sendMessageExt", ext);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before the login and parameter checks, so R.id.container and
        // R.id.toolbar exist once those checks pass.
        setContentView(R.layout.activity_message_list_layout);

        // Without a login, the user is sent to login or registration and this page closes. It has
        // to be opened again after logging in.
        if (!LoginUtils.isLogin()) {
            LoginManager.loginOrRegister(true);
            finish();
            return;
        }

        // initBundle has already shown a toast and called finish on failure. Returning here stops
        // the fragment from being built with unresolved account fields.
        if (!initBundle()) {
            finish();
            return;
        }

        // Uses the conversation-based factory when a ConversationDO was passed. Otherwise the
        // fragment is built from the account id and type that initBundle resolved.
        if (mConversationModel != null) {
            mFragment = MessageListFragment.newInstance(mIdentifier, mConversationModel, mExt, locateMessageId, true);
        } else {
            mFragment = MessageListFragment.newInstance(mIdentifier, mAccountId, mAccountType, 103, mExt, locateMessageId, true);
        }
        mFragment.setEventListener(this);
        // A fragment may already sit in the container, for example one the fragment manager
        // restored. Replacing it leaves only the new instance, which has this activity as its
        // event listener. commitAllowingStateLoss avoids the exception that a plain commit throws
        // once state has been saved.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, mFragment);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, mFragment);
            transaction.commitAllowingStateLoss();
        }

        mNotificationFilter = new RejectAllFilter();

        // Receives LocalMessage events through onEvent(LocalMessage) until onDestroy unregisters
        // it.
        LocalEventBus.getInstance().register(this);

        initTitleBar(mAccountType, mAccountId);
    }

    @Override
    public void onDestroy() {
        // The handler exists only if component_ready was received.
        if (mSendItemHandler != null) {
            mSendItemHandler.destroy();
        }
        LocalEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onEvent(Event<?> event) {
        // All wiring waits for this event because it dereferences the fragment's message panel,
        // input presenter, page-back dispatcher and message flow widget.
        if ("component_ready".equals(event.name)) {
            mFragment.getMessagePanel().initTranslucentKeyBoardPanelSwitch(this, findViewById(R.id.container), false);

            // camera and album
            SystemPictureChooser chooser = new SystemPictureChooser(this, CHOOSE_PICTURE);
            // The chooser and SendPhotoHandler work as a pair. The chooser is keyed by
            // CHOOSE_PICTURE, and the handler is keyed by 759 in the page-back dispatcher.
            SendPhotoHandler sendPhotoHandler = new SendPhotoHandler(this, chooser, mFragment);
            mFragment.getPageBackDispatcher().add(CHOOSE_PICTURE, chooser);
            mFragment.getPageBackDispatcher().add(759, sendPhotoHandler);

            SystemCamera camera = new SystemCamera(this, TAKE_PICTURE);
            mFragment.getPageBackDispatcher().add(TAKE_PICTURE, camera);
            // TakePhotoHandler receives CONFIRM_PICTURE as its own request code and is registered
            // under the same key, so the confirmation result reaches it.
            TakePhotoHandler takePhotoHandler = new TakePhotoHandler(this, camera, CONFIRM_PICTURE, mFragment);
            mFragment.getPageBackDispatcher().add(CONFIRM_PICTURE, takePhotoHandler);

            // These action names link input-panel buttons to handlers. A single
            // SellerSendItemHandler instance serves products, orders and vouchers.
            mFragment.getMessageInputPresenter().registerActionHandler("album", sendPhotoHandler);
            mFragment.getMessageInputPresenter().registerActionHandler("photo", takePhotoHandler);
            mSendItemHandler = new SellerSendItemHandler(this, mFragment, mAccountId);
            mFragment.getMessageInputPresenter().registerActionHandler("products", mSendItemHandler);
            mFragment.getMessageInputPresenter().registerActionHandler("orders", mSendItemHandler);
            mFragment.getMessageInputPresenter().registerActionHandler("vouchers", mSendItemHandler);

            // Each block below follows the same pattern. It looks up the view registered for a
            // numeric type key and casts it to its concrete class, which throws ClassCastException
            // if a different class is registered. It then attaches a presenter as that view's
            // listener and adds the same presenter to the flow presenter.
            ImageItemConverter imageItemConverter = (ImageItemConverter) mFragment.getMessageFlowWidget().getMessageView(String.valueOf(3));
            ImageMessageViewPresenter imageMessageViewPresenter = new ImageMessageViewPresenter(this, mIdentifier);
            imageItemConverter.addListener(imageMessageViewPresenter);
            mFragment.getMessageFlowPresenter().addMessagePresenter(imageMessageViewPresenter);

            //viewBinder
            RichMessageAdapter provider = (RichMessageAdapter) mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10004));
            RichMessageViewPresenter richMessageViewPresenter = new RichMessageViewPresenter(this);
            provider.addListener(richMessageViewPresenter);
            mFragment.getMessageFlowPresenter().addMessagePresenter(richMessageViewPresenter);

            //voucherViewBinder
            BaseRichContentView voucherProvider = (BaseRichContentView) mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10005));
            VoucherMessageViewPresenter voucherViewPresenter = new VoucherMessageViewPresenter(this);
            voucherProvider.addListener(voucherViewPresenter);
            mFragment.getMessageFlowPresenter().addMessagePresenter(voucherViewPresenter);

            //follow
            FollowItemConverter followProvider = (FollowItemConverter) mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10007));
            FollowMessageViewPresenter followViewPresenter = new FollowMessageViewPresenter(this);
            followProvider.addListener(followViewPresenter);
            mFragment.getMessageFlowPresenter().addMessagePresenter(followViewPresenter);
            //rtm card
            RtmCardViewBinder rtmBinder = (RtmCardViewBinder)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10008));
            RtmMessageViewPresenter rtmMessageViewPresenter = new RtmMessageViewPresenter(this);
            rtmBinder.addListener(rtmMessageViewPresenter);
            mFragment.getMessageFlowPresenter().addMessagePresenter(rtmMessageViewPresenter);
            //tpc
            PayNowTpcAdapter tpcProvider = (PayNowTpcAdapter) mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10011));
            TPCMessageViewPresenter tpcViewPresenter = new TPCMessageViewPresenter(this);
            tpcProvider.addListener(tpcViewPresenter);
            mFragment.getMessageFlowPresenter().addMessagePresenter(tpcViewPresenter);

            // Product card
            ProductCardViewBinder productCardProvider = (ProductCardViewBinder) mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10003));
            ProductMessageViewPresenter productMessageViewPresenter = new ProductMessageViewPresenter(this);
            productCardProvider.addListener(productMessageViewPresenter);
            mFragment.getMessageFlowPresenter().addMessagePresenter(productMessageViewPresenter);

            //interaction
            InteractionCardRenderer interactionCardRenderer = (InteractionCardRenderer) mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10012));
            InteractionMessagePresenter interactionMessagePresenter = new InteractionMessagePresenter(this);
            interactionCardRenderer.addListener(interactionMessagePresenter);
            mFragment.getMessageFlowPresenter().addMessagePresenter(interactionMessagePresenter);

            // Runs after the input presenter is configured, because the config callback later
            // calls setExtendTools on it.
            loadExtendTool();
        }
        // Returns false for every event, including component_ready.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        MessageNotificationManager2.getInstance().addFilter(mNotificationFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        MessageNotificationManager2.getInstance().removeFilter(mNotificationFilter);
    }

    /**
     * Returns true once account type and id are both resolved. Example: a URI with targettype=1
     * and targetid=abc gives type 1 and id "abc", and the extras block is skipped. A URI without
     * targettype leaves type -1, so the extras block runs and replaces the mExt built from the
     * URI.
     */
    private boolean initBundle() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            mIdentifier = LoginUtils.getSellerIdentifier();
            // The -1 fallback passed here feeds the unresolved check below.
            mAccountType = NumberUtils.toInt(uri.getQueryParameter("targettype"), -1);
            mAccountId = uri.getQueryParameter("targetid");
            mFromCode = uri.getQueryParameter("from");
            locateMessageId = uri.getQueryParameter("locateMessageId");
            if (TextUtils.isEmpty(mFromCode)) {
                mFromCode = "1";
            }
            mExt = new HashMap<>(1);
            mExt.put("fromCode", mFromCode);
        }
        // Reached for launches without a URI, or when the URI lacks a usable target. The
        // identifier always comes from LoginUtils, not from an extra.
        if (mAccountType == -1 || TextUtils.isEmpty(mAccountId)) {
            mIdentifier = LoginUtils.getSellerIdentifier();
            mConversationModel = (ConversationDO) getIntent().getSerializableExtra("conversationDO");
            mExt = (HashMap<String, String>) getIntent().getSerializableExtra("sendMessageExt");
            if (mExt != null) {
                mFromCode = mExt.get("fromCode");
            }
            // Without a conversation, the plain extras "accountType", "accountId" and
            // "locateMessageId" are read instead.
            if (mConversationModel == null) {
                mAccountType = getIntent().getIntExtra("accountType", -1);
                mAccountId = getIntent().getStringExtra("accountId");
                locateMessageId = getIntent().getStringExtra("locateMessageId");
            } else if (mConversationModel.target != null) {
                // Integer.parseInt throws NumberFormatException for a missing or non-numeric
                // userAccountType. The exception is caught and logged, and the type stays -1, so
                // the check below rejects the launch.
                try {
                    mAccountType = Integer.parseInt(mConversationModel.target.get("userAccountType"));
                    mAccountId = mConversationModel.target.get("targetId");
                } catch (Exception e) {
                    Logger.error("Message", "SellerMessageListActivity", "parse account info error", e);
                }
            }
        }
        // Final gate for both sources. It shows a toast, finishes, and returns false so that
        // onCreate stops.
        if (mAccountType == -1 || TextUtils.isEmpty(mAccountId)) {
            Toast.makeText(this, "parameters of this account are uncompleted", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    /**
     * Builds the toolbar, and the DefaultChatInfo that the async title and star lookups use. It
     * must run after initBundle because it reads mIdentifier and mConversationModel.
     */
    private void initTitleBar(int accountType, String accountId) {
        NavToolbar.Builder builder = new NavToolbar.Builder();
        builder.setHideCustomItems(true);
        toolbar = builder.findToolbar(this, R.id.toolbar);
        defaultChatInfo = new DefaultChatInfo(accountType, accountId, 103, mIdentifier);
        if (accountType == -1 || TextUtils.isEmpty(accountId)) {
            toolbar.setTitle(R.string.message_push_all_title);
        } else {
            // The conversation title shows first when non-empty. setTitleBarCenterAction may later
            // replace it with the account nickname.
            if (mConversationModel != null && !TextUtils.isEmpty(mConversationModel.title)) {
                toolbar.setTitle(mConversationModel.title);
            } else {
                toolbar.setTitle(R.string.message_push_all_title);
            }
            setTitleBarCenterAction();
        }
        // Refreshes localConversationDo and curSessionTagStar in the background so that the
        // settings menu has current values.
        setTitleBarRighTag();
        // A single settings icon. Clicking it opens the seller settings route with request code 12
        // and passes the current star state as "1" or "0".
        List<MenuEntry> menuEntries = Arrays.asList(new MenuEntry(R.drawable.icon_chat_titlebar_setting_new, null));
        toolbar.setActionItems(menuEntries, new NavToolbar.OnMenuClickListener() {
            @Override
            public void onMenuClicked(int i) {
                ConversationDO conversationDO = null;
                if (mConversationModel != null) {
                    conversationDO = mConversationModel;
                } else {
                    conversationDO = localConversationDo;
                }

                if (conversationDO != null) {
                    Object mapParam = ChatIntentFactory.buildIntentData(accountType + "", accountId, conversationDO);
                    JSON.toJSONString(mapParam);
                }


                ARouter.getInstance().build(Uri.parse("/seller/message-setting"))
                        .withString("activity_param_key", "starConversation")
                        .withString("activity_param_value", curSessionTagStar ? "1": "0")
                        .navigation(SellerMessageListActivity.this, 12);
            }
        });
    }

    /**
     * The account lookup is submitted to TaskExecutor, and each result is applied on the UI
     * thread. On error the title becomes "Chat" and the star tag is fetched again.
     */
    private void setTitleBarCenterAction() {
        TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                defaultChatInfo.getAccountInfoRealTime(new GetResultListener<Account, Void>() {
                    @Override
                    public void onError(String error, String message, Void data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toolbar.setTitle("Chat");
                                setTitleBarRighTag();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Account data, Void data1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Example: data {"nickName":"Shop A"} sets the title "Shop A".
                                    // An empty or missing nickName keeps the current title. A
                                    // parse failure, or null account data, is caught and logged.
                                    JSONObject jsonObject = JSON.parseObject(data.getData());
                                    String nickname = jsonObject.getString("nickName");
                                    if (!TextUtils.isEmpty(nickname)) {
                                        toolbar.setTitle(nickname);
                                    }
                                } catch (Exception e) {
                                    Logger.error("Message", "SellerMessageListActivity", "parse account info error", e);
                                }
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Fetches the stored conversation in the background. On success, on the UI thread, it caches a
     * non-null result and sets the star flag from SessionTagsUtil.
     */
    private void setTitleBarRighTag() {
        TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                defaultChatInfo.getConversationDO(new GetResultListener<ConversationDO, Void>() {
                    @Override
                    public void onError(String error, String message, Void data) {
                        // On error the flag is cleared directly on the callback's thread, not
                        // through runOnUiThread.
                        curSessionTagStar = false;
                    }

                    @Override
                    public void onSuccess(ConversationDO data, Void data1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data != null) {
                                    localConversationDo = data;
                                }
                                if (SessionTagsUtil.curSessionTagStar(data)) {
                                    curSessionTagStar = true;
                                } else {
                                    curSessionTagStar = false;
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Only the exact string "1" stars the conversation. Any other value, including null, unstars
     * it. The local flag changes only after the fragment reports that the save succeeded.
     */
    private void starConversation(String star) {
        boolean tagStar = TextUtils.equals(star, "1");
        mFragment.saveConversationDo(new GetResultListener<Void, Void>() {
            @Override
            public void onError(String s, String s1, Void unused) {
                // report the failed star change
                LocalMessage message = new LocalMessage(16);
                message.setStringValue(s1);
                LocalEventBus.getInstance().dispatchEvent(message);
            }

            @Override
            public void onSuccess(Void aVoid, Void unused) {
                curSessionTagStar = tagStar;
            }
        }, tagStar);
    }

    @Override
    public void commitClickEvent(String buttonName, String arg1, Map<String, String> arg2) {
    }

    @Override
    public String getEventType() {
        return "chat_activity";
    }

    /**
     * Passes the seller account id to tracking under "_p_slr". The value is null if the account
     * was never resolved.
     */
    @Override
    public Map<String, String> getOutParam() {
        Map<String, String> outParam = new HashMap<>();
        outParam.put("_p_slr", mAccountId);
        return outParam;
    }

    @Override
    public String getPageName() {
        return "seller_single_chat";
    }

    @Override
    public String getUTPageName() {
        return getPageName();
    }

    /**
     * Example: with spm A "a", the value is "a.seller_single_chat".
     */
    @Override
    public String getSpmABValue() {
        return MsgSpmConstants.getMessageSpmA() + "." + getPageName();
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    /**
     * Removes, in place, every entry equal to the generic title string. The loop runs from the end
     * so that a removal never shifts entries it has not checked yet.
     */
    private void filterList(List<String> items) {
        if (null != items && items.size() != 0) {
            int startIndex = items.size() - 1;

            for (int i = startIndex; i >= 0; i--) {
                String title = items.get(i);
                if (TextUtils.equals(title, getString(R.string.message_push_all_title))) {
                    items.remove(i);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty list, so showQuickReplyList shows nothing. Filtering runs
     * after that check, so a list made only of filtered titles still yields a strip holding just
     * the "more" entry.
     */
    private View getQuickReplyView(List<String> items) {
        if (items == null || items.size() == 0) {
            return null;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_quick_reply_container, null, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        filterList(items);
        recyclerView.setBackgroundColor(Color.WHITE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<String> realItems = items;
        // Keeps at most three replies. Example: five items become a view of the first three plus
        // the "more" label, four chips in all.
        if (items.size() > 3) {
            realItems = items.subList(0, 3);
        }
        // realItems is either items itself or a subList view of it, so this add also writes into
        // the caller's list.
        realItems.add(getString(R.string.lazada_message_morereplies));
        QuickReplyAdapter quickReplyAdapter = new QuickReplyAdapter(this, realItems);
        int paddingHorizontal = getResources().getDimensionPixelOffset(R.dimen.quick_reyple_padding);
        recyclerView.addItemDecoration(new QuickReplySpacingDecoration(paddingHorizontal));
        recyclerView.setAdapter(quickReplyAdapter);

        // A snapshot taken after the "more" label is appended, so its last element is always that
        // label when clicks are handled.
        final List<String> finalRealItems = new ArrayList<>(realItems);

        quickReplyAdapter.setItemClickListener(new QuickReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(String text) {
                int size = finalRealItems.size();

                // the last item opens the full quick reply list
                String lastItem = finalRealItems.get(size - 1);
                // A tap on the last chip opens the full quick-reply list with request code 11,
                // whose result onActivityResult sends. Any other chip is sent right away.
                if (TextUtils.equals(lastItem, text)) {
                    Intent intent = QuickReplyListActivity.createIntent(SellerMessageListActivity.this, mIdentifier);
                        startActivityForResult(intent, 11);
                } else {
                    sendTextMessage(text);
                }
            }
        });
        return view;
    }

    /**
     * Null or empty text is ignored. Otherwise the text is placed in the input panel and sent
     * through the panel's normal send path.
     */
    private void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        mFragment.getMessagePanel().setInputText(text);
        mFragment.getMessagePanel().getInputPanel().sendInputText(this);
    }

    @Override
    public void showQuickReplyList(List<String> items) {
        View quickReplyView = getQuickReplyView(items);
        // The view is shown only when there is content and the fragment's message panel is
        // available.
        if (quickReplyView != null && mFragment.getMessagePanel() != null) {
            mFragment.getMessagePanel().showInputFloatView(quickReplyView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the fragment first, so results for the camera, album and other
        // registered codes reach its handlers.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Code 11 returns from the quick-reply list. The chosen text arrives under
        // "k_quick_reply_result" and is sent, and a null intent means nothing was chosen.
        if (requestCode == 11) {
            if (null == data) {
                return;
            }
            String content = data.getStringExtra("k_quick_reply_result");
            sendTextMessage(content);
        } else if (requestCode == 12) {
            mFragment.switchTranslationPanelVisibility();
            mFragment.refreshSellerQuickReplyStatus();
            QuickReplyManager.getInstance().fetchQuickReplies(null, false,  mIdentifier);
        }
    }

    @Override
    public void onEvent(LocalMessage localMessage) {
        if (localMessage != null) {
            switch (localMessage.getType()) {
                // show quick replies
                case 6:
                    showQuickReplyList(localMessage.getListValue());
                    break;
                // star or unstar the conversation
                case 15:
                    starConversation(localMessage.getStringValue());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches the "menuitems" config in the background. Items are turned into ExtendTools on the
     * UI thread, and only items whose version is at most 2 are kept. A config error is ignored,
     * which leaves the input presenter's tools unchanged.
     */
    private void loadExtendTool() {
        TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                ConfigDatasource datasource = DataSourceManager.getInstance().get(ConfigDatasource.class, mIdentifier);
                datasource.getConfig("menuitems", "103", "1", ConfigUtil.getCurrentCountry(), 2, new GetResultListener<ConfigModel, Object>() {
                    @Override
                    public void onSuccess(ConfigModel configModel, Object o) {
                        final List<ExtendMenuItem> items = JSON.parseArray(configModel.getContent(), ExtendMenuItem.class);

                        // A null or empty parsed list changes nothing.
                        if (items != null && items.size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    List<ExtendTool> tools = new ArrayList<>();
                                    for (ExtendMenuItem item : items) {
                                        if (item.version <= 2) {
                                            // The icon name loses its first character and gets the
                                            // "icon_font_" prefix. For example, "xcart" becomes
                                            // "icon_font_cart", which is looked up as a string
                                            // resource. getIdentifier returns 0 when no such
                                            // resource exists, and the icon text is then empty.
                                            int resId = Env.getApplication().getResources().getIdentifier("icon_font_" + item.icon.substring(1), "string", PlatformInfo.getPackageName());
                                            String text = resId > 0 ? Env.getApplication().getResources().getString(resId) : "";
                                            tools.add(new ExtendTool(item.title, text, false, 1, item.action, item.actionUrl));
                                        }
                                    }
                                    mFragment.getMessageInputPresenter().setExtendTools(tools);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String error, String message, Object o) {

                    }
                });
            }
        });
    }
}
