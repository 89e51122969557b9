/*
 * Serializable data holder for a single emoji or sticker, whose getters and setters simply mirror
 * the public fields. ExpressionTab groups these entries into lists, and ExpressionManagerUtil
 * finds an entry by comparing its key with a lookup key.
 */
package com.taobao.message.opensdk.expression.beans;

import java.io.Serializable;

/**
 * <p>
 * Des: emoji  and sticker bean
 */
public class ExpressionInfo implements Serializable
{
    /**
     * Lookup key matched with equals by ExpressionManagerUtil, so it must be non-null for every
     * entry inside a tab that gets searched.
     */
    public String key;//键

    public String emoticonId;//表情ID
    public String name;//描述
    public String imgUrl;//图片链接
    public String smallImgUrl;//小图链接
    public String packId;//表情包Id
    /**
     * Local drawable resource id; it stays 0 when never set.
     */
    public int localDrawableId;

    public String getEmoticonId() {
        return emoticonId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getKey() {
        return key;
    }

    public int getLocalDrawableId() {
        return localDrawableId;
    }

    public String getName() {
        return name;
    }

    public String getPackId() {
        return packId;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setEmoticonId(String emoticonId) {
        this.emoticonId = emoticonId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocalDrawableId(int localDrawableId) {
        this.localDrawableId = localDrawableId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }
}
