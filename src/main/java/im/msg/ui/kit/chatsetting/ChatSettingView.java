package im.msg.ui.kit.chatsetting;

import com.zalnotra.msg.ui.chatsetting.bean.ProfileInfo;

/** What the chat settings presenter tells its screen: the loaded profile and the block state. */
public interface ChatSettingView {
    void refreshView(ProfileInfo profileInfo);

    void onUserBlack(boolean isBlack);
}
