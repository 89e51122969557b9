/*
 * Resource ids the host gives for the chat screen's icons, message bubbles, text colours and input
 * panel entries, plus the translation screen's look inherited from TranslateUIParamsProvider.
 */
package com.taobao.message.kit.provider;

/**
 * Drawables and colours of the chat screen, as resource ids.
 */
public interface MsgUIParamsProvider extends TranslateUIParamsProvider {
    int getChatExpressionNormalIcon();

    int getChatExpressionClickedIcon();

    int getChatMoreIcon();

    int getChatSendIcon();

    int getLeftBubbleBackgroundResource();

    int getRightBubbleBackgroundResource();

    /**
     * The avatar background can vary with showType and the receiver's role.
     */
    int getDefaultAvatarBackgroundResource(boolean showType, int receiverRole);

    int getLeftTextMessageViewBackgroundResource();

    int getLeftTextMessageViewTextcolor();

    int getRightTextMessageViewBackgroundResource();

    int getRightTextMessageViewTextColor();

    int getPhotoResource();

    int getCameraResource();

    int getProductResource();

    int getOrderResource();
}
