package app.splash.dto;

import app.json.FieldName;

public class SplashData {
    /**
     * 活动开始时间
     */
    @FieldName(name = "startTime")
    public long startTime;

    /**
     * 活动结束时间
     */
    @FieldName(name = "endTime")
    public long endTime;

    /**
     * 闪屏类型
     */
    @FieldName(name = "type")
    public int type;

    /**
     * 展示的时间
     */
    @FieldName(name = "duration")
    public long duration;

    /**
     * 展示的间隔
     */
    @FieldName(name = "interval")
    public int interval;

    /**
     * 图片地址
     */
    @FieldName(name = "imgUrl")
    public String imageUrl;

    /**
     * 英文图片地址
     */
    @FieldName(name = "imgUrlEn")
    public String imageUrlEn;

    /**
     * 签名
     */
    @FieldName(name = "signature")
    public String signature;

    @FieldName(name = "location")
    public String location;

    /**
     * 是否冷启动展示
     */
    @FieldName(name = "coldStartShow")
    public boolean coldStartShow;

    /**
     * 是否热启动展示
     */
    @FieldName(name = "hotStartShow")
    public boolean hotStartShow;

    /**
     * 是否支持移动网络预加载
     */
    @FieldName(name = "mobilePreload")
    public boolean mobilePreload;

    /**
     * 扩展字段，物料md5
     */
    @FieldName(name = "extendInfo")
    public ImageMd5Info extendInfo;

    @FieldName(name = "dataId")
    public String dataId;
}
