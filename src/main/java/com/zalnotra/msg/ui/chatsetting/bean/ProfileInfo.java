package com.zalnotra.msg.ui.chatsetting.bean;

/**
 * The chat partner's profile as the chat settings show it: name, picture, membership, country
 * (with its flag's drawable, 0 for none) and whether the user has blocked this partner.
 */
public class ProfileInfo {
    public String userId;
    public String profileName;
    public String profileIcon;
    public String profileMemberIcon;
    public String profileMemberContent;
    public String profileCountry;
    public int profileFlag;
    public boolean blocked;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProfileIcon() {
        return profileIcon;
    }

    public String getProfileMemberIcon() {
        return profileMemberIcon;
    }

    public String getProfileMemberContent() {
        return profileMemberContent;
    }

    public String getProfileCountry() {
        return profileCountry;
    }

    public int getProfileFlag() {
        return profileFlag;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
