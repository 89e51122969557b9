/*
 * Looks up the flash-sale card's child views once from a root view, then fills them from a
 * FlashSaleV2 item in bind. Each text or image field of the item drives one view, and an empty
 * value hides that view, except for the product image and currency, which are left untouched. bind
 * also sends an exposure event at once and installs a root click listener that opens the item URL
 * and then sends a click event. Rebinding overwrites visibility, text and the listener, but not an
 * earlier image or currency.
 */
package app.home.flashsale;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.taobao.global.homepage.components.flashsale.FlashSaleV2;
import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.ExposureBean;
import com.zalnotra.android.search.uikit.RoundedCornersBitmapProcessor;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import analytics.bridge.AnalyticsBridge;
import app.home.span.StrikeSpan;
import app.homepage.util.ClickUriBuilder;
import app.color.DensityUtils;
import app.image.options.ImageOptions;

public class FlashSaleHolder {

    public View root;
    public TUrlImageView image;
    public TUrlImageView discountImage;
    public AppCompatTextView discountText;
    public AppCompatTextView nameText;
    public AppCompatTextView currencyText;
    public AppCompatTextView priceText;
    public AppCompatTextView oldPriceText;

    /**
     * Each lookup assumes the inflated layout has that id; a missing id leaves the field null, and
     * bind then throws when it touches it.
     */
    public FlashSaleHolder(View root) {
        this.root = root;
        image = root.findViewById(R.id.tw_hp_flash_sale_image);
        discountImage = root.findViewById(R.id.tw_hp_flash_sale_discountImg);
        discountText = root.findViewById(R.id.tw_hp_flash_sale_discount);
        nameText = root.findViewById(R.id.tw_hp_flash_sale_name);
        currencyText = root.findViewById(R.id.tw_hp_flash_sale_currency);
        priceText = root.findViewById(R.id.tw_hp_flash_sale_price);
        oldPriceText = root.findViewById(R.id.tw_hp_flash_sale_old_price);
    }

    public void bind(final FlashSaleV2 item) {
        // A null item leaves every view and the current click listener as they were.
        if (item == null) return;

        // image
        if (!TextUtils.isEmpty(item.itemImg)) {
            ImageOptions options = new ImageOptions();
            // The corner radius is 6 dp converted to pixels with the view's screen density.
            options.addBitmapProcessor(new RoundedCornersBitmapProcessor(DensityUtils.dp2px(image.getContext(), 6), 0));
            image.setImageUrl(item.itemImg, options);
        }

        // discount
        if (!TextUtils.isEmpty(item.itemDiscount)) {
            discountText.setVisibility(View.VISIBLE);
            // The bold style covers the whole string, from index 0 to its length.
            SpannableString spannableString = createStyledText(item.itemDiscount, new StyleSpan(Typeface.BOLD), 0, item.itemDiscount.length());
            discountText.setText(spannableString);
        } else {
            discountText.setVisibility(View.GONE);
        }

        // currency
        String currency = item.currency;
        // Unlike the other text fields, an empty currency neither hides nor clears the view, so an
        // earlier item's currency text stays.
        if (!TextUtils.isEmpty(currency)) {
            currencyText.setText(currency);
        }

        // discount img
        String discountImg = item.discountImg;
        if (!TextUtils.isEmpty(discountImg)) {
            discountImage.setVisibility(View.VISIBLE);
            // Loaded without the rounded-corner options used for the main image.
            discountImage.setImageUrl(discountImg);
        } else {
            discountImage.setVisibility(View.GONE);
        }

        // name
        String itemTitle = item.itemTitle;
        if (!TextUtils.isEmpty(itemTitle)) {
            SpannableString spannableString = createStyledText(itemTitle, new StyleSpan(Typeface.BOLD), 0, itemTitle.length());
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(spannableString);
        } else {
            nameText.setVisibility(View.GONE);
        }

        // price
        String itemDiscountPrice = item.itemDiscountPrice;
        if (!TextUtils.isEmpty(itemDiscountPrice)) {
            SpannableString spannableString = createStyledText(itemDiscountPrice, new StyleSpan(Typeface.BOLD), 0, itemDiscountPrice.length());
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(spannableString);
        } else {
            priceText.setVisibility(View.GONE);
        }

        // old price
        String itemPrice = item.itemPrice;
        if (!TextUtils.isEmpty(itemPrice)) {
            // Example: currency "RM" and itemPrice "59.00" give "RM 59.00"; with no currency the
            // result is " 59.00", with a leading space.
            String price = (TextUtils.isEmpty(item.currency) ? "" : item.currency) + " " + itemPrice;
            SpannableString spannableString = new SpannableString(price);
            // StrikeSpan(4) draws the whole string with a line of stroke width 4 through its
            // middle.
            spannableString.setSpan(new StrikeSpan(4), 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            oldPriceText.setVisibility(View.VISIBLE);
            oldPriceText.setText(spannableString);
        } else {
            oldPriceText.setVisibility(View.GONE);
        }

        // exposure
        ExposureBean exposureParam = item.exposureParam;
        // Sent each time bind runs with a non-null exposure bean, so rebinding the same item
        // reports it again.
        if (exposureParam != null) AnalyticsBridge.sendPageEvent(
                "home-page",
                exposureParam.arg1,
                exposureParam.args
        );

        //clicker
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the item captured at bind time when tapped; an empty URL ends
                // the tap with no navigation and no click event.
                if (TextUtils.isEmpty(item.itemUrl)) return;
                Context context = root.getContext();
                ClickUriBuilder.handleClick(context, item.itemUrl, "https", item.clickParam);
                // A null clickParam is still passed to handleClick above; only the analytics event
                // is skipped.
                ClickBean clickParam = item.clickParam;
                if (clickParam == null) return;
                AnalyticsBridge.sendPropertiesEvent(
                        "home-page",
                        clickParam.arg1,
                        clickParam.args
                );
            }
        });
    }

    /**
     * Returns the text unstyled when style is null; otherwise start and end must lie within the
     * text, or setSpan throws.
     */
    public final SpannableString createStyledText(@NonNull String text, CharacterStyle style, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        if (style != null) {
            spannableString.setSpan(style, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
