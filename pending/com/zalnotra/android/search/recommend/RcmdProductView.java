/*
 * A recommendation product card that inflates its grid layout in initViews, run from every
 * constructor, and fills the cached child views from an RcmdCellBean in bindCell. bindCell sizes
 * the image as a square from the column width and then sets name, currency, price, cart button,
 * discount, the two icon rows and the rating panel. It also installs a click handler that routes
 * to the item URL with tracking parameters and reports the click. The first type icon, when
 * present, is loaded asynchronously and handed to an ImageSizeListener. The static setTitleText
 * can instead render a title with a leading icon.
 */
package com.zalnotra.android.search.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.cardview.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.analytics.hit.HitBuilder;
import lib.layout.grid.size.ItemSizeCalculator;
import lib.platform.common.tracking.spm.SpmHelper;
import lib.platform.common.tracking.spm.TrackingInfo;
import lib.platform.common.ui.util.density.DensityUtil;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import lib.platform.nav.router.Router;
import lib.search.module.core.RDrawable;
import lib.search.module.core.RId;
import lib.search.module.core.RLayout;
import lib.search.module.core.SearchSdk;
import lib.search.module.core.UrlOpener;
import lib.search.module.core.recommend.ImageSizeListener;
import lib.search.module.core.recommend.RcmdSection;
import lib.search.module.core.recommend.RcmdTracker;
import lib.search.module.core.recommend.TrackParams;
import lib.search.module.core.res.RDimen;
import lib.search.module.core.span.IconSpan;
import lib.search.module.core.util.PriceFormatter;
import lib.track.rcmd.item.click.info.factory.TrackInfoFactory;

import com.zalnotra.android.search.icon.bean.IconBean;
import com.zalnotra.android.search.uikit.LasRatingView;
import com.zalnotra.android.search.uikit.iconlist.IconListView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * * Auction view
 */

public class RcmdProductView extends androidx.cardview.widget.CardView {

    /**
     * Assigned in every constructor before initViews runs, because inflation in initViews reads
     * it.
     */
    public final Context context;

    public TUrlImageView productImage;
    public IconListView titleIconList;
    public IconListView bottomIconList;
    public TextView nameView;
    public TextView priceView;
    public TextView currencyView;
    public LinearLayout discountContainer;
    public TextView originalPriceView;
    public TextView discountView;

    //  rating
    public View ratingPanel;
    public LasRatingView ratingView;
    public View ratingSeparator;
    public TextView soldCountView;
    public ImageView cartButton;

    public View rootView;

    /**
     * Recomputed on every bindCell from the column width, so it reflects the last bind only.
     */
    public int imageSize;

    /**
     * The most recently bound cell; the click handler reads this field at tap time to decide
     * whether to act.
     */
    public RcmdCellBean cellBean;

    public RcmdProductView(Context context) {
        super(context);
        this.context  = context;
        initViews();
    }

    public RcmdProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context  = context;
        initViews();
    }

    public RcmdProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context  = context;
        initViews();
    }

    /**
     * Returns without touching nameView, only logging, when data is null or its name is empty.
     * With an icon, two spaces are inserted and only the first is covered by an IconSpan, so the
     * second stays as a gap before the text, e.g. "Shoe" becomes "  Shoe" with the span on [0,1).
     */
    public static void setTitleText(TextView nameView, RcmdCellBean data, Drawable icon) {
        if(data == null){
            Log.e("RcmdProductView", "auction is null");
            return;
        }
        if(TextUtils.isEmpty(data.getName())){
            Log.e("RcmdProductView", "title is empty");
            return;
        }
        SpannableStringBuilder  builder = new SpannableStringBuilder(data.getName());
        if(icon != null){
            builder.insert(0, "  ");
            builder.setSpan(new IconSpan(icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        nameView.setText(builder);
    }

    /**
     * Expects cell, cell.titleIcons and cell.wfIcons to be non-null, since all are dereferenced.
     * position and clickListener are captured by the click handler, and clickListener is cast to
     * RcmdTracker.ClickListenerImpl when tapped.
     */
    public void bindCell(final RcmdCellBean cell, final int position, final int columnWidth, final RcmdTracker.ClickListener clickListener){
        cellBean = cell;

        //product image
        imageSize = ItemSizeCalculator.computeItemSize(RDimen.itemMargin, 2, columnWidth, 2);
        // Width and height both get imageSize, keeping the product image square regardless of the
        // layout's own values.
        ViewGroup.LayoutParams layoutParams =  (ViewGroup.LayoutParams) productImage.getLayoutParams();
        layoutParams.height =  imageSize;
        layoutParams.width =  imageSize;
        productImage.setLayoutParams(layoutParams);


        String imageUrl = cell.getImage();
        productImage.setImageUrl(imageUrl);
        productImage.setVisibility(View.VISIBLE);

        //product name
        nameView.setText(cell.getName());
        // An empty currency hides the currency view rather than leaving a stale value from an
        // earlier bind.
        if(TextUtils.isEmpty(cell.getCurrency())) {
            currencyView.setVisibility(View.GONE);
        }else {
            currencyView.setVisibility(View.VISIBLE);
            currencyView.setText(cell.getCurrency());
        }

        //price
        PriceFormatter formatter = null;
        priceView.setText(formatter.formatPrice(cell.getPrice(), cell.getCurrency()));

        // Visibility is set on every bind, so a recycled card never keeps the previous cell's cart
        // button state.
        cartButton.setVisibility(cell.showCartBtn ? View.VISIBLE : View.GONE);
        // rootView is this card itself, so the whole card is the click target and each bind
        // replaces the previous handler.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final RcmdCellBean cellBean = RcmdProductView.this.cellBean;
                // A tap does nothing unless a cell is bound, it has a non-empty item URL and a
                // listener was passed.
                if(cellBean != null && !TextUtils.isEmpty(cellBean.getItemUrl()) && clickListener != null) {
                    RcmdTracker.ClickListenerImpl listenerImpl = (RcmdTracker.ClickListenerImpl) clickListener;
                    RcmdSection section = listenerImpl.section;
                    // Tracking info combines the section's scene and widget id with the bound
                    // position and cell, and the same object feeds the URL, recordClick and the
                    // hit below.
                    TrackingInfo trackingInfo = TrackInfoFactory.create(section.scene, section, section.widgetId, position, cell);

                    // open the item page with tracking parameters appended
                    SearchSdk sdk = SearchSdk.instance;
                    UrlOpener urlOpener = sdk.urlOpener;
                    Context sdkContext = sdk.context;
                    // The spm value is appended to the item URL before routing, so the opened page
                    // receives the tracking parameters.
                    String url = SpmHelper.instance.appendSpm(cell.getItemUrl(), trackingInfo);
                    ((Router) urlOpener).open(sdkContext, url);
                    RcmdTracker.recordClick(listenerImpl.tracker, trackingInfo);

                    // When the section carries a page name, a custom hit is sent on that page
                    // instead of the default SpmHelper click report, so exactly one of the two
                    // paths runs per tap.
                    TrackParams trackParams = listenerImpl.section.trackParams;
                    if (trackParams != null && !TextUtils.isEmpty(trackParams.pageName)) {
                        String pageName = listenerImpl.section.trackParams.pageName;
                        Map<String, String> map = new HashMap<>();
                        map.put("spm", trackingInfo.spm);
                        map.put("scm", trackingInfo.scm);
                        map.put("pvid", trackingInfo.pvid);
                        // The single-argument URLEncoder.encode uses the platform default charset
                        // for the JSON log map.
                        map.put("utLogMap", URLEncoder.encode(trackingInfo.toLogMap().toJSONString()));
                        // Extras are added after the fixed keys, so an extra named "spm", "scm" or
                        // "pvid" overwrites the value put above.
                        if (!trackingInfo.extras.isEmpty()) {
                            map.putAll(trackingInfo.extras);
                        }
                        HitBuilder hitBuilder = new UTOriginalCustomHitBuilder(pageName, 2101, "XRcmd-ItemClick", "", "", map);
                        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
                    } else {
                        SpmHelper.instance.reportClick(trackingInfo);
                    }
                }
            }
        });

        //  product discount info
        if(!TextUtils.isEmpty(cell.getDiscount())){
            // Original price and discount are shown only when a discount string exists.
            discountContainer.setVisibility(View.VISIBLE);
            originalPriceView.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);
            originalPriceView.setText(cell.getOriginalPrice());
            discountView.setText(cell.getDiscount());
        }else {
            discountContainer.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
        }

        // Icons are set before visibility is chosen, and an empty list collapses the row with
        // GONE.
        titleIconList.setIcons(cell.titleIcons);
        if(cell.titleIcons.isEmpty()){
            titleIconList.setVisibility(View.GONE);
        }else {
            titleIconList.setVisibility(View.VISIBLE);
        }

        List<IconBean> wf = cell.wfIcons;
        bottomIconList.setIcons(wf);
        if(wf.isEmpty()){
            bottomIconList.setVisibility(View.GONE);
        }else {
            bottomIconList.setVisibility(View.VISIBLE);
        }

        //product rating view
        float rating = DensityUtil.parseRating(cell.getRatingScore(), 0.0f);
        // A rating of zero or below counts as no rating, and an empty sold-count string counts as
        // no sales.
        boolean noSold = TextUtils.isEmpty(cell.getItemSoldCnt());
        // The four branches cover every combination, and the separator appears only when both are
        // present. For example, rating 4.5 with no sold text shows the stars alone, and rating 0
        // with "120 sold" shows the count alone.
        if(rating <= 0.0F && noSold){
            ratingPanel.setVisibility(View.GONE);
        }else if(rating >0.0F && noSold) {
            ratingPanel.setVisibility(View.VISIBLE);
            soldCountView.setVisibility(View.GONE);
            ratingSeparator.setVisibility(View.GONE);
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setRating(rating);
        }else if(rating<= 0 && !noSold){
            ratingPanel.setVisibility(View.VISIBLE);
            soldCountView.setVisibility(View.VISIBLE);
            soldCountView.setText(cell.getItemSoldCnt());
            ratingSeparator.setVisibility(View.GONE);
            ratingView.setVisibility(View.GONE);
            ratingView.setRating(rating);
        }else {
            ratingPanel.setVisibility(View.VISIBLE);
            soldCountView.setVisibility(View.VISIBLE);
            soldCountView.setText(cell.getItemSoldCnt());
            ratingSeparator.setVisibility(View.VISIBLE);
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setRating(rating);
        }

        //product business type
        final TextView finalTextView = nameView;
        // 16 dp in pixels is the target icon height. The width keeps the icon's aspect ratio, e.g.
        // a 60×20 icon gives 60 * margin / 20 = 3 * margin, with multiplication before integer
        // division to limit rounding loss.
        final int margin  = DensityUtil.dp2px(16.0F);
        if(finalTextView == null){
            Log.e("RcmdProductView", "titleView is null");
        }else {
            if(cell.typeIcons != null && cell.typeIcons.size() >= 1  && cell.typeIcons.get(0)
                    != null && cell.typeIcons.get(0).mIconClassBean != null){
                int width = cell.typeIcons.get(0).mIconClassBean.width *
                        margin/cell.typeIcons.get(0).mIconClassBean.height;
                String url = cell.typeIcons.get(0).mIconClassBean.image;
                // The first type icon is fetched asynchronously; what is done with the loaded
                // image and the computed size is left to ImageSizeListener.
                ImageRequest ret = ImageLoader.instance().load(url);
                ret.listener = new ImageSizeListener(width, margin, finalTextView, cell);
                ret.start();
            }
        }

    }

    /**
     * Inflating with attachToRoot true adds the layout to this card and returns the card itself,
     * so rootView and this are the same view.
     */
    public final void initViews(){
        rootView =  LayoutInflater.from(context).inflate(RLayout.las_item_nt_rcmd_product_grid, this, true);

        productImage = (TUrlImageView) rootView.findViewById(RId.rcmd_product_image_view);
        // The placeholder drawable shows until the image URL set in bindCell finishes loading.
        productImage.setPlaceHoldImageResId(RDrawable.las_img_placeholder);
        productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        titleIconList = (IconListView) rootView.findViewById(RId.title_icon);
        // Title icons are fixed at 12 dp high.
        titleIconList.setIconHeight(DensityUtil.dp2px(12.0F));

        bottomIconList = (IconListView) rootView.findViewById(RId.bottom_icon);

        nameView = (TextView) rootView.findViewById(RId.product_name_text_view);

        priceView = (TextView) rootView.findViewById(RId.price_text_view);

        currencyView = (TextView) rootView.findViewById(RId.currency_text_view);

        //Product discount
        discountContainer = (LinearLayout) rootView.findViewById(RId.discount_container);

        originalPriceView = (TextView) rootView.findViewById(RId.product_initial_price_value);

        TextPaint textPaint = originalPriceView.getPaint();
        // ORing in the strike-through flag keeps the paint's existing flags while crossing out the
        // original price.
        textPaint.setFlags(textPaint.getFlags() | TextPaint.STRIKE_THRU_TEXT_FLAG);

        // This view is hidden once here, and bindCell never shows it again.
        rootView.findViewById(RId.product_discount).setVisibility(View.GONE);
        discountView = (TextView) rootView.findViewById(RId.rcmd_discount_info);

        //product rating view
        ratingPanel = rootView.findViewById(RId.rating_panel);

        ratingView = (LasRatingView) rootView.findViewById(RId.product_rating);

        soldCountView = (TextView) rootView.findViewById(RId.product_sale_count);

        ratingSeparator = (View) rootView.findViewById(RId.las_rating_septalline);

        // placeholder image
        TextView placeholderImage = (TextView) rootView.findViewById(RId.product_placeholder_image_view);
        TextView locationView = (TextView) rootView.findViewById(RId.location_text_view);
        cartButton = (ImageView) rootView.findViewById(RId.rcmd_cart_btn);

    }

}
