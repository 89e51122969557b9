/*
 * A share panel view that shows an optional rich-text line, a title and subtitle, a banner image
 * and rows of platform buttons. `initViews` reads the orientation once and fills the text parts
 * from the config. `setPlatforms` works out the item width from that orientation and adds one or
 * more horizontal `RecyclerView` rows to `platformLayout`. Clicks on items, the banner, the cancel
 * button or the panel background go to the single listener set through `setShareUIListener`.
 */
package share.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.global.share.api.ShareBannerInfo;
import com.taobao.global.share.api.ShareRequest;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RatioFeature;

import app.log.Logger;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;
import share.analytics.ShareTracker;
import share.model.ShareBanner;
import share.platform.SharePlatform;
import app.share.grid.ShareGridAdapter;
import app.share.util.StringUtils2;
import app.share.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * `isLandscape` is fixed when the view is built. `itemSize` is set by `computeItemSize` before any
 * grid is added, since each adapter reads it.
 */
public class SharePanelView extends FrameLayout implements View.OnClickListener {

    public LinearLayout platformLayout;
    public TUrlImageView bannerImage;
    public ShareView.ShareViewListener listener;
    public boolean isLandscape;
    public int itemSize;


    public SharePanelView(Context context, ShareBanner config) {
        super(context);
        initViews(context, config);
    }

    /**
     * In landscape every platform goes in one row, without splitting app and non-app platforms.
     */
    private void setPlatformWithHori(final List<SharePlatform> platforms) {
        if (StringUtils2.isEmptyCollection(platforms)) {
            return;
        }
        addPlatformGrid(platforms);
    }

    /**
     * 将app平台和非app平台分开展示,先展示app平台，然后展示非app平台
     */
    private void setPlatformWithVertical(List<SharePlatform> mPlatforms) {

        // Both filters return null for an empty input. The empty checks below treat null the same
        // way, so no row is added.
        final List<SharePlatform> appPlatforms = filterAppPlatforms(mPlatforms);
        List<SharePlatform> nonAppPlatforms = filterNonAppPlatforms(mPlatforms);

        //App平台
        if (!StringUtils2.isEmptyCollection(appPlatforms)) {
            addPlatformGrid(appPlatforms);
            //添加平台分隔线
            if (!StringUtils2.isEmptyCollection(nonAppPlatforms)) {
                // The divider is added only when both groups have items, so it always sits between
                // two rows.
                View line = LayoutInflater.from(getContext()).inflate(R.layout.share_panel_gridview_divider, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(platformLayout.getContext(), 1));
                platformLayout.addView(line, params);
            }
        }
        //非App平台
        if (!StringUtils2.isEmptyCollection(nonAppPlatforms)) {
            addPlatformGrid(nonAppPlatforms);
        }
    }

    /**
     * Each call adds a new row. Calling `setPlatforms` again adds more rows next to the old ones,
     * because nothing is removed first.
     */
    public final void addPlatformGrid(final List<SharePlatform> platforms) {
        if (!StringUtils2.isEmptyCollection(platforms)) {
            RecyclerView rv = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.
                    share_panel_gridview_container, null);
            rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(new ShareGridAdapter(getContext(), platforms, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The bounds check guards against a position outside this row's list. The row
                    // captures its own platform list, so positions refer to that list and not to
                    // the full list.
                    if (listener != null && platforms.size() > position) {
                        listener.onPlatformClick(platforms.get(position));
                    }
                }
            }, itemSize));
            platformLayout.addView(rv);
        }
    }

    /**
     * The divisor sets how many items fit across the screen. For example, a 1080 px portrait
     * screen gives (int)(1080 / 4.5) = 240 px per item. In landscape the divisor is 8.5, so more
     * items fit.
     */
    public final void computeItemSize() {

        float rate = 4.5f;
        if (isLandscape) {
            rate = 8.5f;
        }
        itemSize = (int) (DisplayUtils.getScreenWidth(getContext()) / rate);
    }

    /**
     * Null entries are skipped, and the order of the input is kept.
     */
    public final List<SharePlatform> filterNonAppPlatforms(List<SharePlatform> SharePlatforms) {
        List<SharePlatform> filterResult = null;
        if (!StringUtils2.isEmptyCollection(SharePlatforms)) {
            filterResult = new ArrayList<>();
            for (SharePlatform share : SharePlatforms) {
                if (share == null) {
                    continue;
                }
                if (!isAppPlatform(share.getPlatform())) {
                    filterResult.add(share);
                }
            }
        }
        return filterResult;
    }

    /**
     * This is the mirror of `filterNonAppPlatforms`. Together they split non-null entries with no
     * overlap.
     */
    public final List<SharePlatform> filterAppPlatforms(List<SharePlatform> SharePlatforms) {
        List<SharePlatform> filterResult = null;
        if (!StringUtils2.isEmptyCollection(SharePlatforms)) {
            filterResult = new ArrayList<>();
            for (SharePlatform share : SharePlatforms) {
                if (share == null) {
                    continue;
                }
                if (isAppPlatform(share.getPlatform())) {
                    filterResult.add(share);
                }
            }
        }
        return filterResult;
    }

    public final void initViews(Context context, ShareBanner config) {
        int[] screenSize = DisplayUtils.getScreenSize(getContext());
        // Landscape is taken as width greater than height, and it is read only once, when the view
        // is built.
        isLandscape = screenSize[0] > screenSize[1];

        LayoutInflater.from(context).inflate(R.layout.share_dialog_panel, this);

        platformLayout = (LinearLayout) findViewById(R.id.share_dialog_group_container);
        bannerImage = (TUrlImageView) findViewById(R.id.laz_share_banner_image);
        // The whole view, its container and the cancel button share this click handler. A click
        // that reaches the view itself counts as a cancel.
        this.setOnClickListener(this);
        this.findViewById(R.id.laz_share_view_container).setOnClickListener(this);
        this.findViewById(R.id.share_dialog_btn_cancel).setOnClickListener(this);

        if (null != config) {

            // 文案
            if (!TextUtils.isEmpty(config.picUrl)) {
                TextView textView = (TextView) findViewById(R.id.share_dialog_richText);
                textView.setVisibility(VISIBLE);
                textView.setText(Html.fromHtml(config.picUrl));
            } else {
                findViewById(R.id.share_dialog_richText).setVisibility(GONE);
            }
            // title && subtitle
            View titleView = findViewById(R.id.share_dialog_title);
            // The title block shows if either the title or the subtitle is non-empty. Each text is
            // set when it is non-null, even if it is empty.
            if (!TextUtils.isEmpty(config.title) || !TextUtils.isEmpty(config.subtitle)) {
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }
            if (config.title != null) {
                ((TextView) findViewById(R.id.share_panel_title)).setText(config.title);
            }

            if (config.subtitle != null) {
                ((TextView) findViewById(R.id.share_panel_subtitle)).setText(config.subtitle);
            }
            // banner & action
            if (config.bannerInfo != null) {
                loadBanner(config.bannerInfo);
            }
        }
    }


    /**
     * This compares enum values with `COPY_LINK`. A platform whose value is below `COPY_LINK`
     * counts as an app platform, and `COPY_LINK` itself does not.
     */
    public final boolean isAppPlatform(ShareRequest.SHARE_PLATFORM platform) {
        // 枚举中app类型平台的顺序值小于copy_link，因此直接用其value进行区分
        return platform.getValue() < ShareRequest.SHARE_PLATFORM.COPY_LINK.getValue();
    }

    public void loadBanner(final ShareBannerInfo bannerInfo) {
        // The banner is loaded only in portrait and only with a background image URL. It stays
        // hidden until the image arrives.
        if (bannerImage != null && !isLandscape && !StringUtils2.isEmptyString(bannerInfo.backImg)) {
            ImageRequest imageRequest = ImageLoader.getInstance().load(bannerInfo.backImg);
            imageRequest.setSuccessListener(new ImageCallback<ImageResult>() {
                @Override
                public boolean onHappen(ImageResult event) {
                    try {
                        if (event.getDrawable() != null) {
                            Bitmap bitmap = event.getDrawable().getBitmap();
                            if (bitmap != null) {
                                RatioFeature ratioFeature = new RatioFeature();
                                // The aspect ratio is taken as height over width of the fetched
                                // bitmap. For example, 200×800 gives 0.25, so the view keeps the
                                // banner's shape.
                                ratioFeature.setRatio(bitmap.getHeight() * 1.0f / bitmap.getWidth());
                                bannerImage.setOnClickListener(SharePanelView.this);
                                bannerImage.setVisibility(View.VISIBLE);
                                bannerImage.addFeature(ratioFeature);
                                bannerImage.setImageUrl(bannerInfo.backImg);

                                // A banner show is tracked only once the image is there. Returning
                                // true means the callback handled the result.
                                ShareTracker.trackBannerShow(bannerInfo.activityId);
                                return true;
                            }
                        }

                    } catch (Exception e) {
                        Logger.error("Share_api", "ShareViewHandler", "updateBannerView :", e);
                    }
                    return false;
                }
            });
            imageRequest.fetch();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id except the background. The cancel button also logs a tracking
        // event, but a tap on the background does not.
        if (R.id.share_dialog_btn_cancel == v.getId()) {
            if (listener != null) {
                listener.onShareCancelled();
            }
            ShareTracker.trackCancelClick();
        } else if (R.id.laz_share_banner_image == v.getId()) {
            if (listener != null) {
                listener.onBannerClick();
            }
        } else if (v == this) {
            if (listener != null) {
                listener.onShareCancelled();
            }
        }
    }


    // ================= GETTERS AND SETTERS =============================

    public void setShareUIListener(ShareView.ShareViewListener listener) {
        this.listener = listener;
    }


    public void setPlatforms(List<SharePlatform> platforms) {
        computeItemSize();
        if (isLandscape) {
            this.setPlatformWithHori(platforms);
        } else {
            this.setPlatformWithVertical(platforms);
        }
    }
}
