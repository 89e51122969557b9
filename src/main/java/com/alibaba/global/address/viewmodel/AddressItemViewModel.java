/*
 * Gives typed read access to an address entry's component fields for list rows. Several string
 * getters turn a missing field into "", while the others may return null. Boolean flags treat a
 * missing value as false. The expand state is read from AddressTagCache, using the parent
 * component's addressCategoryType.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.global.address.model.AddressTag;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.address.request.AddressTagCache;

public class AddressItemViewModel extends BaseInfoViewModel {

    public AddressItemViewModel(IDMComponent componentResult) {
        super(componentResult);
    }

    /**
     * Both floor accessors return null for address items.
     */
    @Override
    public String getFloorName() {
        return null;
    }

    @Override
    public String getFloorType() {
        return null;
    }

    public String getInvalidTips() {
        return getFields().getString("invalidTips");
    }

    public String getStoreNo() {
        String ret = getFields().getString("collectionPointStoreNo");
        return ret == null ? "" : ret;
    }

    /**
     * Matches the exact value "INVALID", case included; any other status or a missing field counts
     * as valid.
     */
    public boolean isInvalidPointAddress() {
        return "INVALID".equals(getFields().getString("addressStatus"));
    }

    public boolean isPointAddress() {
        return "COLLECTION_POINT".equals(getFields().getString("addressType"));
    }

    /**
     * A missing isDefaultShipping field counts as false.
     */
    public boolean defaultShipping() {
        Boolean ret = getFields().getBoolean("isDefaultShipping");
        return ret != null && ret.booleanValue();
    }

    public String getDefaultAddressText() {
        return getFields().getString("defaultAddressText");
    }

    public String getAddress() {
        return getFields().getString("detailAddress");
    }

    public String getLeftIconUrl() {
        return getFields().getString("leftIcon");
    }

    public String getContactName() {
        return getFields().getString("contactName");
    }

    public String getPhone() {
        String ret =  getFields().getString("phone");
        return ret == null ? "" : ret;
    }

    public String getPhonePrefixCode() {
        String ret =  getFields().getString("phonePrefixCode");
        return ret == null ? "" : ret;
    }

    public String getPostCode() {
        String ret = getFields().getString("postCode");
        return ret == null ? "" : ret;
    }

    public String getPostCodePre() {
        String ret = getFields().getString("postCodePre");
        return ret == null ? "" : ret;
    }

    /**
     * May return null; callers compare with the constant as the receiver, as in isHomeAddress.
     */
    public String getAddressTag() {
        return getFields().getString("addressTag");
    }

    public String getTagText() {
        return getFields().getString("tagText");
    }

    public boolean isHomeAddress() {
        return AddressTag.HOME.value().equals(getFields().getString("addressTag"));
    }

    /**
     * A missing realNameAuthorized field counts as false.
     */
    public boolean isRealNameAuthorized(){
        Boolean ret = getFields().getBoolean("realNameAuthorized");
        return ret==null?false:ret.booleanValue();
    }

    /**
     * Returns the cache's isTagDismissed answer for this page key and the parent's category type.
     * It defaults to true when the parent or its fields are absent, or when the lookup throws.
     */
    public boolean isExpanded(String pageKey) {
        try {
            if (idmComponent != null && idmComponent.getParent() != null && idmComponent.getParent().getFields() != null) {
                String categoryType = idmComponent.getParent().getFields().getString("addressCategoryType");
                return AddressTagCache.getInstance().isTagDismissed(pageKey, categoryType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
