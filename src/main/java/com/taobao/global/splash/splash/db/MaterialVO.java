/*
 * Serializable record for one splash material, holding server-sent display settings plus locally
 * kept fields such as region, language, retry count, sync flag and last show time. Plain getters
 * and setters expose the fields. getDuration supplies a default when none was set, and toString
 * prints server and local fields in two groups.
 */
package com.taobao.global.splash.splash.db;

import lib.app.modules.splash.core.remote.model.ExtendInfo;

import java.io.Serializable;

public class MaterialVO implements Serializable {

    public static final long serialVersionUID = 2779015452599643860L;

    /**
     * Values for materialType; the converter copies the server's type number unchanged, so other
     * numbers can also appear.
     */
    public static final int MATERIAL_TYPE_SPLASH_IMAGE = 1;
    public static final int MATERIAL_TYPE_SPLASH_GIF = 2;
    public static final int MATERIAL_TYPE_SPLASH_VIDEO = 3;
    public static final int MATERIAL_TYPE_OTHER_VIDEO = 4;

    /**
     * Fallback display time in milliseconds, applied by getDuration when duration is zero.
     */
    public static final long DURATION_DEFAULT = 3000L;

    /**
     * Together with regionId and language, forms the key the inspector uses to match a server
     * material to a cached one; the list wrapper's update and delete match on this id alone.
     */
    public String materialId;
    public int materialType;

    /**
     * Filled from the device's current country when converted from server data, so the same id
     * fetched under another locale counts as a different material.
     */
    public String regionId;

    public String language;

    public boolean isMobilePreload;

    public boolean isHotStartShow;

    public boolean isColdStartShow;

    public String action;

    public Object resourceData;


    public long duration; // 启动页展示时长，默认3s

    public long startTime;

    public long expireTime;

    public long showInterval;

    public String resourceConfig;
    public String resourceLocal;
    public String resourceUrl;
    public String resourceUrlEn;

    /**
     * Compared with the cached copy's signature; a different value marks the material as changed
     * on the next sync.
     */
    public String signature;

    public int retryCount;

    /**
     * A cached material counts as unchanged only when this is true and its signature matches the
     * server's.
     */
    public boolean isSynced;

    /**
     * Kept across server refreshes: the inspector copies it from the cached copy, and the list
     * wrapper keeps a positive stored value when the incoming one is zero or below.
     */
    public long lastShowTime;


    public ExtendInfo extendInfo;

    public String getAction() {
        return action;
    }

    /**
     * Writes the default back into the field when it is zero, so later direct reads also see 3000;
     * negative values are returned unchanged.
     */
    public long getDuration() {
        if (0 == duration) {
            duration = DURATION_DEFAULT;
        }
        return duration;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public String getLanguage() {
        return language;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public String getMaterialId() {
        return materialId;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getResourceConfig() {
        return resourceConfig;
    }

    public Object getResourceData() {
        return resourceData;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getResourceUrlEn() {
        return resourceUrlEn;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getShowInterval() {
        return showInterval;
    }

    public String getSignature() {
        return signature;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isColdStartShow() {
        return isColdStartShow;
    }

    public boolean isHotStartShow() {
        return isHotStartShow;
    }

    public boolean isMobilePreload() {
        return isMobilePreload;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setColdStartShow(boolean coldStartShow) {
        isColdStartShow = coldStartShow;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setHotStartShow(boolean hotStartShow) {
        isHotStartShow = hotStartShow;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setMobilePreload(boolean mobilePreload) {
        isMobilePreload = mobilePreload;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setResourceConfig(String resourceConfig) {
        this.resourceConfig = resourceConfig;
    }

    public void setResourceData(Object resourceData) {
        this.resourceData = resourceData;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setResourceUrlEn(String resourceUrlEn) {
        this.resourceUrlEn = resourceUrlEn;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setShowInterval(long showInterval) {
        this.showInterval = showInterval;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    @Override
    public String toString() {
        // Starts with the default Object text, then lists server-derived fields before the locally
        // kept ones. Duration is printed raw, so an unset value shows as 0. resourceUrlEn,
        // resourceLocal, resourceConfig, extendInfo and resourceData are left out.
        return super.toString() + " [ materialId:" + materialId + ", materialType:" + materialType +
               ", duration:" + duration + ", startTime:" + startTime + ", expireTime:" +
               expireTime + ", showInterval:" + showInterval + ", resourceUrl:" + resourceUrl +
               ", action:" + action + ", isColdStartShow:" + isColdStartShow + ", isHotStartShow:" +
               isHotStartShow + ", isMobilePreload:" + isMobilePreload + ", signature:" +
               signature + "], local fields [ language: " + language + ", regionId:" + regionId +
               ", retryCount:" + retryCount + ", isSynced:" + isSynced + ", lastShowTime:" +
               lastShowTime + "]";
    }
}
