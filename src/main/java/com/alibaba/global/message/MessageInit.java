/*
 * Starts the messaging stack for the signed-in buyer and wires the app's own implementations into
 * it. `init` first hands a `DependencyProvider` to `MessageInitializer`, which supplies
 * environment, storage, logging, login, language, time and tracking services. It then registers
 * network channels and push receivers, the message hook and summary transforms, monitors, a
 * database model converter, login receivers and notification assembly. Only after that does it
 * start messaging, sync, the unread counter and notification subscription for that user. The only
 * shared mutable state is the static `loginReceiver`, which is set at registration so that
 * `unregisterLoginReceiver` can remove the same instance later.
 */
package com.alibaba.global.message;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import app.common.support.locale.language.LanguageManager;
import app.message.process.ImageSummaryTransform;
import app.message.process.OrderCardSummaryTransform;
import app.message.process.PlainTextSummaryTransform;
import app.message.process.ProductCardSummaryTransform;
import app.message.process.SendImageMessageHook;
import app.message.process.SystemNoticeSummaryTransform;
import app.message.process.TextSummaryTransform;
import app.message.util.MessageLanguageProvider;
import app.log.Logger;
import app.platform.PlatformInfo;
import app.notification.filter.TemplateTypeFilter;
import app.notification.filter.UnreadMessageFilter;
import g.n.b.a.notification.MessageNotificationManager2;
import g.n.b.a.notification.NotificationAssembler;

import com.alibaba.global.message.box.MessageBoxSDK;
import com.alibaba.global.message.category.MessageNonReadNumberManager;
import com.alibaba.global.message.component.combinepanel.MsgConfigParamProvider;
import com.alibaba.global.message.component.combinepanel.TaoExpressionProvider;
import com.alibaba.global.message.msgcompat.connection.AccsConnectionImpl;
import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.alibaba.global.message.msgcompat.connection.MtopMonitor;
import com.alibaba.global.message.msgcompat.provider.DefaulMonitorProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultConfigurableInfoProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultEnvParamsProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultIdentifierProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultLoginAdapter;
import com.alibaba.global.message.msgcompat.provider.DefaultPriviVelStoreProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultMessageUTTrackProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultUTTrackProvider;
import com.alibaba.global.message.msgcompat.provider.TWMsgUIParamsProvider;
import com.alibaba.global.message.track.MessageListTrackUtils;
import com.alibaba.global.message.track.MsgMonitorUtils;
import com.alibaba.global.message.utils.AndroidScheduler;
import com.alibaba.global.message.utils.ImageUtils;
import com.alibaba.global.message.utils.LoginUtils;
import com.alibaba.global.message.widget.MessageInitConfig;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.message.kit.network.AccsConnectionAdapter;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IConnectionReceiver;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.DefaultTimeProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.provider.IdentifierProvider;
import com.taobao.message.kit.provider.KVStoreProvider;
import com.taobao.message.kit.provider.Language;
import com.taobao.message.kit.provider.LogProvider;
import com.taobao.message.kit.provider.LoginProvider;
import com.taobao.message.kit.provider.MessageUTTrackProvider;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.provider.MsgUIParamsProvider;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.provider.TimeOutScheduleProvider;
import com.taobao.message.kit.provider.TimeProvider;
import com.taobao.message.kit.provider.UTTrackProvider;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.opensdk.UIConfigManager;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.DependencyProvider;
import com.taobao.message.platform.MessageInitializer;
import com.taobao.message.platform.MessageSummaryManager;
import com.taobao.message.platform.SendMessageHookManager;
import com.taobao.message.platform.init.MessageDataReInitHandler;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.channel.MessagePushReceiver;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.db.dbmonitor.RippleMonitor;
import com.taobao.message.ripple.listener.RippleModelConverter;
import com.taobao.message.sync.MessageSyncFacade;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageInit {
    public static final String TAG = "MessageInit";

    /**
     * Needs a non-null `messageInitConfig`, because `initConnections` reads its fields directly. A
     * failure in `MessageBoxSDK.init` is logged and the remaining steps still run; other steps are
     * not guarded.
     */
    public static void init(Context context, MessageInitConfig messageInitConfig) {
        // Single-element list holding the buyer identifier read once at start. The same value is
        // used for the log, `MessageBoxSDK`, `MessageInitializer.start` and notification
        // subscription.
        List<String> userName = new ArrayList<>();
        userName.add(LoginUtils.getBuyerIdentifier());

        Logger.log(3, "Message", TAG, "start init" + userName.get(0));
        // Anonymous provider passed to the messaging platform. Most getters build a new object on
        // every call; the environment provider is the exception and is shared.
        DependencyProvider dependencyProvider = new DependencyProvider() {

            // Created once with the provider, so every `getEnvParamsProvider` call returns this
            // same instance.
            private EnvParamsProvider defaultEnvParamsProvider = new DefaultEnvParamsProvider(PlatformInfo.getApplication());

            @Override
            public ConfigurableInfoProvider getConfigurableInfoProvider() {
                return new DefaultConfigurableInfoProvider();
            }

            @Override
            public EnvParamsProvider getEnvParamsProvider() {
                return defaultEnvParamsProvider;
            }

            @Override
            public IdentifierProvider getIdentifierProvider() {
                return new DefaultIdentifierProvider();
            }

            @Override
            public KVStoreProvider getKVStoreProvider() {
                return new SharedPreferencesUtil();
            }

            @Override
            public KVStoreProvider getPriviVelStoreProvider() {
                return new DefaultPriviVelStoreProvider();
            }

            @Override
            public LogProvider getLogAdapter() {
                // Translates the platform's numeric log levels into the app logger's levels and
                // tags every entry with "Message".
                return new LogProvider() {
                    @Override
                    public void log(int level, String module, String message) {
                        // level 2 logs at 3, levels 0 and 1 at 4, all others at 5
                        if (level == 2) {
                            Logger.log(3, "Message", module, message);
                        } else if (level != 1 && level != 0) {
                            Logger.log(5, "Message", module, message);
                        } else {
                            Logger.log(4, "Message", module, message);
                        }
                    }
                };
            }

            @Override
            public LoginProvider getLoginAdapter() {
                return new DefaultLoginAdapter();
            }

            @Override
            public MessageUTTrackProvider getMessageUTTrackProvider() {
                return new DefaultMessageUTTrackProvider();
            }

            @Override
            public MonitorProvider getMonitorProvider() {
                return new DefaulMonitorProvider();
            }

            @Override
            public MsgUIParamsProvider getMsgUIParamsProvider() {
                return new TWMsgUIParamsProvider();
            }

            @Override
            public MultiLanguageProvider getMultiLanguageProvider() {
                // Derives the language from the app's current setting on every call rather than
                // caching it.
                return new MessageLanguageProvider() {
                    @Override
                    public Language getCurrentLanguage() {
                        String language = LanguageManager.getInstance().getLanguage(context);
                        // The comparison ignores case. Only "en" maps to EN; "zh-tw" and anything
                        // else fall back to TW. For example, "EN" gives EN, while "ja" or null
                        // give TW.
                        return "zh-tw".equalsIgnoreCase(language) ? Language.TW : "en".equalsIgnoreCase(language) ? Language.EN : Language.TW;
                    }
                };
            }

            @Override
            public TimeOutScheduleProvider getTimeOutScheduleProvider() {
                // Constructor reference: each time the platform asks this provider for a
                // scheduler, a new `AndroidScheduler` is built from the arguments it passes.
                return AndroidScheduler::new;
            }

            @Override
            public TimeProvider getTimeProvider() {
                return new DefaultTimeProvider();
            }

            @Override
            public UTTrackProvider getUTTrackProvider() {
                return new DefaultUTTrackProvider();
            }
        };

        // Runs before any other messaging call, so the components set up below can use the
        // injected services.
        MessageInitializer.injectDependency(dependencyProvider, null);

        UIConfigManager.getInstance().setExpressProvider(new TaoExpressionProvider());
        UIConfigManager.getInstance().setLocalContext(context);

        // Channels and receivers are registered before the message box and sync start, so incoming
        // sync data has a handler.
        initConnections(messageInitConfig);
        try {
            MessageBoxSDK.init(userName.get(0));
        } catch (Exception e) {
            // Level 5 is the same level the log adapter above uses for severe platform messages.
            Logger.log(5, "Message", TAG, new Object[]{e});
            e.printStackTrace();
        }
        initSendMessageHook(context);
        initMonitor();
        // Registers the handler the sync layer uses when message data must be re-initialised.
        MessageSyncFacade.getInstance().registerReInitHandler(new MessageDataReInitHandler());
        // The converter is set before `MessageInitializer.start` so that models loaded from the
        // database pass through it.
        RippleManager.setRippleDatabaseModelConverter(new RippleModelConverter() {
            @Override
            public MessageModel messageModelConvert(Message input, MessageModel output) {
                // A null output model is returned as null, unchanged.
                if (output == null) {
                    return output;
                }
                if (output.getBody() != null && output.getBody().getLayoutData() != null) {
                    // Copies `cardType` only when the layout data holds an Integer. A value stored
                    // as a Long or String, such as "10004", is ignored and the model's card type
                    // stays as it was.
                    Object object = output.getBody().getLayoutData().get("cardType");
                    if (object instanceof Integer) {
                        output.setCardType((Integer)object);
                    }
                }
                return output;
            }

            @Override
            public SessionModel sessionModelConvert(Session input, SessionModel output) {
                if (output == null) {
                    return output;
                }
                // Account type and id are set only when the output model has a target; both values
                // are read from the output model's target.
                if (output.getTarget() != null) {
                    Integer accountType = ValueUtil.getInteger(output.getTarget(), "userAccountType");
                    String accountId = ValueUtil.getString(output.getTarget(), "targetId");
                    output.setTargetAccountType(accountType);
                    output.setTargetAccountId(accountId);
                }
                return output;
            }
        });
        registerLoginReceiver(context);
        injectMessageUIDenpendency(PlatformInfo.getApplication());
        // Starts messaging with the identifier list captured at the top, after all providers,
        // hooks and receivers are in place.
        MessageInitializer.start(userName);
        // Reads the buyer identifier again rather than reusing `userName`, and starts the periodic
        // sync task for that single account.
        MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().startSyncTask(java.util.Collections.singletonList(LoginUtils.getBuyerIdentifier()));
        MessageNonReadNumberManager.getInstance().init();
        MessageNotificationManager2.getInstance().subscribeEvents(userName.get(0));
        // Filters are added in order, unread first, then template type.
        MessageNotificationManager2.getInstance().addFilter(new UnreadMessageFilter());
        MessageNotificationManager2.getInstance().addFilter(new TemplateTypeFilter());
        MessageListTrackUtils.sendSystemPushTrack(context);
    }

    /**
     * Channel 1 is the Mtop request connection and channel 2 the Accs push connection. Receivers
     * are attached to the Accs adapter before it is registered.
     */
    public static void initConnections(MessageInitConfig messageInitConfig) {
        ConnectionAdapterManager.instance().registerConnection(1, new MtopConnectionImpl());
        AccsConnectionAdapter accsConnectionAdapter = new AccsConnectionImpl();
        if( messageInitConfig.syncServices != null ) {
            // Each configured sync service name gets its own `ConnectionReceiver`. When
            // `syncServices` is null, only the "agoo-receiver" push receiver is attached.
            for (String str : messageInitConfig.syncServices) {
                accsConnectionAdapter.registerReceiver(str, new ConnectionReceiver());
            }
        }
        accsConnectionAdapter.registerReceiver("agoo-receiver", new MessagePushReceiver());
        ConnectionAdapterManager.instance().registerConnection(2, accsConnectionAdapter);
    }

    /**
     * Turns raw push payloads into sync input. The constructor is private, so only `MessageInit`
     * creates instances.
     */
    public static class ConnectionReceiver implements IConnectionReceiver {

        private ConnectionReceiver() {
        }

        @Override
        public void onReceive(String targetId, Map<String, Object> data) {
            if (data != null) {
                // The payload is expected under the "data" key as bytes. It is decoded with the
                // platform default charset, and the resulting text is handed to the sync facade.
                byte[] bytes = (byte[]) data.get("data");
                String str = new String(bytes);
                MessageSyncFacade.getInstance().sync(str);
            }
        }
    }

    /**
     * Order: Mtop monitoring starts first. Then the "im"/"sync_request" metric is registered, with
     * dimensions accountType and syncDataType and measures timeCost and syncCount. Ripple and
     * message monitors start last.
     */
    public static void initMonitor() {
        MtopMonitor.init();
        List<String> dimen = new ArrayList<String >();
        dimen.add("accountType");
        dimen.add("syncDataType");
        List<String> measure = new ArrayList<String >();
        measure.add("timeCost");
        measure.add("syncCount");
        MsgMonitor.register("im", "sync_request", dimen, measure);
        RippleMonitor.init();
        MsgMonitorUtils.init();
    }

    public static void initSendMessageHook(Context context) {
        // The hook manager is a fresh local instance, and the image hook is registered under type
        // 3.
        SendMessageHookManager sendMessageHookManager = new SendMessageHookManager();
        sendMessageHookManager.registerMessageHook(3, new SendImageMessageHook());
        // Each message type key is paired with the transform that builds its summary text: 1 plain
        // text, 2 system notice, 4 text, 3 image, 10004 order card, 10003 product card. All
        // transforms receive the same context.
        MessageSummaryManager.registerMessageSummaryTransform(1, new PlainTextSummaryTransform( context));
        MessageSummaryManager.registerMessageSummaryTransform(2, new SystemNoticeSummaryTransform( context));
        MessageSummaryManager.registerMessageSummaryTransform(4, new TextSummaryTransform( context));
        MessageSummaryManager.registerMessageSummaryTransform(3, new ImageSummaryTransform( context));
        MessageSummaryManager.registerMessageSummaryTransform(10004, new OrderCardSummaryTransform( context));
        MessageSummaryManager.registerMessageSummaryTransform(10003, new ProductCardSummaryTransform( context));
    }

    /**
     * Sets the config parameter provider and replaces the notification manager's assembler. It
     * then runs `MessageComponentInit.init()`.
     */
    public static void injectMessageUIDenpendency(final Application application) {
        ConfigManager.getInstance().setConfigParamProvider(new MsgConfigParamProvider());
        MessageNotificationManager2.getInstance().assembler = new NotificationAssembler() {

            @Override
            public void assembleSmallAndLargeIcon(NotificationCompat.Builder notification) {
                try {
                    // Devices below Lollipop get the coloured small icon; newer ones get the white
                    // variant.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        notification.setSmallIcon(R.drawable.ic_message_notification);
                    } else {
                        notification.setSmallIcon(R.drawable.ic_message_notification_white);
                    }
                    // The large icon is the application icon converted to a bitmap. It is skipped
                    // when conversion returns null, and any error is caught, so icon problems
                    // never stop the notification from being built.
                    Bitmap bitmap = ImageUtils.drawableToBitmap(ImageUtils.getApplicationIcon(application));
                    if (bitmap != null) {
                        notification.setLargeIcon(bitmap);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }

            @Override
            public void assembleSound(Notification notification) {
                // Uses OR so flags already set in `defaults` are kept, while default sound and
                // vibration are added.
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }

        };
        MessageComponentInit.init();
    }

    /**
     * Holds the registered receiver so `unregisterLoginReceiver` can pass the same instance. It
     * stays null until `registerLoginReceiver` runs.
     */
    public static LazLoginReceiver loginReceiver;

    public static void registerLoginReceiver(Context context) {
        // Each call replaces the stored receiver with a new one, which is then registered with
        // both the login helper and the local broadcast manager.
        loginReceiver = new LazLoginReceiver();
        LoginBroadcastHelper.registerLoginReceiver(context, loginReceiver);
        // The seller account's info comes after the sign-in (the account's seller centre sync).
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver,
                new android.content.IntentFilter(LazLoginReceiver.SELLER_CHANGED));
    }

    public static void unregisterLoginReceiver(Context context) {
        // Removes the stored receiver from the login helper's registration. If
        // `registerLoginReceiver` never ran, the value passed is null.
        LoginBroadcastHelper.unregisterLoginReceiver(context, loginReceiver);
    }


}
