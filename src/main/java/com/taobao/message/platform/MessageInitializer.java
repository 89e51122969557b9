/*
 * Sets up the messaging SDK for each logged-in account. For every account it registers event
 * channels, managers and data sources in the Module and DataSourceManager registries, then
 * prepares, configures and starts the tree engine and marks the account as initialized. The static
 * maps initStatus and initListener, both guarded by lock, link start with the checkMessageDataInit
 * overloads: a caller that asks before an account is ready has its listener queued, and start
 * notifies and drops those listeners once the engine runs. injectDependency fills ConfigManager
 * with adapters, and its two-argument form also keeps the external provider that start calls after
 * the account loop.
 */
package com.taobao.message.platform;

import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.ModuleEntry;
import com.taobao.message.msgboxtree.debug.DatabaseDump;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.platform.eventlistener.MessageDataSourceEventListener;
import com.taobao.message.platform.eventlistener.NodeEventChannelSupport;
import com.taobao.message.platform.eventlistener.NodeEventListenerManager;
import com.taobao.message.platform.eventlistener.PlatformEventListenerManager;
import com.taobao.message.platform.eventlistener.SessionDataSourceEventListener;
import com.taobao.message.platform.eventlistener.forward.MessageChangedTypeNewOnlyCodeForward;
import com.taobao.message.platform.eventlistener.forward.NodeChangedTypeUpdateForward;
import com.taobao.message.platform.init.MessageDataInit;
import com.taobao.message.platform.manager.ChatManager;
import com.taobao.message.platform.manager.impl.ChatManagerImpl;
import com.taobao.message.profile.datasource.AccountDatasource;
import com.taobao.message.profile.datasource.impl.AccountDatasourceImpl;
import com.taobao.message.profile.remote.ProfileRemoteInterface;
import com.taobao.message.profile.remote.impl.ProfileRemoteImpl;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.sync.sdk.pushandpull.AccsDataBlockingQueue;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * sdk初始化对象，负责sdk初始化逻辑
 *
 */
public final class MessageInitializer {
    /**
     * init enable tag
     */
    public static Map<String, Boolean> initStatus = new ConcurrentHashMap<>();
    /**
     * Makes the status check plus listener queuing atomic against the status set plus listener
     * notification, so a listener cannot be added just after the list was drained and then never
     * be called.
     */
    public static final Object lock = new Object();
    /**
     * Listeners are held through SoftReference, so this map alone does not keep them alive;
     * cleared referents are skipped when start notifies.
     */
    public static Map<String, List<SoftReference<MessageInitListener>>> initListener
            = new ConcurrentHashMap<>();
    public static final String TAG = "IM_MessageInitializer";
    /**
     * Set only by the two-argument injectDependency when its second argument is non-null; while
     * null, start skips the external init step.
     */
    public static PlatformExternalProvider mPlatformExternalProvider;

    /**
     * Called on the thread running start, while lock is held, and at most once per queued
     * registration.
     */
    public interface MessageInitListener {
        void onInitSuccess();
    }

    /**
     * 初始化sdk
     *
     * @param accounts 当前登录账户
     */
    public static boolean start(List<String> accounts) {
        /*
         * 初始化step don't change:
         * 1.build ripple      DataSource init
         * 2.build engine      Repository && conf && ListenerProvider init
         * 4.get events        Domain init
         */
        long time = System.currentTimeMillis();
        // With a null list this logs 0 and skips the loop, but external init and timing still run
        // and true is still returned.
        MessageLog.d("EventChannelSupport","开始初始化..." + (accounts != null ? accounts.size() : 0));
        if (accounts != null) {
            for (String account : accounts) {
                MessageLog.d("EventChannelSupport","当前的账号：..." +account);
                // The event channel and its two forwarders are created only on the first start for
                // an account, so calling start again does not add duplicate forwarders.
                if (Module.getInstance().get(EventChannelSupport.class, account) == null) {
                    PlatformEventListenerManager platformEventListenerManager = new PlatformEventListenerManager();
                    Module.getInstance().register(EventChannelSupport.class, account, platformEventListenerManager);
                    // Message code update event forward
                    platformEventListenerManager.addEventListener(new MessageChangedTypeNewOnlyCodeForward(account));
                    // Node type update event forward
                    platformEventListenerManager.addEventListener(new NodeChangedTypeUpdateForward(account));
                }
                EventChannelSupport eventChannelSupport = Module.getInstance().get(EventChannelSupport.class, account);
                if (eventChannelSupport != null){
                    MessageLog.d("EventChannelSupport", "MessageInitializer-EventChannelSupport hashCode: " + eventChannelSupport.hashCode() + "mIdentifier: " + account);
                }

                // Unlike the event channel, the ChatManager and the queue are registered anew on
                // every call.
                Module.getInstance().register(ChatManager.class, account, new ChatManagerImpl());

                Module.getInstance().register(AccsDataBlockingQueue.class,account,new AccsDataBlockingQueue(account));


                // Must come before the MessageDatasource and SessionDatasource lookups below,
                // which are dereferenced without a null check.
                RippleManager.init(account);
                // register account source
                DataSourceManager.getInstance().register(AccountDatasource.class, account,
                        new AccountDatasourceImpl(account));
                // register new profile application remote interface
                DataSourceManager.getInstance().register(ProfileRemoteInterface.class, account, new ProfileRemoteImpl(account));
                // 注册 eventListener
                DataSourceManager.getInstance().get(MessageDatasource.class, account).addEventListener(new MessageDataSourceEventListener(account));
                DataSourceManager.getInstance().get(SessionDatasource.class, account).addEventListener(new SessionDataSourceEventListener(account));
                //engine
                ModuleEntry.prepare(account);
                // The repositories and the TreeEngine are read from Module after
                // ModuleEntry.prepare, and the engine is configured before ModuleEntry.start; this
                // matches the step order stated above.
                DefaultConfigHelper configHelper = new DefaultConfigHelper(
                        Module.getInstance().get(MessageRepository.class, account),
                        Module.getInstance().get(SessionRepository.class, account),
                        Module.getInstance().get(NodeRepository.class, account),
                        account);
                configHelper.config(Module.getInstance().get(TreeEngine.class, account));
                ModuleEntry.start(account);

                TreeEngine engine = Module.getInstance().get(TreeEngine.class, account);
                // The engine is fetched again after start and getTree is called on it without a
                // null check.
                NodeEventListenerManager nodeEventListenerManager = new NodeEventListenerManager(engine.getTree());
                Module.getInstance().register(NodeEventChannelSupport.class, account, nodeEventListenerManager);

                // Status is set to true before the listener list is read. A concurrent
                // checkMessageDataInit either sees true and queues nothing, or queued earlier and
                // is notified here. Removing the list afterwards keeps a listener from firing
                // twice.
                synchronized (lock) {
                    MessageLog.d(TAG, "MessageDataInit finish", account);
                    initStatus.put(account, true);
                    List<SoftReference<MessageInitListener>> listener = initListener.get(account);
                    if (listener != null && listener.size() > 0) {
                        for (SoftReference<MessageInitListener> messageInitListenerSoftReference : listener) {
                            MessageInitListener listenerReference = messageInitListenerSoftReference.get();
                            if (listenerReference != null) {
                                listenerReference.onInitSuccess();
                            }
                        }
                    }
                    initListener.remove(account);
                }
                // 初始化消息域管理，保证消息加载在初始化前面,
                MessageDataInit.init(account,true,true);

                // Debug builds also package and upload each account's database after init.
                if(Env.isDebug()){
                    new DatabaseDump().packAndUpload(account);
                }
            }
        }
        if(mPlatformExternalProvider != null){
            mPlatformExternalProvider.initExternal();
        }
        // Measures the elapsed time over all accounts together, external init included.
        ImMonitorTrackUtil.trackIMSdkInit(System.currentTimeMillis() - time);
        return true;
    }

    /**
     * 重置sdk
     *
     * @param accounts 需要重置的账号列表
     */
    public static boolean reset(List<String> accounts) {
        return true;
    }

    /**
     * inject adaptor provider
     */
    public static void injectDependency(DependencyProvider provider) {
        // Each getter result of provider is copied into the ConfigManager singleton, so provider
        // must be non-null.
        ConfigManager.getInstance().setEnvParamsProvider(provider.getEnvParamsProvider());
        MessageLog.d(TAG, "injectDependency provider.getEnvParamsProvider()" + provider.getEnvParamsProvider());
        ConfigManager.getInstance().setLogAdapter(provider.getLogAdapter());
        ConfigManager.getInstance().setLoginAdapter(provider.getLoginAdapter());
        ConfigManager.getInstance().setTimeProvider(provider.getTimeProvider());
        ConfigManager.getInstance().setKvStoreProvider(provider.getKVStoreProvider());
        ConfigManager.getInstance().setConfigurableInfoProvider(provider.getConfigurableInfoProvider());
        ConfigManager.getInstance().setMultiLanguageProvider(provider.getMultiLanguageProvider());
        ConfigManager.getInstance().setMonitorAdapter(provider.getMonitorProvider());
        ConfigManager.getInstance().setMessageUTTrackProvider(provider.getMessageUTTrackProvider());
        ConfigManager.getInstance().setPriviVelStoreProvider(provider.getPriviVelStoreProvider());
        ConfigManager.getInstance().setMsgUIParamsProvider(provider.getMsgUIParamsProvider());
        ConfigManager.getInstance().setUtTrackProvider(provider.getUTTrackProvider());
    }

    /**
     * Returns false without running MessageDataInit while the account has no true entry in
     * initStatus; a missing entry gives null, which the check below handles. Otherwise it returns
     * the result of MessageDataInit.init.
     */
    public static boolean checkMessageDataInit(String accountId) {
        Boolean ret = false;
        synchronized (lock) {
             ret = initStatus.get(accountId);
        }
        if (ret != null && ret) {
            return MessageDataInit.init(accountId);
        }
        return false;
    }

    /**
     * If called before start marks the account, the listener is queued and false is returned;
     * start later calls onInitSuccess. If the account is already ready, the listener is neither
     * stored nor called, and the result of MessageDataInit.init is returned.
     */
    public static boolean checkMessageDataInit(String accountId, MessageInitListener listener) {
        boolean ret = false;
        MessageLog.d(TAG, "checkMessageDataInit:", accountId);
        Boolean success;
        synchronized (lock) {
            success = initStatus.get(accountId);
            if (success == null || !success) {
                List<SoftReference<MessageInitListener>> listeners = initListener.get(accountId);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    initListener.put(accountId, listeners);
                }
                // The ArrayList itself is not synchronized; it is only touched while lock is held,
                // here and in start.
                listeners.add(new SoftReference<MessageInitListener>(listener));
            }
        }
        if (success != null && success) {
            ret = MessageDataInit.init(accountId);
        }
        MessageLog.d(TAG, "checkMessageDataInit:", accountId, " result:", ret);
        return ret;
    }


    /**
     * Same gate as the one-argument overload, but forwards isForce to MessageDataInit.init with
     * false as the third argument.
     */
    public static boolean checkMessageDataInit(String accountId, boolean isForce) {
        Boolean ret = false;
        synchronized (lock) {
            ret = initStatus.get(accountId);
        }
        if (ret != null && ret) {
            return MessageDataInit.init(accountId, isForce, false);
        }
        return false;
    }

    /**
     * pre load session
     */
    public static void preLoadSession(String identify){
        // Asks the engine for a first page of new entries under the IM node, sized by
        // Env.pageSize.
        MessageLog.d(TAG, "pre load session:", identify);
        TreeEngine engine = Module.getInstance().get(TreeEngine.class, identify);
        // Returns silently if start has not registered an engine for this identifier.
        if (engine == null) {
            return;
        }
        ListData listData = new ListData();
        listData.setCursor(-1L);
        listData.setFetchType(FetchType.FetchTypeNew);
        listData.setPageSize(Env.pageSize());
        listData.setPagingMode(0);
        // 100004: list task
        engine.execute(Task.obtain(100004, NodeConstant.IM_NODE_CODE, listData), null,
                CallContext.obtain(identify));

    }

    /**
     * 扩展初始化需要使用
     * inject adaptor provider
     */
    public static void injectDependency(DependencyProvider provider, ModuleExtendProvider platformExternalProvider) {
        // Applies the plain injection first, so ConfigManager is filled even when the extension
        // provider is null.
        injectDependency(provider);
        if (platformExternalProvider != null) {
            mPlatformExternalProvider =  platformExternalProvider.getPlatformExternalProvider();
        }
    }

}
