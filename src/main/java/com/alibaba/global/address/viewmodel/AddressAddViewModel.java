/*
 * Reads an add-address button's appearance from its own component fields. The filter id, address
 * type and expand state are read from the parent component's fields instead. The parent lookups
 * print any exception and fall back to a default rather than throw.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.address.request.AddressTagCache;

public class AddressAddViewModel extends DMViewModel {
    public AddressAddViewModel(IDMComponent componentResult) {
        super(componentResult);
    }

    public String getTitle() {
        return getFields().getString("addBtnText");
    }

    public String getTitleColor() {
        return getFields().getString("textColor");
    }

    /**
     * A missing flag counts as not bold, so only an explicit true returns true.
     */
    public boolean isTextBold() {
        Boolean bold = getFields().getBoolean("bold");
        if (bold == null || !bold) {
            return false;
        } else {
            return true;
        }
    }

    public String getBackgroundColor() {
        return getFields().getString("backgroundColor");
    }

    public String getIcon() {
        return getFields().getString("icon");
    }

    /**
     * Returns "" only when the component, its parent or the parent's fields are absent, or when
     * the lookup throws. Otherwise it returns whatever the parent's addressFilterID field holds.
     */
    public String getAddressFilterId() {
        try {
            if (idmComponent != null && idmComponent.getParent() != null && idmComponent.getParent().getFields() != null) {
                return idmComponent.getParent().getFields().getString("addressFilterID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getAddressType() {
        try {
            if (idmComponent != null && idmComponent.getParent() != null && idmComponent.getParent().getFields() != null) {
                return idmComponent.getParent().getFields().getString("addressType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Answers with AddressTagCache.isTagDismissed for the page key and the parent's
     * addressCategoryType. When the parent chain is missing or the lookup fails, it returns true.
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
