package com.alibaba.android.halo.global.trade.buy.viewmodel;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.AddressTagOption;
import com.alibaba.android.halo.global.trade.buy.entity.AddressTips;
import com.alibaba.android.halo.global.trade.buy.entity.Marketing;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.common.item.Floor;
import app.widget.span.RoundedGradientSpan;
import skin.support.content.res.SkinCompatResources;

import java.util.List;

/**
 * View model for an address floor. Every value is read by key from the component's fields.
 */
public class AddressViewModel extends DMViewModel {

    public static final String ADDRESS_TYPE_BILLING = "billing";
    public static final String ADDRESS_TYPE_DELIVERY = "shipping";

    public static final String ADDRESS_TAG_HOME = "HOME";
    public static final String ADDRESS_TAG_COLLECTION_POINT = "COLLECTIONPOINT";
    public static final String ADDRESS_TAG_WORK = "WORK";

    public AddressViewModel(IDMComponent component) {
        super(component);
    }

    public String getAddress() {
        return getFields().getString("address");
    }

    /**
     * Joins address, post code and note with " , " and skips empty parts. For example, address "12
     * Main St" with no post code and note "Gate 2" gives "12 Main St , Gate 2". If all three are
     * empty the result is "".
     */
    public String getAddressContent() {
        StringBuilder addressBuilder = new StringBuilder();
        String address = getAddress();
        String postCode = getPostCode();
        String note = getNote();

        if (!TextUtils.isEmpty(address)) {
            addressBuilder.append(address);
        }

        if (!TextUtils.isEmpty(postCode)) {
            addressBuilder.append(" , ");
            addressBuilder.append(postCode);
        }

        if (!TextUtils.isEmpty(note)) {
            addressBuilder.append(" , ");
            addressBuilder.append(note);
        }

        // An empty address leaves a leading separator. Cutting its three characters turns " ,
        // 10115" into "10115".
        if (addressBuilder.indexOf(" , ") == 0) {
            return addressBuilder.substring(3);
        }

        return addressBuilder.toString();
    }

    public String getAddressId() {
        return getFields().getString("addressId");
    }

    /**
     * Builds the tag text followed by the address content, with only the tag drawn as a rounded
     * gradient chip. Returns null when the tag key or the tag text is empty.
     */
    public SpannableString getAddressSpannableString(Context context, int textSize, int textColor, int angle,
                                                     int roundPadding, int horPadding) {
        // This check also guarantees tagKey is non-null for the equals calls below.
        if (isTagEmpty()) {
            return null;
        }

        String tagKey = getTagKey();
        String tagName = getTagText();
        String address = getAddressContent();

        SkinCompatResources.getInstance();
        // The work colours are the default, so WORK and any unrecognised tag key both get them.
        int startColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_work_start_color);
        SkinCompatResources.getInstance();
        int endColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_work_end_color);

        String spanKey = tagName;

        if (tagKey.equals(ADDRESS_TAG_HOME)) {
            SkinCompatResources.getInstance();
            startColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_home_start_color);
            SkinCompatResources.getInstance();
            endColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_home_end_color);
        } else if (tagKey.equals(ADDRESS_TAG_COLLECTION_POINT)) {
            SkinCompatResources.getInstance();
            startColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_collection_point_start_color);
            SkinCompatResources.getInstance();
            endColor = SkinCompatResources.getColor(context, R.color.halo_trade_address_tag_collection_point_end_color);
        }

        String addressStr = spanKey + address;

        SpannableString spannableString = new SpannableString(addressStr);
        RoundedGradientSpan span = new RoundedGradientSpan(startColor, endColor, angle, textColor,
                textSize, roundPadding, horPadding);

        // The span runs from 0 to the tag text's length, so the address part keeps plain styling.
        spannableString.setSpan(span, 0, spanKey.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public AddressTips getAddressTips() {
        return getFields().getObject("tip", AddressTips.class);
    }

    public String getButtonText() {
        return getFields().getString("buttonText");
    }

    public String getCollapseTitle() {
        return getFields().getString("collapseTitle");
    }

    public String getConsignee() {
        return getFields().getString("consignee");
    }

    public String getDesc() {
        return getFields().getString("desc");
    }

    public Boolean getEditable() {
        return getFields().getBoolean("editable");
    }

    /**
     * Only "billing" maps to the bill string. "shipping" and every other kind map to the address
     * string.
     */
    public String getIconByKind(Context context) {
        String kind = getKind();

        if (kind.equals(ADDRESS_TYPE_DELIVERY)) {
            return context.getResources().getString(R.string.address);
        } else if (kind.equals(ADDRESS_TYPE_BILLING)) {
            return context.getResources().getString(
                    R.string.bill);
        } else {
            return context.getResources().getString(R.string.address);
        }
    }

    public String getKind() {
        return getFields().getString("kind");
    }

    public String getLabel() {
        return getFields().getString("label");
    }

    public Marketing getMarketing() {
        return getFields().getObject("marketing", Marketing.class);
    }

    public String getNote() {
        return getFields().getString("note");
    }

    public List<AddressTagOption> getOptions() {
        return getList("options", AddressTagOption.class);
    }

    public String getPostCode() {
        return getFields().getString("postCode");
    }

    public String getTagKey() {
        return getFields().getString("tagKey");
    }

    public String getTagText() {
        return getFields().getString("tagText");
    }

    /**
     * True when addressId is missing or empty.
     */
    public boolean isAddressEmpty() {
        return getAddressId() == null || getAddressId().equals("");
    }

    public boolean isTagEmpty() {
        return TextUtils.isEmpty(getTagKey()) || TextUtils.isEmpty(getTagText());
    }

    public void setAddressId(String addressId) {
        writeFields("addressId", addressId);
    }

    /**
     * Puts the value straight into the fields map, whereas setAddressId goes through writeFields.
     */
    public void setSelectedTag(String tag) {
        getFields().put("selectedTag", tag);
    }

    /**
     * Returns false for any floor passed in.
     */
    @Override
    public boolean sameContent(Floor data) {
        return false;
    }
}
