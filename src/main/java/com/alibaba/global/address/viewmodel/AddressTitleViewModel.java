/*
 * Supplies a category title's texts, colours and icons, and keeps its expand state in
 * AddressTagCache. That state is keyed by a page key and the parent component's
 * addressCategoryType. setExpanded writes under the same key pair that isExpanded here and the
 * item and add-button view models read. Any failure in those lookups is printed and ignored.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.address.request.AddressTagCache;

public class AddressTitleViewModel extends DMViewModel {
    public AddressTitleViewModel(IDMComponent componentResult) {
        super(componentResult);
    }

    public String getTitle() {
        return getFields().getString("categoryTitle");
    }

    public String getSubTitle() {
        return getFields().getString("categoryDesc");
    }

    /**
     * A missing flag counts as not bold; isDescBold follows the same rule.
     */
    public boolean isTitleBold() {
        Boolean bold = getFields().getBoolean("categoryTitleBold");
        if (bold == null || !bold) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isDescBold() {
        Boolean bold = getFields().getBoolean("categoryDescBold");
        if (bold == null || !bold) {
            return false;
        } else {
            return true;
        }
    }

    public String getTitleColor() {
        return getFields().getString("categoryTitleColor");
    }

    public String getDescColor() {
        return getFields().getString("categoryDescColor");
    }

    public String getExpandedIcon() {
        return getFields().getString("expandedIcon");
    }

    public String getCollapsedIcon() {
        return getFields().getString("collapsedIcon");
    }

    public String getBackgroundColor() {
        return getFields().getString("backgroundColor");
    }

    /**
     * Returns the cache's isTagDismissed answer for this page key and the parent's category type.
     * It falls back to true when the parent chain is missing or the lookup throws.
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

    /**
     * Does nothing when the component, its parent or the parent's fields are absent. An exception
     * while writing is printed and not rethrown.
     */
    public void setExpanded(String pageKey, boolean isExpanded) {
        try {
            if (idmComponent != null && idmComponent.getParent() != null && idmComponent.getParent().getFields() != null) {
                String categoryType = idmComponent.getParent().getFields().getString("addressCategoryType");
                AddressTagCache.getInstance().updateTagCache(pageKey, categoryType, isExpanded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
