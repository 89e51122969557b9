/*
 * Keeps invoice state in plain fields that its setters assign, instead of reading the component's
 * field map. The constructor sets none of them, so the getters return null, or false for enabled,
 * until the matching setters have run.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.ActionButton;
import com.alibaba.android.halo.global.trade.buy.entity.CTag;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class InvoiceViewModel extends DMViewModel {
    public ActionButton button;

    /**
     * Defaults to false until setEnabled is called.
     */
    public boolean enabled;

    public String icon;

    public String invoiceId;

    /**
     * Holds whatever list setLabels received, with no copy made; it stays null until set.
     */
    public List<CTag> labels;

    public String title;

    public InvoiceViewModel(IDMComponent component) {
        super(component);
    }

    public ActionButton getButton() {
        return button;
    }

    public String getIcon() {
        return icon;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public List<CTag> getLabels() {
        return labels;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setButton(ActionButton button) {
        this.button = button;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setLabels(List<CTag> labels) {
        this.labels = labels;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
