/*
 * Gives a view typed access to an invoice component. The invoice object and the action button are
 * parsed from the fields on first use and kept in public fields for later calls.
 */
package com.taobao.global.trade.buy.vm;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.CTag;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.buy.entity.InvoiceVo;

import java.util.List;

public class TMGInvoiceViewModel extends DMViewModel {

    public TMGInvoiceViewModel(IDMComponent idmComponent) {
        super(idmComponent);
    }

    public ActionButton button;
    public List<CTag> labels;
    public InvoiceVo invoiceVo;

    public InvoiceVo getInvoiceVo() {
        if(this.invoiceVo == null) {
            // The data key is "invoice", not the field name. A null parse result is not kept, so
            // that case parses again on the next call.
            this.invoiceVo = getFields().getObject("invoice", InvoiceVo.class);
        }

        return this.invoiceVo;
    }

    public void writeInvoiceVoBack(InvoiceVo obj) {

    }

    public void getTitle() {
        Object object = getFields().get("title");
    }

    public ActionButton getButton() {
        // Same lazy caching as the invoice: a value, once parsed, is returned until the field is
        // reassigned.
        if(this.button == null) {
            this.button = getFields().getObject("button", ActionButton.class);
        }

        return this.button;
    }

}
