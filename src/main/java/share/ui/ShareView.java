/*
 * Defines what the share UI must offer, which is to show platforms, close and update a banner, and
 * the callbacks it sends back to its caller.
 */
package share.ui;

import android.content.Context;

import com.taobao.global.share.api.ShareBannerInfo;

import share.platform.SharePlatform;

import java.util.List;

public interface ShareView {
    /**
     * The listener given here receives every event below for as long as the view is shown.
     */
    void show(List<SharePlatform> platforms, ShareViewListener listener);

    void close();

    void updateBanner(Context context, ShareBannerInfo bannerInfo);

    //---------------------------事件回调------------------------------------//

    interface ShareViewListener {
        void onBannerClick(); //点击横幅

        void onPlatformClick(SharePlatform shareAction);//点击分享目标平台

        void onShareCancelled();//用户主动关闭shareDialog
    }
}
