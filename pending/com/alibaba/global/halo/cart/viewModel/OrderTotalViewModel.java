/*
 * Presents the cart's order-total bar: checkbox, payment summary, included item types and submit
 * button. Each is parsed from the component fields the first time its getter asks. The convenience
 * getters for saved fees, tax tip, title, amount and submit text go through getPayment or
 * getSubmit, so parsing happens on demand. setClicked and setSelected change only objects that a
 * getter has already built, so getSubmit or getCheckbox must run before them for the change to
 * take effect.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.cart.impl.CartCheckBox;
import com.alibaba.global.halo.cart.impl.SavedFee;
import com.alibaba.global.halo.cart.impl.TotalPayment;
import com.alibaba.global.halo.cart.impl.TotalSubmit;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import app.config.online.JsonUtils;

import java.util.List;

public class OrderTotalViewModel extends DMViewModel {
    public CartCheckBox checkbox;
    public List<String> itemTypes;
    public TotalPayment payment;
    public TotalSubmit submit;

    /**
     * Builds nothing here; every sub-object waits for its getter.
     */
    public OrderTotalViewModel(IDMComponent data) {
        super(data);
    }

    private CartCheckBox generateCheckbox() {
        if(this.getFields().containsKey("checkbox")) {
            JSONObject checkbox = this.getFields().getJSONObject("checkbox");
            if(checkbox != null) {
                return new CartCheckBox(checkbox);
            }
        }

        return null;
    }

    private List<String> generateIncludeItemTypes() {
        return this.getFields().containsKey("itemTypes")?this.getList("itemTypes", String.class):null;
    }

    private TotalPayment generateTotalPayment() {
        if(this.getFields().containsKey("payment")) {
            JSONObject payment = this.getFields().getJSONObject("payment");
            if(payment != null) {
                return new TotalPayment(payment);
            }
        }

        return null;
    }

    /**
     * The submit button's data is stored under the button key.
     */
    private TotalSubmit generateTotalSubmit() {
        if(this.getFields().containsKey("button")) {
            JSONObject button = this.getFields().getJSONObject("button");
            if(button != null) {
                return new TotalSubmit(button);
            }
        }

        return null;
    }

    public CartCheckBox getCheckbox() {
        if(this.checkbox == null) {
            this.checkbox = this.generateCheckbox();
        }

        return this.checkbox;
    }

    public List<String> getIncludeItemTypes() {
        if(this.itemTypes == null) {
            this.itemTypes = this.generateIncludeItemTypes();
        }

        return this.itemTypes;
    }

    public TotalPayment getPayment() {
        if(this.payment == null) {
            this.payment = this.generateTotalPayment();
        }

        return this.payment;
    }

    public List<SavedFee> getSavedFeeList() {
        // getPayment() forces the lazy parse, which is why the field can be read directly
        // afterwards; without a payment the result is null.
        return this.getPayment() != null?this.payment.getSavedFeeList():null;
    }

    public TotalSubmit getSubmit() {
        if(this.submit == null) {
            this.submit = this.generateTotalSubmit();
        }

        return this.submit;
    }

    /**
     * Falls back to a fixed default label when there is no button or the button has no text.
     */
    public String getSubmitText() {
        return this.getSubmit() != null && this.getSubmit().getText() != null?this.getSubmit().getText():"结账";
    }

    /**
     * Reads the submit target from the floor event; a null floor config or a missing key gives
     * null.
     */
    public String getSubmitUrl() {
        if(this.getHaloFloorConfig() == null) {
            return null;
        }
        JSONObject event = this.getHaloFloorConfig().event;
        if(event != null && event.containsKey("submit")) {
            return event.getString("submit");
        }
        return null;
    }

    public String getTaxTip() {
        return this.getPayment() != null?this.payment.getTaxTip():null;
    }

    /**
     * Returns an empty string, not null, when there is no payment, unlike getTaxTip.
     */
    public String getTitle() {
        return this.getPayment() == null?"":this.payment.getTitle();
    }

    public String getTotalAmount() {
        return this.getPayment() == null?"":this.payment.getPay();
    }

    public boolean isSubmitEnabled() {
        return this.getSubmit() == null?false:this.getSubmit().enable();
    }

    /**
     * Writes the button's JSON text back under button so the component fields carry the clicked
     * state. Nothing happens if getSubmit has not yet built submit.
     */
    public void setClicked(boolean clicked) {
        if(this.submit != null) {
            this.submit.setClicked(clicked);
            this.getFields().put("button", JsonUtils.toJSONString(this.submit));
        }
    }

    /**
     * Only the in-memory checkbox changes; unlike setClicked, the fields are not updated.
     */
    public void setSelected(boolean selected) {
        if(this.checkbox != null) {
            this.checkbox.setChecked(selected);
        }
    }
}
