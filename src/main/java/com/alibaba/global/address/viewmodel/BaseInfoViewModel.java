/*
 * Wraps one address-form component and exposes its field map as typed values: text getters such as
 * label, value, error tip, reg and additional info return "" when the key is missing, while the id
 * getters return null. Validation data comes from the required flag, the reg string and a nested
 * checkRule entry whose checkConfigs string is parsed into CheckRule objects. The update methods
 * write back into the same map, so a getValue call after updateValue returns the new value.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.address.model.CheckRule;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import app.config.online.JsonUtils;

import java.util.List;

public class BaseInfoViewModel extends DMViewModel {

    public BaseInfoViewModel(IDMComponent dmComponent) {
        super(dmComponent);
    }

    public String getLabelText() {
        String label = getFields().getString("label");
        return label == null ? "" : label;
    }

    public String getErrorTip() {
        String errorTip = getFields().getString("errorTip");
        return errorTip == null ? "" : errorTip;
    }

    public String getValue() {
        String value = getFields().getString("value");
        return value == null ? "" : value;
    }

    public String getAddressId() {
        return getFields().getString("addressId");
    }

    public String getCollectionPointId() {
        return getFields().getString("collectionPointId");
    }

    /**
     * False both when the key is absent and when it holds false; only a stored true gives true.
     */
    public boolean required() {
        return Boolean.TRUE.equals(getFields().getBoolean("required"));
    }

    public String getRegRules() {
        String reg = getFields().getString("reg");
        return reg == null ? "" : reg;
    }

    /**
     * Returns null when checkRule is missing; otherwise its checkConfigs entry is read as a JSON
     * string, not as an array, and is parsed again on every call.
     */
    public List<CheckRule> getCheckConfigs() {
        JSONObject checkRuleObj = getFields().getJSONObject("checkRule");
        if (checkRuleObj != null) {
            String checkConfigJStr = checkRuleObj.getString("checkConfigs");
            return JsonUtils.parseArray(checkConfigJStr, CheckRule.class);
        }

        return null;
    }

    public String getUserAddressId() {
        return getFields().getString("userAddressId");
    }

    public String getAdditionalInfo() {
        String additionalInfo = getFields().getString("additionalInfo");
        return additionalInfo == null ? "" : additionalInfo;
    }

    /**
     * Reads from the parent component, not from this one. The result is "" only when the parent or
     * its fields are missing or an exception is thrown; otherwise it is the parent's value, which
     * may be null.
     */
    public String getAddressCategoryType() {
        try {
            if (idmComponent != null && idmComponent.getParent() != null && idmComponent.getParent().getFields() != null) {
                return idmComponent.getParent().getFields().getString("addressCategoryType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    public String getRootLocationTreeAddressId() {
        return getFields().getString("rootLocationTreeAddressId");
    }

    public String getRootLocationTreeAddressName() {
        return getFields().getString("rootLocationTreeAddressName");
    }

    public String getRootLocationTreeDisplayName() {
        return getFields().getString("rootLocationTreeAddressDisplayName");
    }

    public void updateValue(String value) {
        getFields().put("value", value);
    }

    /**
     * Writes locationTreeAddressId, a different key from the rootLocationTree keys read above, so
     * those getters still return their old values after this call.
     */
    public void updateLocationTreeAddressId(String locationTreeAddressId) {
        getFields().put("locationTreeAddressId", locationTreeAddressId);
    }

    public void updateLocationTreeAddress(String locationTreeAddress) {
        getFields().put("locationTreeAddressName", locationTreeAddress);
    }


}
