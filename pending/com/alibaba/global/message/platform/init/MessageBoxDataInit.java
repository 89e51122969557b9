package com.alibaba.global.message.platform.init;

import android.app.Application;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.kit.utils.DimenUtils;
import com.taobao.message.kit.util.NetworkUtil;
import com.alibaba.global.message.platform.service.NoticeCategoryService;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.KVStoreProvider;
import com.taobao.message.kit.util.MessageLog;

public class MessageBoxDataInit {
    public static final String TAG = "MessageBoxDataInit";

    public static void init(String identifier) {
        boolean canInit = true;
        if (ConfigManager.getInstance().getEnvParamsProvider() != null) {
            Application context = ConfigManager.getInstance().getEnvParamsProvider().getApplication();
            if (context != null) {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    return;
                }
            }
        }

        MessageLog.d(TAG, "begin init identifier = "+identifier);
        ConfigurableInfoProvider configurableInfoProvider = ConfigManager.getInstance().getConfigurableInfoProvider();
        if (configurableInfoProvider != null) {
            // 开关检查
            String intervalStr = configurableInfoProvider.getOrangeConfig("messagebox_switch", "category_load_interval", "8");
            MessageLog.w(TAG, "init status == interval: " + intervalStr);
            int interval = DimenUtils.toInt(intervalStr, -1);
            if (interval < 0) {
                return;
            }
            KVStoreProvider kvStoreProvider = ConfigManager.getInstance().getKvStoreProvider();
            if (kvStoreProvider != null) {
                String lastInitTime = kvStoreProvider.getStringKV(ORANGE_KEY + identifier);
                long lastTimeMs = DimenUtils.toLong(lastInitTime, 0L);
                long currentMs = System.currentTimeMillis();
                if (currentMs - lastTimeMs < interval * 60 * 60 * 1000L) {
                    canInit = false;
                } else {
                    kvStoreProvider.addStringKV(ORANGE_KEY + identifier, String.valueOf(System.currentTimeMillis()));
                }
            }
        }
        if (canInit) {
            initImpl(identifier);
        } else {
            MessageLog.w(TAG, "init status, not load Data ");
        }
    }

    public static void initImpl(String identifier) {
        MessageLog.d(TAG, "begin load data");
        NoticeCategoryService noticeCategoryService = ContainerManager.getInstance().get(identifier, NoticeCategoryService.class);
        if (noticeCategoryService != null) {
            noticeCategoryService.loadData(true, null, null);
        }
    }
    
    public static final String NAMESPACE = "messagebox_switch";
    public static final String ORANGE_KEY = "category_load_interval";
    public static final String LOAD_INTERVAL = "8";
}
