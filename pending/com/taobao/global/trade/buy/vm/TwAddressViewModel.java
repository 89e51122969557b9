package com.taobao.global.trade.buy.vm;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.alibaba.android.halo.global.trade.buy.entity.ActionButton;
import com.alibaba.android.halo.global.trade.buy.viewmodel.AddressViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.buy.entity.RecommendAddress;
import com.taobao.tmoversea.android.R;

import app.widget.span.RoundedGradientSpan;
import skin.support.content.res.SkinCompatResources;

public class TwAddressViewModel extends AddressViewModel {
    public ActionButton actionButton;
    public RecommendAddress recommendAddress;

    public TwAddressViewModel(IDMComponent idmComponent) {
        super(idmComponent);
    }

    /**
     * Parses the "recommend" entry and caches it once non-null.
     */
    private RecommendAddress getRecommendAddress() {
        if(this.recommendAddress == null) {
            recommendAddress = getFields().getObject("recommend", RecommendAddress.class);
        }

        return recommendAddress;
    }

    /**
     * Reads the recommendAddress field directly, so getRecommendAddress must already have filled
     * it, for example via isRecommendedAddEmpty. The ActionButton built here is shared with
     * getBtnTextColor.
     */
    public String getBtnText() {
        if (actionButton == null) {
            actionButton = new ActionButton(recommendAddress.button);
        }
        return actionButton.getText();
    }

    public String getBtnTextColor() {
        if (actionButton == null) {
            actionButton = new ActionButton(recommendAddress.button);
        }
        return actionButton.getTextColor();
    }

    public String getRecommendAddressId() {
        return getRecommendAddress().addressId;
    }

    public String getRecommendAddressTagKey() {
        return getRecommendAddress().tagKey;
    }

    public String getRecommendAddressTagText() {
        return getRecommendAddress().tagText;
    }

    public String getRecommendAddressContent() {
        return getRecommendAddress().address;
    }

    /**
     * These tip getters require a non-null tip in the recommend entry.
     */
    public String getTipContent() {
        return getRecommendAddress().tip.text;
    }

    public String getTipIconUrl() {
        return getRecommendAddress().tip.icon;
    }

    public String getTipTextColor() {
        return getRecommendAddress().tip.color;
    }

    public SpannableString getRecommendedAddressSpannableString(Context context, int radius, int startColor, int endColor, int textColor, int bgColor) {
        // Returns null when there is no usable recommendation, so callers must handle null.
        if (isRecommendedAddEmpty()) {
            return null;
        }

        String name = getRecommendAddressTagKey();
        String tipName = getRecommendAddressTagText();
        String address = getRecommendAddressContent();

        // tag gradient colors depend on the tag key, defaulting to the work colors
        int textStartColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_work_start_color);
        int textEndColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_work_end_color);

        // Matching is exact and case-sensitive. Any key other than these two keeps the work
        // colors.
        if (name.equals("HOME")) {
            textStartColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_home_start_color);
            textEndColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_home_end_color);
        } else if (name.equals("COLLECTIONPOINT")) {
            textStartColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_collection_point_start_color);
            textEndColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_collection_point_end_color);
        }

        // The tag text runs straight into the address with no separator. With tag "Home" the span
        // covers [0, 4) and the address follows.
        String preferredAddress = new StringBuilder(tipName).append(address).toString();
        SpannableString spannableString = new SpannableString(preferredAddress);
        RoundedGradientSpan roundedGradientSpan = new RoundedGradientSpan(textStartColor, textEndColor, endColor, startColor, radius, textColor, bgColor);
        // INCLUSIVE_EXCLUSIVE: text inserted at the start joins the tag span, but text inserted at
        // its end does not.
        spannableString.setSpan(roundedGradientSpan, 0, tipName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public boolean isRecommendedAddEmpty() {

        // The checks short-circuit, so the id and content getters are reached only after the raw
        // entry is non-empty and parses to a non-null object.
        if (TextUtils.isEmpty(getFields().getString("recommend")) || getRecommendAddress() == null
                || TextUtils.isEmpty(getRecommendAddressId()) || TextUtils.isEmpty(getRecommendAddressContent())) {
            return true;
        } else {
            return false;
        }
    }
}
