/*
 * Binds a recommendation item into an inflated grid card and opens the item's page with tracking
 * when the card is tapped. The card shows an image, title, price, currency, discount, icon rows,
 * rating and sold count. The constructor computes the two-column card width once and finds all
 * child views; bindCell then fills them for each item and sizes the image from that width. The
 * title is first set as plain text and, if the item carries a type icon, replaced later from an
 * async image callback by a spanned title with the icon in front. The view tag on the title ties
 * each callback to the item that was bound when it was issued.
 */
package app.search.recommend.view;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.android.search.icon.bean.IconBean;
import com.zalnotra.android.search.recommend.utils.RcmdCellBean;
import com.zalnotra.android.search.uikit.LasRatingView;
import com.zalnotra.android.search.uikit.iconlist.IconListView;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;

import com.taobao.android.searchbaseframe.list.EventDispatcher;
import app.search.frame.base.event.StateEvent;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.util.NumberUtils;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;
import com.taobao.android.searchbaseframe.track.TrackParams2;
import com.taobao.android.searchbaseframe.track.UrlBuilder;
import app.search.config.SearchConfig;
import app.list.padding.ListPaddingProvider;
import app.search.price.PriceFormatter;
import app.search.recommend.data.RcmdTrackHelper;
import app.recommend.data.RcmdPresenter;
import app.search.util2.SearchUtils;
import app.search.view.WeakDrawableSpan;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐卡片
 */
public class RcmdCellWidget extends EventDispatcher<RcmdCellBean, RcmdPresenter> {

    public TUrlImageView productImage;
    public IconListView titleIconList;
    public IconListView bottomIconList;
    public TextView titleView;
    public TextView priceView;
    public TextView currencyView;
    public LinearLayout discountContainer;
    public TextView discountView;
    public LasRatingView ratingView;
    public TextView soldCountView;
    public View ratingSeptalLine;
    public View ratingPanel;
    public ImageView cartButton;
    public IconListView midIconList;

    /**
     * Called by the card's click handler with the bound item and its position; the constructor
     * installs a default that tracks the tap and navigates.
     */
    public OnCellClickListener clickListener;

    /**
     * Card width in pixels for a two-column layout, set once by computeItemWidth and used as the
     * base image height.
     */
    public int itemWidth = 0;
    /**
     * Item most recently passed to bindCell; the click handler reads it to decide whether the card
     * has a URL to open.
     */
    public RcmdCellBean cellBean;

    /**
     * Order matters: itemWidth must be computed before any bind because setImageHeight reads it,
     * and findViews must run before bindCell touches the child views.
     */
    public RcmdCellWidget(int layout, Activity context, WidgetContext widgetContext, ViewGroup parent, ListStyle listStyle,
                          int dividerSize, RcmdPresenter rcmdPresenter) {
        super(LayoutInflater.from(context).inflate(layout, parent, false), context, widgetContext, listStyle, dividerSize, rcmdPresenter);
        subscribeEvent(this);
        if (clickListener == null) {
            clickListener = new OnCellClickListener() {
                @Override
                public void onCellClick(RcmdCellBean cellBean, int position) {
                    // Builds tracking params from the presenter's scene, data source and the
                    // tapped position; the same params are then added to the item URL, pushed as
                    // next-page properties and sent as an event.
                    TrackParams2 trackParams = RcmdTrackHelper.buildTrackModel(rcmdPresenter.getScene(), rcmdPresenter, rcmdPresenter.getDataSource(), position, cellBean);
                    SearchConfig.getInstance().getEngine().openPage(SearchConfig.getInstance().getContext(), UrlBuilder.getInstance().build(cellBean.getItemUrl(), trackParams));
                    updateNextPageTrack(trackParams);
                    RcmdTrackHelper.sendTrack(trackParams, rcmdPresenter);
                }
            };
        }

        int screenWidth = getScreenWidth(context);
        computeItemWidth(screenWidth, dividerSize);
        findViews();
    }

    /**
     * Returns the width in pixels of the activity's default display, not the width of the parent
     * view.
     */
    public final int getScreenWidth(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Looks up each child once so binding only touches cached references; the placeholder and
     * round corners are applied here once rather than on every bind.
     */
    public final void findViews() {
        productImage = (TUrlImageView) itemView.findViewById(R.id.rcmd_product_image_view);
        productImage.setPlaceHoldImageResId(R.drawable.las_img_placeholder);
        SearchUtils.applyRoundCorners(productImage);

        titleIconList = (IconListView) itemView.findViewById(R.id.title_icon);
        titleIconList.setIconHeight(DensityUtil.dp2px(12.0F));
        bottomIconList = (IconListView) itemView.findViewById(R.id.bottom_icon);
        titleView = (TextView) itemView.findViewById(R.id.product_name_text_view);
        priceView = (TextView) itemView.findViewById(R.id.price_text_view);
        currencyView = (TextView) itemView.findViewById(R.id.currency_text_view);
        discountContainer = (LinearLayout) itemView.findViewById(R.id.discount_container);
        /** 原价加删除线，隐藏多余的view */
        TextView initialPriceText = itemView.findViewById(R.id.product_initial_price_value);
        // The original-price text gets a strike-through flag OR'ed into its paint flags, keeping
        // any existing flags; this view and the product_discount view are not kept as fields, so
        // nothing in bindCell changes them.
        TextPaint textPaint = initialPriceText.getPaint();
        textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        itemView.findViewById(R.id.product_discount).setVisibility(View.GONE);

        discountView = (TextView) itemView.findViewById(R.id.rcmd_discount_info);

        ratingPanel = itemView.findViewById(R.id.rating_panel);
        ratingView = (LasRatingView) itemView.findViewById(R.id.product_rating);
        soldCountView = (TextView) itemView.findViewById(R.id.product_sale_count_in_line);
        ratingSeptalLine = itemView.findViewById(R.id.las_rating_septalline);
        cartButton = (ImageView) itemView.findViewById(R.id.rcmd_cart_btn);

        midIconList = (IconListView) itemView.findViewById(R.id.mid_icon);
    }

    @Override
    public void onUnbindData() {
        super.onUnbindData();
        // Pairs with the subscribeEvent call in the constructor so an unbound widget stops
        // receiving events.
        unsubscribeEvent(this);
    }

    @Override
    public void onBindData(int position, RcmdCellBean cellBean) {
        bindCell(cellBean, position, clickListener);
    }

    /**
     * Views are recycled, so every branch sets visibility explicitly in both directions and
     * nothing from a previously bound item stays visible.
     */
    public void bindCell(final RcmdCellBean auction, final int position, final OnCellClickListener cellClickListener) {
        cellBean = auction;

        // A non-empty long image wins: it is loaded and its height follows its dimension factor;
        // otherwise the square image is used with height equal to itemWidth.
        if (auction.getItemLongImage() != null && !TextUtils.isEmpty(cellBean.getItemLongImage())) {
            productImage.setImageUrl(cellBean.getItemLongImage());
            setImageHeight(true, cellBean.getItemImgDimension());
        } else {
            productImage.setImageUrl(auction.getImage());
            setImageHeight(false, null);
        }

        productImage.setVisibility(View.VISIBLE);
        titleView.setText(auction.getName());

        if (TextUtils.isEmpty(auction.getCurrency())) {
            currencyView.setVisibility(View.GONE);
        } else {
            currencyView.setVisibility(View.VISIBLE);
            currencyView.setText(auction.getCurrency());
        }

        // Price text is formatted from price and currency together; the currency also appears
        // separately in currencyView when it is non-empty.
        priceView.setText(PriceFormatter.format(auction.getPrice(), auction.getCurrency()));

        cartButton.setVisibility(auction.showCartBtn ? View.VISIBLE : View.GONE);

        // A new listener is set on each bind and captures this bind's item and position, so a
        // recycled card reports the item it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing when the bound item has no URL or no listener was given.
                if (cellBean != null && !TextUtils.isEmpty(cellBean.getItemUrl()) && cellClickListener != null) {
                    cellClickListener.onCellClick(auction, position);
                }
            }
        });

        bindDiscount(auction);
        bindIcons(auction);
        bindRating(auction);

        // Icon height is 16 dp converted to pixels; the icon's width is scaled from it to keep the
        // aspect ratio.
        loadTitleIcon(titleView, auction, DensityUtil.dp2px(16.0F));
    }

    /**
     * The whole discount container is always hidden; only the short discount label shows, and only
     * when the item has discount text.
     */
    public final void bindDiscount(RcmdCellBean auction) {
        discountContainer.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(auction.getDiscount())) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(auction.getDiscount());
        } else {
            discountView.setVisibility(View.GONE);
        }
    }

    /**
     * The title and bottom rows always receive the new icon lists and are then hidden when those
     * lists are empty.
     */
    public final void bindIcons(RcmdCellBean cellBean) {
        List<IconBean> titleIcons = cellBean.titleIcons;
        titleIconList.setIcons(titleIcons);
        if (titleIcons.isEmpty()) {
            titleIconList.setVisibility(View.GONE);
        } else {
            titleIconList.setVisibility(View.VISIBLE);
        }

        List<IconBean> botIcons = cellBean.wfIcons;
        bottomIconList.setIcons(botIcons);
        if (botIcons.isEmpty()) {
            bottomIconList.setVisibility(View.GONE);
        } else {
            bottomIconList.setVisibility(View.VISIBLE);
        }

        // The middle row only gets new icons when the list is non-empty; when it is empty the row
        // is just hidden and keeps its previous icons.
        List<IconBean> midIcons = cellBean.midWfIcons;
        if (midIcons.isEmpty()) {
            midIconList.setVisibility(View.GONE);
        } else {
            midIconList.setIcons(midIcons);
            midIconList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Chooses one of four layouts from two facts: a positive rating and a non-empty sold count.
     * The separator line shows only when both are present.
     */
    public final void bindRating(RcmdCellBean auction) {
        // The rating text is parsed with 0 as the fallback, so a missing score counts as no rating
        // and hides the stars.
        float rating = NumberUtils.toFloat(auction.getRatingScore(), 0f);
        boolean showSoldCount = !TextUtils.isEmpty(auction.getItemSoldCnt());

        // Example: score "4.5" with sold count "1.2k" takes the last branch and shows stars,
        // separator and count; score "" with "1.2k" shows only the count.
        if (rating <= 0 && !showSoldCount) {
            ratingPanel.setVisibility(View.GONE);
        } else if (rating > 0 && !showSoldCount) {
            ratingPanel.setVisibility(View.VISIBLE);
            soldCountView.setVisibility(View.GONE);
            ratingSeptalLine.setVisibility(View.GONE);
            ratingView.setVisibility(View.VISIBLE);

            ratingView.setRating(rating);
        } else if (rating <= 0 && showSoldCount) {
            ratingPanel.setVisibility(View.VISIBLE);
            soldCountView.setVisibility(View.VISIBLE);
            soldCountView.setText(auction.getItemSoldCnt());
            ratingSeptalLine.setVisibility(View.GONE);
            ratingView.setVisibility(View.GONE);

            ratingView.setRating(rating);
        } else {
            ratingPanel.setVisibility(View.VISIBLE);
            soldCountView.setVisibility(View.VISIBLE);
            soldCountView.setText(auction.getItemSoldCnt());
            ratingSeptalLine.setVisibility(View.VISIBLE);
            ratingView.setVisibility(View.VISIBLE);

            ratingView.setRating(rating);
        }
    }

    public interface OnCellClickListener {
        void onCellClick(RcmdCellBean auction, int position);
    }

    public void onEventMainThread(StateEvent event) {
    }

    /**
     * isGreeter selects the long-image case, where height is itemWidth times the parsed dimension
     * factor; otherwise the image is square.
     */
    public void setImageHeight(boolean isGreeter, String imgDimension) {

        if (productImage == null) {
            return;
        }

        ViewGroup.LayoutParams lp = productImage.getLayoutParams();

        if (isGreeter) {
            float factor;

            // The dimension string is parsed as a float ratio, and null or empty means factor 1. A
            // non-numeric string makes Float.parseFloat throw NumberFormatException.
            if (imgDimension != null && !TextUtils.isEmpty(imgDimension)) {
                factor = Float.parseFloat(imgDimension);
            } else {
                factor = 1;
            }

            // Example: itemWidth 518 and dimension "1.5" give 777 px; the int cast drops any
            // fraction.
            lp.height = (int) (itemWidth * 1F * factor);

        } else {
            lp.height = itemWidth;
        }

        productImage.setLayoutParams(lp);
    }


    /**
     * Splits the screen width into two columns after subtracting six divider widths and two small
     * paddings, then adds 2 px. Example: screen 1080, divider 4 and paddingSmall 12 give left =
     * 1080 - 24 - 24 = 1032, so itemWidth = 516 + 2 = 518.
     */
    public final void computeItemWidth(int screenWidth, int dividerSize) {
        /** 两列排列的item的宽度 */
        int left = screenWidth - dividerSize * 6 - ListPaddingProvider.paddingSmall * 2;
        int right = 2;
        itemWidth = left/2 + right;
    }

    /**
     * Copies spm, scm and pvid into next-page properties only when each is non-empty, then passes
     * the full utparam as a JSON string to the analytics tracker for the page about to open.
     */
    public final void updateNextPageTrack(TrackParams2 pageParams) {
        HashMap<String, String> next_page_utparam = new HashMap<>();

        if (!TextUtils.isEmpty(pageParams.getSpm())) {
            next_page_utparam.put("spm", pageParams.getSpm());
        }

        if (!TextUtils.isEmpty(pageParams.getScm())) {
            next_page_utparam.put("scm", pageParams.getScm());
        }

        if (!TextUtils.isEmpty(pageParams.getPvid())) {
            next_page_utparam.put("pvid", pageParams.getPvid());
        }

        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(next_page_utparam);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(pageParams.getUtparam().toJSONString());
    }

    /**
     * Static so it can run outside a bound widget; it tags the title with the item, takes only the
     * first type icon and loads that icon's image asynchronously.
     */
    public static void loadTitleIcon(final TextView titleView, final RcmdCellBean auction, final int iconHeight) {
        if (titleView == null) {
            Log.e("RcmdCellWidget", "titleView is null");
            return;
        }

        // The tag is set before any early return, so a late callback for an older item on this
        // recycled view fails the identity check.
        titleView.setTag(auction);
        if (auction == null || auction.typeIcons.size() < 1) {
            return;
        }

        IconBean iconBean = auction.typeIcons.get(0);
        if (iconBean == null || iconBean.mIconClassBean == null)
            return;

        // Multiplying before dividing keeps integer precision. Example: a 60x30 icon with
        // iconHeight 48 px gives 60 * 48 / 30 = 96 px wide.
        final int iconWidth = auction.typeIcons.get(0).mIconClassBean.width * iconHeight / auction.typeIcons.get(0).mIconClassBean.height;

        ImageRequest imageRequest = ImageLoader.getInstance().load(auction.typeIcons.get(0).mIconClassBean.image);
        imageRequest.setSuccessListener(new ImageCallback<ImageResult>() {
            @Override
            public boolean onHappen(ImageResult event) {
                BitmapDrawable drawable = event.getDrawable();
                // Intermediate images are ignored; the final drawable is applied only if the title
                // still carries this item as its tag, meaning the view was not rebound in the
                // meantime.
                if (drawable != null && !event.isIntermediate() && titleView.getTag() == auction) {
                    drawable.setBounds(0, 0, iconWidth, iconHeight);
                    bindTitle(titleView, auction, drawable);
                }
                return true;
            }
        });
        imageRequest.fetch();
    }

    /**
     * Rebuilds the title from the item's name so repeated calls never stack icons; an empty name
     * leaves the existing text unchanged.
     */
    public static void bindTitle(TextView titleView, RcmdCellBean auction, Drawable drawable){
        if (auction == null) {
            Log.e("RcmdCellWidget", "auction is null");
            return;
        }

        if (TextUtils.isEmpty(auction.getName())) {
            Log.e("RcmdCellWidget", "title is empty");
            return;
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(auction.getName());
        prependIcon(sb, drawable);
        titleView.setText(sb);
    }

    /**
     * A null drawable leaves the text as it is.
     */
    public static void prependIcon(SpannableStringBuilder sb, Drawable drawable){
        if (drawable == null) {
            return;
        }

        // Two spaces are inserted; the drawable span covers the first and the second stays as the
        // gap before the title text.
        sb.insert(0, "  ");
        /** image与indent占位 */
        sb.setSpan(new WeakDrawableSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
