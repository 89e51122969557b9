package im.msg.ui.kit.chatsetting;

import com.zalnotra.msg.ui.chatsetting.bean.ProfileInfo;

/** Loads the chat partner's profile and blocks or unblocks the partner for the chat settings. */
public interface ChatSettingPresenter {
    void attachView(ChatSettingView view);

    void loadProfile(ProfileInfo profileInfo);

    void addToBlacklist(String accountId, String accountType);

    void removeFromBlacklist(String accountId, String accountType);
}
