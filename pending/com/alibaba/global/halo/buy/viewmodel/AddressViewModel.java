/*
 * Reads an address component's fields and turns them into display values. getAddressContent joins
 * the address, post code and note. getAddressSpannableString puts the tag text in front of that
 * joined text and draws the tag under a gradient span whose colours depend on the tag key. The
 * setters write the address id and the selected tag back into the component fields. The getters
 * keep no state of their own and read the fields on each call.
 */
package com.alibaba.global.halo.buy.viewmodel;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import base.global.floor.core.model.FloorContent;
import base.global.floor.widget.span.GradientSpan;
import base.global.trade.resource.values.ColorRes;
import base.global.trade.resource.values.StringRes;

import com.alibaba.global.halo.buy.entity.AddressTagOption;
import com.alibaba.global.halo.buy.entity.AddressTips;
import com.alibaba.global.halo.buy.entity.Marketing;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class AddressViewModel extends DMViewModel {

    public static final String ADDRESS_TAG_HOME = "HOME";
    public static final String ADDRESS_TAG_WORK = "WORK";
    public static final String ADDRESS_TAG_COLLECTION_POINT = "COLLECTIONPOINT";

    /**
     * These are the values compared with getKind in getIconByKind.
     */
    public static final String ADDRESS_TYPE_DELIVERY = "shipping";
    public static final String ADDRESS_TYPE_BILLING = "billing";

    public AddressViewModel(IDMComponent component) {
        super(component);
    }

    public String getAddress() {
        return getFields().getString("address");
    }

    public String getAddressId() {
        return getFields().getString("addressId");
    }

    /**
     * Joins the non-empty parts with " , " and strips the leading separator left by an empty
     * address. For example, address "", post code "12345" and note "Gate 2" build " , 12345 , Gate
     * 2"; indexOf finds the separator at 0, so substring(3) returns "12345 , Gate 2". With every
     * part empty, the result is the empty string.
     */
    public String getAddressContent() {
        StringBuilder content = new StringBuilder();
        String address = getAddress();
        String postCode = getPostCode();
        String note = getNote();
        String split = " , ";
        if (!TextUtils.isEmpty(address)) {
            content.append(address);
        }

        if (!TextUtils.isEmpty(postCode)) {
            content.append(split).append(postCode);
        }

        if (!TextUtils.isEmpty(note)) {
            content.append(split).append(note);
        }
        if (content.indexOf(split) == 0) {
            return content.substring(3);
        }
        return content.toString();
    }

    public Boolean getEditable() {
        return getFields().getBoolean("editable");
    }

    public String getCollapseTitle() {
        return getFields().getString("collapseTitle");
    }

    public String getConsignee() {
        return getFields().getString("consignee");
    }

    public Marketing getMarketing() {
        return getFields().getObject("marketing", Marketing.class);
    }

    public String getButtonText() {
        return getFields().getString("buttonText");
    }

    public String getKind() {
        return getFields().getString("kind");
    }

    public String getDesc() {
        return getFields().getString("desc");
    }

    public String getLabel() {
        return getFields().getString("label");
    }

    public String getNote() {
        return getFields().getString("note");
    }

    public String getPostCode() {
        return getFields().getString("postCode");
    }

    public void setAddressId(String value) {
        writeFields("addressId", value);
    }

    public List<AddressTagOption> getOptions() {
        return getList("options", AddressTagOption.class);
    }

    /**
     * Writes straight into the fields map, unlike setAddressId, which goes through writeFields.
     */
    public void setSelectedTag(String tag) {
        getFields().put("selectedTag", tag);
    }

    /**
     * Only a null or empty id counts as empty; an id made of spaces does not.
     */
    public boolean isAddressEmpty() {
        String addressId = getAddressId();
        return addressId == null || addressId.equals("");
    }

    /**
     * True when either the key or the text is missing; getAddressSpannableString then returns
     * null.
     */
    public boolean isTagEmpty() {
        return TextUtils.isEmpty(getTagKey()) || TextUtils.isEmpty(getTagText());
    }

    public String getTagKey() {
        return getFields().getString("tagKey");
    }

    public String getTagText() {
        return getFields().getString("tagText");
    }

    /**
     * The delivery kind and any unmatched kind both give the address string, so only "billing"
     * changes the result.
     */
    public String getIconByKind(Context context) {
        String kind = getKind();
        if (kind.equals(ADDRESS_TYPE_DELIVERY)) {
            return context.getResources().getString(StringRes.address);
        } else if (kind.equals(ADDRESS_TYPE_BILLING)) {
            return context.getResources().getString(StringRes.bill);
        }
        return context.getResources().getString(StringRes.address);
    }

    /**
     * Returns null when the tag is empty, so callers must handle null. The work colours are the
     * default, and they stay for WORK and for any key other than HOME or COLLECTIONPOINT.
     */
    public SpannableString getAddressSpannableString(Context context, int radius, int paddingVertical, int paddingHorizontal, int textSize, int textWeight) {
        if (isTagEmpty()) {
            return null;
        }
        int startColor;
        int endColor;
        String tagKey = getTagKey();
        String tagText = getTagText();
        String address = getAddressContent();

        SkinCompatResources.getInstance();
        startColor = SkinCompatResources.getColor(context, ColorRes.halo_trade_address_tag_work_start_color);
        SkinCompatResources.getInstance();
        endColor = SkinCompatResources.getColor(context, ColorRes.halo_trade_address_tag_work_end_color);

        if (tagKey.equals(ADDRESS_TAG_HOME)) {
            SkinCompatResources.getInstance();
            startColor = SkinCompatResources.getColor(context, ColorRes.halo_trade_address_tag_home_start_color);
            SkinCompatResources.getInstance();
            endColor = SkinCompatResources.getColor(context, ColorRes.halo_trade_address_tag_home_end_color);
        } else if (tagKey.equals(ADDRESS_TAG_COLLECTION_POINT)) {
            SkinCompatResources.getInstance();
            startColor = SkinCompatResources.getColor(context, ColorRes.halo_trade_address_tag_collection_point_start_color);
            SkinCompatResources.getInstance();
            endColor = SkinCompatResources.getColor(context, ColorRes.halo_trade_address_tag_collection_point_end_color);
        }

        // The span covers only the tag text: tag "Home" before "12345" spans characters 0 to 4 and
        // leaves the address unstyled. INCLUSIVE_EXCLUSIVE extends the span to text inserted at
        // its start but not at its end.
        String showString = tagText + address;
        SpannableString spannableString = new SpannableString(showString);
        GradientSpan span = new GradientSpan(startColor, endColor, paddingHorizontal, paddingVertical, radius, textSize, textWeight);
        spannableString.setSpan(span, 0, tagText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public AddressTips getAddressTips() {
        return getFields().getObject("tip", AddressTips.class);
    }

    /**
     * Returning false means no FloorContent is ever reported as the same as this one.
     */
    @Override
    public boolean sameContent(FloorContent floorContent) {
        return false;
    }
}
