/*
 * Mutable holder for a search's state: in-shop flag, scope, tab, source, suggestion, and a raw
 * JSON parameter string from which url_key and shopId are derived. SapRouter reads isInShop,
 * getTab and getRawParams to build result URLs.
 */
package sap.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;

public class SearchParams2 {

    public boolean inShop = false;
    public String extra = "";
    public String scope = "";
    public String suggestion;
    public String from;
    public String urlKey;
    public String shopId;
    public String tab;
    public String rawParams;
    /** The business the door searches for (the redmart door sets "redmart"). */
    public String bizName;

    public String getRawParams() {
        return rawParams;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getExtra() {
        return extra;
    }

    public String getFrom() {
        return from;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public String getTab() {
        return tab;
    }

    public String getScope() {
        return scope;
    }

    /** The name the search's performance records go under: in-shop searches apart from the others. */
    public String getTrackingName() {
        return inShop ? "InShopSearch" : "Search";
    }

    public boolean isInShop() {
        return inShop;
    }

    /**
     * Keeps the raw string and derives urlKey and shopId from it:
     * '{"url_key":"abc","shopId":"42"}' gives urlKey "abc" and shopId "42", missing keys give
     * null, empty input clears both, and a parse failure leaves both as they were.
     */
    public void setRawParams(String rawParams) {
        this.rawParams = rawParams;

        if (TextUtils.isEmpty(rawParams)) {
            shopId = null;
            urlKey = null;
        } else {

            try {
                JSONObject json = JSON.parseObject(rawParams);
                urlKey = json.getString("url_key");
                shopId = json.getString("shopId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setInShop(boolean inShop) {
        this.inShop = inShop;
        // Scope becomes "shop" on every call, whatever the flag.
        scope = "shop";
    }

    public void setExtra(String extra) {
        // Null is stored as an empty string.
        this.extra = extra == null ? "" : extra;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }
}
