/*
 * Lists the supported languages with their codes and finds one by code.
 */
package com.taobao.message.kit.provider;

import android.text.TextUtils;

public enum  Language {

    TH("th"),EN("en"),ID("id"),VI("vi"),TW("zh-TW");
    public String code;
    Language(String code) {
        this.code = code;
    }

    /**
     * Uses TextUtils.equals, so an unmatched or null code gives null; for example "zh-TW" gives TW
     * but "zh" gives null.
     */
    public static Language valueOfCode(String code) {

        Language[] languages = Language.values();
        for (Language language : languages) {
            if (TextUtils.equals(language.getCode(), code)) {
                return language;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }
}
