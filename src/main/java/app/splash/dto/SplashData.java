/*
 * JSON model for one splash campaign, read and written by fastjson through the JSONField key
 * names. It bundles timing, launch-type flags, image URLs, a signature, a preload flag and nested
 * checksums.
 */
package app.splash.dto;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Only imageUrl and imageUrlEn differ from their JSON keys imgUrl and imgUrlEn. Renaming a Java
 * field is harmless, but changing a JSONField name breaks parsing.
 */
public class SplashData {
    /**
     * 活动开始时间
     */
    @JSONField(name = "startTime")
    public long startTime;

    /**
     * 活动结束时间
     */
    @JSONField(name = "endTime")
    public long endTime;

    /**
     * 闪屏类型
     */
    @JSONField(name = "type")
    public int type;

    /**
     * 展示的时间
     */
    @JSONField(name = "duration")
    public long duration;

    /**
     * 展示的间隔
     */
    @JSONField(name = "interval")
    public int interval;

    /**
     * 图片地址
     */
    @JSONField(name = "imgUrl")
    public String imageUrl;

    /**
     * 英文图片地址
     */
    @JSONField(name = "imgUrlEn")
    public String imageUrlEn;

    /**
     * 签名
     */
    @JSONField(name = "signature")
    public String signature;

    @JSONField(name = "location")
    public String location;

    /**
     * 是否冷启动展示
     */
    @JSONField(name = "coldStartShow")
    public boolean coldStartShow;

    /**
     * 是否热启动展示
     */
    @JSONField(name = "hotStartShow")
    public boolean hotStartShow;

    /**
     * 是否支持移动网络预加载
     */
    @JSONField(name = "mobilePreload")
    public boolean mobilePreload;

    /**
     * 扩展字段，物料md5
     */
    @JSONField(name = "extendInfo")
    public ImageMd5Info extendInfo;

    @JSONField(name = "dataId")
    public String dataId;
}
