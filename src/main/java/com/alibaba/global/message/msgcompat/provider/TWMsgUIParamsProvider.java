/*
 * Supplies the chat UI with drawable resource ids: the more-panel icon, its photo, camera, product
 * and order entries, and round default avatars chosen by receiver role. Every other getter returns
 * 0, a value Android never assigns as a resource id, so those getters supply no drawable.
 */
package com.alibaba.global.message.msgcompat.provider;

import com.taobao.message.kit.provider.MsgUIParamsProvider;
import com.taobao.tmoversea.android.R;

public class TWMsgUIParamsProvider implements MsgUIParamsProvider {
    public TWMsgUIParamsProvider() {
    }

    @Override
    public int getChatExpressionNormalIcon() {
        return 0;
    }

    @Override
    public int getChatExpressionClickedIcon() {
        return 0;
    }

    @Override
    public int getChatMoreIcon() {
        // The more-panel icon and its four entries below (photo, camera, product, order) are the
        // only getters besides the avatar that return real drawables.
        return R.drawable.im_chat_more_plus;
    }

    @Override
    public int getChatSendIcon() {
        return 0;
    }

    @Override
    public int getLeftBubbleBackgroundResource() {
        return 0;
    }

    @Override
    public int getRightBubbleBackgroundResource() {
        return 0;
    }

    @Override
    public int getDefaultAvatarBackgroundResource(boolean showType, int receiverRole) {
        // showType is ignored; a receiverRole of exactly 1 gives the buyer avatar, and any other
        // value, including 0 or a negative number, gives the seller avatar.
        return receiverRole == 1 ? R.drawable.default_avatar_buyer_tw_round : R.drawable.default_avatar_seller_tw_round;
    }

    @Override
    public int getLeftTextMessageViewBackgroundResource() {
        return 0;
    }

    @Override
    public int getLeftTextMessageViewTextcolor() {
        return 0;
    }

    @Override
    public int getRightTextMessageViewBackgroundResource() {
        return 0;
    }

    @Override
    public int getRightTextMessageViewTextColor() {
        return 0;
    }

    @Override
    public int settingActivityBottomBtnBackground() {
        return 0;
    }

    @Override
    public int getPhotoResource() {
        return R.drawable.im_chat_more_photo;
    }

    @Override
    public int getCameraResource() {
        return R.drawable.im_chat_more_camera;
    }

    @Override
    public int getProductResource() {
        return R.drawable.im_chat_more_product;
    }

    @Override
    public int getOrderResource() {
        return R.drawable.im_chat_more_order;
    }
}
