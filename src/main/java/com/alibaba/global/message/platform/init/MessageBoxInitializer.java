/*
 * Sets up message-box support for an identifier under the class lock and tracks its state in two
 * static maps. Setup runs RippleInit first and then registers the notice services in the
 * container. start also triggers the data load from MessageBoxDataInit, which only finds its
 * service after this registration.
 */
package com.alibaba.global.message.platform.init;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.platform.service.NoticeCategoryService;
import com.alibaba.global.message.platform.service.NoticeCategoryServiceImpl;
import com.alibaba.global.message.platform.service.NoticeService;
import com.alibaba.global.message.platform.service.NoticeServiceImpl;
import com.alibaba.global.message.ripple.RippleInit;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageBoxInitializer {
    public static final String TAG = "MessageBoxInitializer";
    public static Map<String, Boolean> initingStatus = new ConcurrentHashMap<>(); // 是否正在初始化状态
    public static Map<String, Boolean> initStatus = new ConcurrentHashMap<>(); // 是否初始化成功状态

    /**
     * Skips work when the identifier is already set up or being set up. init itself has no such
     * guard.
     */
    public synchronized static void checkInit(String identifier) {
        Boolean inited = initStatus.get(identifier);
        if (inited != null && inited) {
            return;
        }
        Boolean initing = initingStatus.get(identifier);
        if (initing != null && initing) {
            return;
        }
        init(identifier);
    }

    public synchronized static void init(String identifier) {
        if (identifier != null) {
            MessageLog.d(TAG, "start identifier " + identifier);
            initingStatus.put(identifier, true);
            RippleInit.init(identifier);
            initImpl(identifier);
            // Both maps are emptied, so only the most recent identifier stays marked. An earlier
            // identifier is set up again on its next checkInit.
            initStatus.clear();
            initingStatus.clear();
            initStatus.put(identifier, true);
        }
    }

    public synchronized static void start(String identifier) {
        // Calls init directly, so setup repeats on every start. It must run before the data load
        // so that the service lookup succeeds.
        init(identifier);
        MessageBoxDataInit.init(identifier);
    }

    public static void initImpl(String identifier) {
        // 对接container层
        ContainerManager.getInstance().register(identifier, NoticeCategoryService.class, NoticeCategoryServiceImpl.class);
        ContainerManager.getInstance().register(identifier, NoticeService.class, NoticeServiceImpl.class);
    }
}
