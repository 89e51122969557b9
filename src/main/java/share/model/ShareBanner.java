/*
 * Holds a share banner's info object with its display title, subtitle and picture URL.
 */
package share.model;

import com.taobao.global.share.api.ShareBannerInfo;

public class ShareBanner {
    public ShareBannerInfo bannerInfo;
    public String title;
    public String subtitle;
    public String picUrl;
}
