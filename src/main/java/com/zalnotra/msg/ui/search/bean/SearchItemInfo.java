/*
 * Serializable row model for the search list, where a row is either a search hit or a load-more
 * footer, told apart by searchType. Equality and hash code both depend only on searchItemId, so
 * two rows with the same id count as one entry in hashed collections.
 */
package com.zalnotra.msg.ui.search.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SearchItemInfo implements Serializable {
    public static final int SEARCH_TYPE_IM = 1;              //从IM搜索到的结果
    public static final int SEARCH_TYPE_FOOTER = 2;          //加载更多

    public String headUrl;
    public String content;
    public String nickName;
    public String searchItemId;
    public String category;
    public int messageCount = 0;
    /**
     * Holds SEARCH_TYPE_IM or SEARCH_TYPE_FOOTER. The footer row built by the search fragment has
     * only this field set.
     */
    public int searchType;

    @Override
    public boolean equals(Object item) {
        // Two items whose ids are both null also compare equal here, which matches the hash code
        // of 0 for a null id. Any other case falls back to Object identity.
        if (item != null && item instanceof SearchItemInfo
                && TextUtils.equals(searchItemId, ((SearchItemInfo) item).getSearchItemId())) {
            return true;
        }
        return super.equals(item);
    }

    @Override
    public int hashCode() {
        return searchItemId == null ? 0 : searchItemId.hashCode();
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSearchItemId() {
        return searchItemId;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSearchItemId(String searchItemId) {
        this.searchItemId = searchItemId;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }


}
