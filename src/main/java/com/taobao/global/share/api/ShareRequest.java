/*
 * A share request assembled by chaining setters after create(Context). Most setters write into two
 * objects made by init: shareInfo holds the share parameters and media, and panelConfig holds the
 * share-panel settings. The platform lists, scene and bizCode are held directly. The Context is
 * held weakly, so getContext can return null once it is collected. setMinVersions stores downgrade
 * parameters as extras, and appendDowngradeParams URL-encodes them and appends them to the web URL
 * whenever a web URL exists.
 */
package com.taobao.global.share.api;

import android.content.Context;

import com.taobao.global.share.api.media.AbsMedia;

import app.log.Logger;

import share.model.ShareBanner;
import share.model.ShareParams;
import share.model.media.ShareImageMedia;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 异构分享实体
 */
public class ShareRequest {
    /**
     * A WeakReference, so this request does not keep an Activity or other Context alive.
     */
    public WeakReference<Context> contextRef;

    public ShareParams shareInfo;

    public int bizCode;//分享业务码

    public List<SHARE_PLATFORM> platforms;//分享面板分享渠道

    public List<SHARE_PLATFORM> customPlatforms;//自定义分享平台

    public ShareBanner panelConfig;//分享面板运营位信息

    public String scene;

    public ShareRequest(Context context) {
        init(context);
    }

    public String getScene() {
        return scene;
    }

    /**
     * 获取分享业务码
     */
    public int getBizCode() {
        return bizCode;
    }

    /**
     * 获取context
     */
    public Context getContext() {
        if (null == contextRef)
            return null;
        return contextRef.get();
    }

    /**
     * 获取分享渠道
     */
    public List<SHARE_PLATFORM> getPlatforms() {
        return platforms;
    }

    /**
     * 获取自定义分享渠道
     */
    public List<SHARE_PLATFORM> getCustomPlatforms() {
        return customPlatforms;
    }

    /**
     * 获取分享面板运营位信息
     */
    public ShareBanner getPanelConfig() {
        return panelConfig;
    }

    /**
     * 获取分享信息
     */
    public ShareParams getShareInfo() {
        return shareInfo;
    }

    /**
     * 实体初始化内容
     */
    public final void init(Context context) {
        // Called from the constructor and marked final so a subclass cannot override it while
        // construction is under way.
        contextRef = new WeakReference<>(context);
        shareInfo = new ShareParams();
        panelConfig = new ShareBanner();
    }

    /**
     * 用户自定义属性信息
     * 用于downgradeurl降级
     */
    public ShareRequest setExtras(Map<String, Object> extras) {
        shareInfo.setExtra(extras);
        return this;
    }

    /**
     * 创建分享请求
     */
    public static ShareRequest create(Context context) {
        return new ShareRequest(context);
    }


    public ShareRequest setScene(String scene) {
        this.scene = scene;
        return this;
    }


    /**
     * 分享面板运营位信息
     */
    public ShareRequest setBanner(ShareBannerInfo bannerInfoEntity) {
        // A null banner is ignored and any earlier banner stays in place.
        if (null != bannerInfoEntity && null != panelConfig)
            panelConfig.bannerInfo = bannerInfoEntity;
        return this;
    }


    /**
     * 设置分享业务码
     */
    public ShareRequest setBizCode(int bizCode) {
        this.bizCode = bizCode;
        return this;
    }


    /**
     * 初始化降级url的 版本号以及默认降级html
     */
    public ShareRequest setMinVersions(String aMinVersion, String iMinVersion, String defaultUrl) {
        // These are the keys appendDowngradeParams looks for; when a web URL already exists, it is
        // extended at once.
        shareInfo.putExtra("aMinVersion", aMinVersion);
        shareInfo.putExtra("iMinVersion", iMinVersion);
        shareInfo.putExtra("defaultUrl", defaultUrl);
        if (shareInfo.webMedia != null) {
            appendDowngradeParams();
        }
        return this;
    }


    /**
     * 设置自定义分享平台
     */
    public ShareRequest setCustomPlatforms(SHARE_PLATFORM... platform) {
        // A null array is ignored; otherwise Arrays.asList gives a fixed-size list backed by the
        // given array.
        if (null != platform)
            customPlatforms = Arrays.asList(platform);
        return this;
    }

    /**
     * 设置图片分享数据源
     */
    public ShareRequest setDataSource(String dataSource) {
        shareInfo.imageMedia = new ShareImageMedia(dataSource);
        return this;
    }

    /**
     * 设置分享媒体类型
     */
    public ShareRequest setMediaType(AbsMedia.SHARE_MEDIA_TYPE type) {
        shareInfo.setMediaType(type);
        return this;
    }

    /**
     * 设置文本分享 title
     */
    public ShareRequest setTitle(String text) {
        shareInfo.text = text;
        panelConfig.picUrl = text;
        return this;
    }

    /**
     * 设置分享面板描述信息
     */
    public ShareRequest setPanelDesc(String panelDesc) {
        panelConfig.subtitle = panelDesc;
        return this;
    }

    /**
     * 设置分享面板 title
     */
    public ShareRequest setPanelTitle(String panelTitle) {
        panelConfig.title = panelTitle;
        return this;
    }


    /**
     * 设置分享渠道
     */
    public ShareRequest setPlatforms(SHARE_PLATFORM... platform) {
        if (null != platform)
            platforms = Arrays.asList(platform);
        return this;
    }

    /**
     * 设置网页/文本分享Description
     */
    public ShareRequest setShareDesc(String subject) {
        shareInfo.subject = subject;
        return this;
    }

    /**
     * 设置网页分享图片
     */
    public ShareRequest setImageUrl(String imageUrl) {
        shareInfo.title = imageUrl;
        return this;
    }

    /**
     * 设置降级Url
     */
    public ShareRequest setDowngradeUrl(String downgradeUrl) {
        // Each appendDowngradeParams call extends the current URL, so calling setMinVersions after
        // this appends the same parameters a second time. Set the versions first to have them
        // appended once.
        shareInfo.setWebUrl(downgradeUrl);
        appendDowngradeParams();
        return this;
    }

    /**
     * 设置分享预览图
     */
    public ShareRequest setPreviewUrl(String previewUrl) {
        shareInfo.setImageUrl(previewUrl);
        return this;
    }


    /**
     * 拼接降级参数在downgradeUrl上
     */
    public final void appendDowngradeParams() {
        // Leaves the URL unchanged when there is no web media or no extras map.
        if (null == shareInfo.webMedia) return;
        if (null == shareInfo.getExtra()) return;
        try {
            StringBuilder builder = new StringBuilder(shareInfo.webMedia.url);
            if (shareInfo.getExtra().containsKey("aMinVersion"))
                builder.append("&aMinVersion=" + URLEncoder.encode("" + shareInfo.getExtra().get("aMinVersion"), "utf-8"));
            if (shareInfo.getExtra().containsKey("iMinVersion"))
                builder.append("&iMinVersion=" + URLEncoder.encode("" + shareInfo.getExtra().get("iMinVersion"), "utf-8"));
            if (shareInfo.getExtra().containsKey("defaultUrl"))
                builder.append("&defaultUrl=" + URLEncoder.encode("" + shareInfo.getExtra().get("defaultUrl"), "utf-8"));
            shareInfo.setWebUrl(builder.toString());
        } catch (Exception e) {
            Logger.error("Share_api", "ShareRequest", "appendDowngradeParams :", e);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Begins with Object.toString, which gives the class name and hash code, so instances can
        // be told apart in logs.
        builder.append(super.toString());
        builder.append("Context[").append(getContext()).append("], ");
        builder.append("bizCode[").append(bizCode).append("], ");
        builder.append("ShareInfo[").append(shareInfo).append("], ");
        builder.append("PanelConfig[").append(panelConfig).append("], ");

        return builder.toString();
    }

    /**
     * 分享平台类型定义
     */
    public enum SHARE_PLATFORM {
        UNDEFINED(0),
        FACEBOOK(1),
        LINE(2),
        WHATSAPP(3),
        INSTAGRAM(4),
        MESSENGER(5),
        TWITTER(7),
        WECHAT(8),
        TELEGRAM(9),
        ZALO(10),
        VIBER(11),

        COPY_LINK(100),
        SMS(101),
        BIG_PICTURE(102),

        SYSTEM(200),
        ;

        /**
         * A numeric code kept separate from the ordinal, with gaps between groups; for example,
         * TWITTER has ordinal 6 but value 7, and COPY_LINK has value 100.
         */
        public final int mValue;

        SHARE_PLATFORM(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
