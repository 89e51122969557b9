/*
 * Fills one product card in a search result list from a product record, showing an image, title,
 * price, discount, rating and several icon rows. The constructor inflates the layout and runs
 * initViews, which looks up the views once, sets icon sizes and works out the image height for the
 * list style. Each bind stores the record in cellBean, then the bind methods set text and
 * visibility for each part of the card. The title's leading icon loads asynchronously, and the
 * view's tag is used to drop results that arrive after the card has been rebound. A tap logs the
 * click, builds tracking parameters, opens the product URL and passes the parameters on for the
 * next page.
 */
package las.cell;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.android.search.icon.bean.IconBean;
import com.zalnotra.android.search.srp.cell.ProductCellBean;
import com.zalnotra.android.search.uikit.LasRatingView;
import com.zalnotra.android.search.uikit.iconlist.IconListView;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;

import com.taobao.android.searchbaseframe.track.TrackParams2;
import com.taobao.android.searchbaseframe.track.UrlBuilder;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.util.NumberUtils;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;
import app.list.padding.ListPaddingProvider;
import app.search.price.PriceFormatter;
import app.search.result.SearchNavigator;
import las.agerestriction.storage.AgeRestrictionStorage;
import app.search.result.parse.SrpComponent;
import app.search.view.WeakDrawableSpan;
import app.searchtrack.SearchListTracker;
import app.searchtrack.SrpTrackUtil;
import app.search.util2.SearchUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 宝贝模板
 */
public class ProductCellWidget extends AbstractLasCell<ProductCellBean, SrpComponent> {

    public TUrlImageView productImage;
    public TextView nameView;// 标题

    public TextView priceView; // 价格
    public TextView currencyView; // 货币符号
    public IconListView prefixPriceIcons; // 价格前面的角标
    public IconListView suffixPriceIcons; // 价格后面的角标
    public TextView originalPriceView; // 原始价
    public TextView discountView; // 折扣

    public View ratingPanel; // 评分部分，需要看销量判断是否显示
    public LasRatingView ratingView;
    public TextView soldCountView;
    public View ratingSeparator;
    public LinearLayout discountContainer;

    public IconListView titleIcons;

    public TextView placeholderView;
    public IconListView bottomIcons;
    public IconListView propertyIcons;
    public IconListView locationIcons;

    /**
     * Base image height in pixels, set once in initViews; updateImageLayout scales the product
     * image from it and sizes the placeholder square to it.
     */
    public int imageHeight;

    public AgeRestrictionStorage ageChecker;
    /**
     * Record from the latest bind; the click listener reads it, so a tap always tracks and opens
     * the product currently shown, not the one the card was created for.
     */
    public ProductCellBean cellBean;

    public ProductCellWidget(int layoutId, Activity activity, WidgetContext context, ViewGroup viewGroup, ListStyle listStyle, int positionType, SrpComponent itemModel) {
        super(LayoutInflater.from(activity).inflate(layoutId, viewGroup, false), activity, context, listStyle, positionType, itemModel);

        initViews(activity, listStyle, positionType, itemModel);
    }

    /**
     * Lookups must run before any bind, because every bind method uses these fields without null
     * checks except updateImageLayout's productImage guard.
     */
    public final void initViews(final Activity activity, ListStyle listStyle, int positionType, final SrpComponent itemModel) {
        int titleIconSize = DensityUtil.dp2px(12);
        int metaIconSize = DensityUtil.dp2px(14);

        ageChecker = new AgeRestrictionStorage(activity);

        productImage = itemView.findViewById(R.id.product_image_view);
        productImage.setPlaceHoldImageResId(R.drawable.las_img_placeholder);
        SearchUtils.applyRoundCorners(productImage);

        titleIcons = itemView.findViewById(R.id.title_icon);
        titleIcons.setIconHeight(titleIconSize);
        bottomIcons = itemView.findViewById(R.id.bottom_icon);
        propertyIcons = itemView.findViewById(R.id.property_icon);
        locationIcons = itemView.findViewById(R.id.location_icon);

        nameView = itemView.findViewById(R.id.product_name_text_view);

        priceView = itemView.findViewById(R.id.price_text_view);
        currencyView = itemView.findViewById(R.id.currency_text_view);
        if (listStyle == ListStyle.LIST) {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }

        prefixPriceIcons = itemView.findViewById(R.id.prefix_price_icon);
        prefixPriceIcons.setIconHeight(titleIconSize);

        propertyIcons.setIconHeight(metaIconSize);
        locationIcons.setIconHeight(metaIconSize);

        suffixPriceIcons = itemView.findViewById(R.id.suffix_price_icon);
        suffixPriceIcons.setIconHeight(titleIconSize);

        discountContainer = itemView.findViewById(R.id.discount_container);
        originalPriceView = itemView.findViewById(R.id.product_initial_price_value);
        TextPaint paint = originalPriceView.getPaint(); // 原始价加删除线
        // Adds strike-through to the paint's existing flags rather than replacing them, so other
        // paint flags are kept.
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        discountView = itemView.findViewById(R.id.product_discount);

        ratingPanel = itemView.findViewById(R.id.rating_panel);
        ratingView = itemView.findViewById(R.id.product_rating);
        soldCountView = itemView.findViewById(R.id.product_sale_count);
        ratingSeparator = itemView.findViewById(R.id.las_rating_septalline);

        placeholderView = itemView.findViewById(R.id.product_placeholder_image_view);

        // Waterfall cards take their height from the screen width, so the image matches the column
        // width; other styles use a fixed 128 dp.
        if (listStyle == ListStyle.WATERFALL) {
            int screenWidth = getScreenWidth(activity);
            calcImageHeight(screenWidth, positionType);
        } else {
            imageHeight = DensityUtil.dp2px(128);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before navigation, with the same record the card is showing.
                SrpTrackUtil.clickCell(getModel(), getModel().getDataSource(), getCellPosition(), cellBean);

                TrackParams2 params;
                // Auto-refresh models log under "search_inshop" and commit to the shop list
                // tracker; all others log under "search". The chosen params are then reused for
                // the URL and the next page.
                if (getModel().isAutoRefresh()) {
                    params = SearchListTracker.buildTrackParams("search_inshop", itemModel.getDataSource(), getCellPosition(), cellBean);
                    SearchListTracker.commitSearchShopList(params);
                } else {
                    params = SearchListTracker.buildTrackParams("search", itemModel.getDataSource(), getCellPosition(), cellBean);
                    SearchListTracker.commitSearchList(params);
                }

                String url = UrlBuilder.getInstance().build(cellBean.productUrl, params);
                SearchNavigator.openSearchWithKeyword(getActivity(), url);
                // Runs after the open call, so the next-page properties are set with the same
                // params that went into the URL.
                applyTrackParams(ProductCellWidget.this, params);

            }
        });
    }

    public static ProductCellBean getCellBean(ProductCellWidget widget) {
        return widget.cellBean;
    }

    public static void applyTrackParams(ProductCellWidget widget, TrackParams2 params) {
        widget.updateNextPageTrack(params);
    }

    /**
     * Returns the default display's width in pixels.
     */
    public final int getScreenWidth(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }


    @Override
    public void bind(int position, ProductCellBean cellBean) {
        this.cellBean = cellBean;

        // An unverified age restriction hides the image but keeps its space (INVISIBLE, not GONE)
        // and shows the placeholder instead; the layout is not resized in that branch, so the
        // placeholder keeps its last size.
        if (ageChecker.isAgeVerified(cellBean.getRestrictedAge())) {
            // A non-empty long image wins over the normal image and is stretched by the record's
            // dimension ratio.
            if (cellBean.getItemLongImage() != null && !TextUtils.isEmpty(cellBean.getItemLongImage())) {
                productImage.setImageUrl(cellBean.getItemLongImage());
                updateImageLayout(true, cellBean.getItemImgDimension());
            } else {
                productImage.setImageUrl(cellBean.getImage());
                updateImageLayout(false, null);
            }

            placeholderView.setVisibility(View.GONE);
            productImage.setVisibility(View.VISIBLE);
        } else {
            placeholderView.setVisibility(View.VISIBLE);
            productImage.setVisibility(View.INVISIBLE);
        }

        // The plain title is set first so text appears at once; loadTitleIcon may later replace it
        // with the same title plus an icon.
        nameView.setText(cellBean.getName());

        bindPrice(cellBean);
        bindDiscount(cellBean);
        bindIcons(cellBean);

        bindRating(cellBean);

        //图标文字混排，最后再做
        loadTitleIcon(nameView, cellBean, DensityUtil.dp2px(16));
    }

    /**
     * Installment text takes priority over a discount and hides the original price. With neither,
     * only the container is hidden, and each later branch sets its child views' visibility again.
     */
    public final void bindDiscount(ProductCellBean cellBean) {

        if (!TextUtils.isEmpty(cellBean.getInstallment())) {
            discountContainer.setVisibility(View.VISIBLE);
            originalPriceView.setVisibility(View.GONE);
            discountView.setVisibility(View.VISIBLE);

            discountView.setText(cellBean.getInstallment());

        } else if (!TextUtils.isEmpty(cellBean.getDiscount())) {
            discountContainer.setVisibility(View.VISIBLE);
            originalPriceView.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);

            originalPriceView.setText(cellBean.originalPriceShow);
            discountView.setText(cellBean.getDiscount());

        } else {
            discountContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each icon list is read with isEmpty, so the record must hold non-null lists; an empty list
     * hides its row instead of leaving old icons from a recycled card.
     */
    public final void bindIcons(ProductCellBean cellBean) {

        if (cellBean.titleIcons.isEmpty()) {
            titleIcons.setVisibility(View.GONE);
        } else {
            titleIcons.setVisibility(View.VISIBLE);
            titleIcons.setIcons(cellBean.titleIcons);
        }

        List<IconBean> metaIconDatas;
        // List style reads listIcons, and any other style reads wfIcons, for the same bottom row.
        if (getListStyle() == ListStyle.LIST) {
            metaIconDatas = cellBean.listIcons;
        } else {
            metaIconDatas = cellBean.wfIcons;
        }
        if (metaIconDatas.isEmpty()) {
            bottomIcons.setVisibility(View.GONE);
        } else {
            bottomIcons.setVisibility(View.VISIBLE);
            bottomIcons.setIcons(metaIconDatas);
        }

        if (cellBean.propertyIcons.isEmpty()) {
            propertyIcons.setVisibility(View.GONE);
        } else {
            propertyIcons.setVisibility(View.VISIBLE);
            propertyIcons.setIcons(cellBean.propertyIcons);
        }

        if (cellBean.locationIcons.isEmpty()) {
            locationIcons.setVisibility(View.GONE);
        } else {
            locationIcons.setVisibility(View.VISIBLE);
            locationIcons.setIcons(cellBean.locationIcons);
        }

    }

    public final void bindPrice(ProductCellBean cellBean) {
        // The price is formatted with the currency, and the currency is also shown in its own
        // view.
        priceView.setText(PriceFormatter.format(cellBean.priceShow, cellBean.currency));
        currencyView.setText(cellBean.currency);

        if (cellBean.prefixPriceIcons.isEmpty()) {
            prefixPriceIcons.setVisibility(View.GONE);
        } else {
            prefixPriceIcons.setVisibility(View.VISIBLE);
            prefixPriceIcons.setIcons(cellBean.prefixPriceIcons);
        }

        if (cellBean.suffixPriceIcons.isEmpty()) {
            suffixPriceIcons.setVisibility(View.GONE);
        } else {
            suffixPriceIcons.setVisibility(View.VISIBLE);
            suffixPriceIcons.setIcons(cellBean.suffixPriceIcons);
        }
    }

    /**
     * Four cases by score and sold text: neither shows nothing; score only shows stars; sold only
     * shows the count; both show count, separator and stars. For example, score "4.5" with empty
     * sold text gives stars alone.
     */
    public final void bindRating(ProductCellBean cellBean) {

        // A missing or unparsable score becomes 0, so it counts as having no rating.
        float ratingScore = NumberUtils.toFloat(cellBean.getRatingScore(), 0);

        boolean noSold = TextUtils.isEmpty(cellBean.getItemSoldCntShow());
        if (ratingScore <= 0 && noSold) {
            ratingPanel.setVisibility(View.GONE);
        } else if (ratingScore > 0 && noSold) {
            ratingPanel.setVisibility(View.VISIBLE);

            soldCountView.setVisibility(View.GONE);
            ratingSeparator.setVisibility(View.GONE);
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setRating(ratingScore);
        } else if (ratingScore <= 0 && !noSold) {
            ratingPanel.setVisibility(View.VISIBLE);

            soldCountView.setVisibility(View.VISIBLE);
            soldCountView.setText(cellBean.getItemSoldCntShow());

            ratingSeparator.setVisibility(View.GONE);
            ratingView.setVisibility(View.GONE);
            // The hidden rating view still gets the score, so it never keeps a value from an
            // earlier bind.
            ratingView.setRating(ratingScore);
        } else {
            ratingPanel.setVisibility(View.VISIBLE);

            soldCountView.setVisibility(View.VISIBLE);
            soldCountView.setText(cellBean.getItemSoldCntShow());
            ratingSeparator.setVisibility(View.VISIBLE);
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setRating(ratingScore);
        }
    }

    /**
     * The early return leaves both views unchanged if the image view was never found.
     */
    public final void updateImageLayout(boolean isLongImage, String dimension) {
        if (productImage == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = productImage.getLayoutParams();

        if (isLongImage) {
            float ratio = 1;

            if (dimension != null && !TextUtils.isEmpty(dimension)) {
                // A non-numeric dimension makes Float.parseFloat throw a NumberFormatException
                // here.
                ratio = Float.parseFloat(dimension);
            }

            // Height is the base height times the ratio, truncated. For example, imageHeight 500
            // with dimension "1.5" gives 750; a missing dimension keeps ratio 1.
            layoutParams.height = (int) (imageHeight * 1.f * ratio);
        } else {
            layoutParams.height = imageHeight;
        }
        productImage.setLayoutParams(layoutParams);

        layoutParams = placeholderView.getLayoutParams();
        // The placeholder is always a square of the base height, whatever the image ratio.
        layoutParams.width = imageHeight;
        layoutParams.height = imageHeight;
        placeholderView.setLayoutParams(layoutParams);
    }

    // 根据CellView的长宽计算imageView的长宽
    public final void calcImageHeight(int screenWidth, int positionType) {
        // Subtracts positionType times 6 pixels and twice the small list padding, halves with
        // integer division, then adds 2. For example, width 1080, positionType 1 and padding 12
        // give (1080 - 6 - 24) / 2 + 2 = 527.
        imageHeight = (screenWidth - positionType * 6 - ListPaddingProvider.paddingSmall * 2) / 2;
        imageHeight += 2;
    }

    /**
     * Only non-empty spm, scm and pvid values are copied, so the tracker never gets empty keys;
     * the params' utParams object is sent separately as a JSON string.
     */
    public final void updateNextPageTrack(TrackParams2 params) {
        HashMap<String, String> finalParams = new HashMap<>();
        if (!TextUtils.isEmpty(params.getSpm())) {
            finalParams.put("spm", params.getSpm());
        }
        if (!TextUtils.isEmpty(params.getScm())) {
            finalParams.put("scm", params.getScm());
        }
        if (!TextUtils.isEmpty(params.getPvid())) {
            finalParams.put("pvid", params.getPvid());
        }

        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(finalParams);

        String utParams = params.getUtParams().toJSONString();

        UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(utParams);
    }

    public static void setTitleWithIcon(TextView titleView, ProductCellBean cellBean, Drawable icon) {
        setTitleText(titleView, cellBean, icon);

    }

    /**
     * The textSize argument is used as the icon height in pixels; the width keeps the icon's
     * aspect ratio.
     */
    public static void loadTitleIcon(final TextView titleView, final ProductCellBean cellBean, int textSize) {

        if (titleView == null) {
            Log.e("ProductCellWidget", "titleView is null");
            return;
        }

        // The tag is set before the null check, so a null record still stops any earlier pending
        // load from writing into this view.
        titleView.setTag(cellBean);

        if (cellBean == null) {
            return;
        }

        // Only the first type icon is used, and a load starts only when its class data is present.
        if (cellBean.typeIcons.size() < 1 || cellBean.typeIcons.get(0) == null || cellBean.typeIcons.get(0).mIconClassBean == null) {
            return;
        }

        final int height = textSize;
        // Integer arithmetic. For example, a 40x20 icon with height 48 gives width 48 * 40 / 20 =
        // 96.
        final int width = height * cellBean.typeIcons.get(0).mIconClassBean.width / cellBean.typeIcons.get(0).mIconClassBean.height;

        ImageRequest request = ImageLoader.getInstance().load(cellBean.typeIcons.get(0).mIconClassBean.image);

        request.setCallback(new ImageCallback<ImageResult>() {
            @Override
            public boolean onHappen(ImageResult result) {
                BitmapDrawable drawable = result.getDrawable();
                // The identity check skips results for a view that has since been bound to another
                // record, and failed loads leave the plain title.
                if (drawable != null && !result.isFailed() && titleView.getTag() == cellBean) {
                    drawable.setBounds(0, 0, width, height);
                    setTitleWithIcon(titleView, cellBean, drawable);
                }
                // The callback returns true in every case, including when the result is skipped.
                return true;
            }
        });

        request.execute();

    }

    /**
     * A null drawable leaves the text unchanged.
     */
    public static void prependIcon(SpannableStringBuilder ss, Drawable drawable) {
        if (drawable == null) {
            return;
        }

        // 在标题前插入空格，第一个字符替换为图标
        ss.insert(0, "  ");
        // Only the first inserted space is replaced by the icon; the second stays as a gap before
        // the title.
        ss.setSpan(new WeakDrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Builds from the record's name field. A null record or an empty name only logs and leaves the
     * view's current text.
     */
    public static void setTitleText(TextView titleView, ProductCellBean cellBean, Drawable drawable) {
        if (cellBean == null) {
            Log.e("ProductCellWidget", "auction is null");
            return;
        }

        if (TextUtils.isEmpty(cellBean.name)) {
            Log.e("ProductCellWidget", "title is empty");
            return;
        }
        SpannableStringBuilder ss = new SpannableStringBuilder(cellBean.name);

        prependIcon(ss, drawable);

        titleView.setText(ss);

    }

}
