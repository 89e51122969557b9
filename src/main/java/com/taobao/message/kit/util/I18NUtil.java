package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.Language;
import com.taobao.message.kit.provider.MultiLanguageProvider;

/**
 * The language of the message texts, from the host's MultiLanguageProvider (English while none
 * is set).
 */
public class I18NUtil {
    public static Language getCurrentLanguage() {
        MultiLanguageProvider provider = ConfigManager.getInstance().getMultiLanguageProvider();
        Language language = provider == null ? null : provider.getCurrentLanguage();
        return language == null ? Language.EN : language;
    }
}
