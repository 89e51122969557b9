/*
 * Supplies the messaging platform's dependencies before it starts. init builds an anonymous
 * DependencyProvider that provides config, environment, key-value storage, logging, login,
 * tracking, monitoring, UI, language, time and a second store, and injects it. It then sets the
 * local locale from getUserLocale and installs the config-parameter and notification-data
 * providers. getUserLocale combines the country code and the app language, with Traditional
 * Chinese as the default.
 */
package com.alibaba.global.message;

import android.content.Context;
import android.text.TextUtils;

import app.common.support.locale.language.LanguageManager;
import app.message.util.MessageLanguageProvider;
import app.platform.PlatformInfo;

import com.alibaba.global.message.component.combinepanel.MsgConfigParamProvider;
import com.alibaba.global.message.msgcompat.provider.DefaulMonitorProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultConfigurableInfoProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultEnvParamsProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultLoginAdapter;
import com.alibaba.global.message.msgcompat.provider.DefaultMessageNotificationDataProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultMessageUTTrackProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultPriviVelStoreProvider;
import com.alibaba.global.message.msgcompat.provider.DefaultUTTrackProvider;
import com.alibaba.global.message.msgcompat.provider.TWMsgUIParamsProvider;
import com.alibaba.global.message.ui.notification.MessageNotificationManager;
import com.alibaba.global.message.utils.CountryCodeUtils;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.DefaultTimeProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.provider.KVStoreProvider;
import com.taobao.message.kit.provider.Language;
import com.taobao.message.kit.provider.LogProvider;
import com.taobao.message.kit.provider.LoginProvider;
import com.taobao.message.kit.provider.MessageUTTrackProvider;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.provider.MsgUIParamsProvider;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.provider.TimeProvider;
import com.taobao.message.kit.provider.UTTrackProvider;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.platform.DependencyProvider;
import com.taobao.message.platform.MessageInitializer;

import app.log.Logger;

import java.util.Locale;

public class MessagePreInit {
    /**
     * Falls back to Traditional Chinese when either the country code or the app language is empty.
     * Otherwise the app language and the country code together form the locale.
     */
    public static Locale getUserLocale() {
        String countryCode = CountryCodeUtils.getCountryCode();
        // An empty or null country code returns here, before the app language is read at all.
        if (TextUtils.isEmpty(countryCode)) {
            // 默认使用语言 "zh_TW"
            return Locale.TRADITIONAL_CHINESE;
        }
        String currentLanguage = LanguageManager.getInstance().getLanguage(PlatformInfo.getApplication());
        if (TextUtils.isEmpty(currentLanguage)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        // The language part of the app language (e.g. "zh" from "zh-tw") is the language, and the
        // country code is the country.
        return new Locale(currentLanguage.split("[-_]")[0], countryCode);
    }

    public static void init(Context context, Object arg) {
        // One environment provider is built up front and returned on every getEnvParamsProvider
        // call. The other getters below build a new object on each call.
        final DefaultEnvParamsProvider provider = new DefaultEnvParamsProvider(PlatformInfo.getApplication());
        DependencyProvider dependencyProvider = new DependencyProvider() {
            @Override
            public ConfigurableInfoProvider getConfigurableInfoProvider() {
                return new DefaultConfigurableInfoProvider();
            }

            @Override
            public EnvParamsProvider getEnvParamsProvider() {
                return provider;
            }

            @Override
            public KVStoreProvider getKVStoreProvider() {
                return new SharedPreferencesUtil();
            }

            @Override
            public LogProvider getLogAdapter() {
                // Maps the platform's numeric levels onto the app logger under the "Message"
                // module: 2 goes to error, 1 and 0 go to info, and every other value, including
                // negatives and anything above 2, goes to verbose.
                return new LogProvider() {
                    @Override
                    public void log(int level, String tag, String msg) {
                        if (level == 2) {
                            Logger.error("Message", tag, msg);
                        } else if (level == 1 || level == 0) {
                            Logger.info("Message", tag, msg);
                        } else {
                            Logger.verbose("Message", tag, msg);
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
                return new MessageLanguageProvider() {
                    @Override
                    public Language getCurrentLanguage() {
                        // Reads the language through the Context passed to init, which the
                        // anonymous class captures, rather than through the application object
                        // used elsewhere in this file.
                        String curLanguage = LanguageManager.getInstance().getLanguage(context);
                        // The match ignores case, so "ZH-TW" also gives TW. Only "en" yields EN,
                        // and any other value, including null, falls through to TW.
                        if ("zh-tw".equalsIgnoreCase(curLanguage)) {
                            return Language.TW;
                        } else if ("en".equalsIgnoreCase(curLanguage)) {
                            return Language.EN;
                        }
                        return Language.TW;
                    }
                };
            }

            @Override
            public KVStoreProvider getPriviVelStoreProvider() {
                return new DefaultPriviVelStoreProvider();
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

        // The provider is injected with a null second argument before the locale and the two
        // providers below are set on their singletons.
        MessageInitializer.injectDependency(dependencyProvider, null);
        // The locale is computed once here, so a later change of language or country does not
        // reach ConfigManager unless this runs again.
        ConfigManager.getInstance().setLocalLanguage(getUserLocale());

        ConfigManager.getInstance().setConfigParamProvider(new MsgConfigParamProvider());
        // Registers the data provider the notification manager uses when it builds message
        // notifications.
        MessageNotificationManager.getInstance().setMessageNotificationDataProvider(new DefaultMessageNotificationDataProvider());
    }
}
