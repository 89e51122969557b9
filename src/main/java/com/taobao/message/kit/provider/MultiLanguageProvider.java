package com.taobao.message.kit.provider;

/**
 * The language the message texts are shown in.
 */
public interface MultiLanguageProvider {
    Language getCurrentLanguage();

    String getCurLanguageCode();

    String getString(String key, String defaultValue);
}
