/*
 * Exposes the display fields of an address entry component: three icons (about, left and right), a
 * tip text and a sales text, each read from the component's field map under the key of the same
 * name. Every getter turns a missing or null value into "", so none of them returns null.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class SMAddressEntryViewModel extends DMViewModel {

    public SMAddressEntryViewModel(IDMComponent dmComponent) {
        super(dmComponent);
    }

    public String getAboutIcon() {
        String aboutIcon = getFields().getString("aboutIcon");
        return aboutIcon == null ? "" : aboutIcon;
    }

    public String getLeftIcon() {
        String leftIcon = getFields().getString("leftIcon");
        return leftIcon == null ? "" : leftIcon;
    }

    public String getRightIcon() {
        String rightIcon = getFields().getString("rightIcon");
        return rightIcon == null ? "" : rightIcon;
    }

    public String getTipText() {
        String tipText = getFields().getString("tipText");
        return tipText == null ? "" : tipText;
    }

    public String getSalesText() {
        String salesText = getFields().getString("salesText");
        return salesText == null ? "" : salesText;
    }
}
