package com.taobao.message.kit.provider;

/**
 * Look of the translation settings screen.
 */
public interface TranslateUIParamsProvider {
    int settingActivityBottomBtnBackground();
}
