/*
 * Mutable holder for a notice-category request: channel, user, language and a force-refresh flag,
 * exposed both as public fields and through getters and setters.
 */
package com.alibaba.global.message.ripple.task.notice.param;

public class NoticeCategoryRequestData  {

    /**
     * Defaults to false, and the three strings to null, until a setter or direct field write
     * changes them.
     */
    public boolean forceRefresh;
    public String channelId;
    public String userId;
    public String language;

    public String getChannelId() {
        return channelId;
    }

    public String getLanguage() {
        return language;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
