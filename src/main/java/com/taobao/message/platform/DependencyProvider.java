/*
 * Lists the services a host supplies to the message library; the host implements every getter
 * except the identifier and time-out providers, which return null unless overridden.
 */
package com.taobao.message.platform;

import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.provider.IdentifierProvider;
import com.taobao.message.kit.provider.KVStoreProvider;
import com.taobao.message.kit.provider.LogProvider;
import com.taobao.message.kit.provider.LoginProvider;
import com.taobao.message.kit.provider.MessageUTTrackProvider;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.provider.MsgUIParamsProvider;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.provider.TimeOutScheduleProvider;
import com.taobao.message.kit.provider.TimeProvider;
import com.taobao.message.kit.provider.UTTrackProvider;

/**
 * What the host gives the message library: environment, sign-in, storage, logging, tracking and
 * language. The identifier and time-out providers are optional.
 */
public interface DependencyProvider {
    ConfigurableInfoProvider getConfigurableInfoProvider();

    EnvParamsProvider getEnvParamsProvider();

    KVStoreProvider getKVStoreProvider();

    LogProvider getLogAdapter();

    LoginProvider getLoginAdapter();

    MessageUTTrackProvider getMessageUTTrackProvider();

    MonitorProvider getMonitorProvider();

    MsgUIParamsProvider getMsgUIParamsProvider();

    MultiLanguageProvider getMultiLanguageProvider();

    /**
     * A second KVStoreProvider, kept apart from the one getKVStoreProvider returns.
     */
    KVStoreProvider getPriviVelStoreProvider();

    TimeProvider getTimeProvider();

    UTTrackProvider getUTTrackProvider();

    /**
     * Null by default, so a host that does not override this supplies no identifier provider.
     */
    default IdentifierProvider getIdentifierProvider() {
        return null;
    }

    /**
     * Null by default as well; a host supplies a time-out scheduler only by overriding this.
     */
    default TimeOutScheduleProvider getTimeOutScheduleProvider() {
        return null;
    }
}
