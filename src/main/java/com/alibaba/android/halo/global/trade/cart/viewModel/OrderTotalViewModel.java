/*
 * Backs the cart footer with the total, savings, tax tip, select-all checkbox and checkout button.
 * Getters unwrap the payment and submit models with null guards, returning empty strings or null
 * so the layout can bind without checks. A tap on the checkout button either shows the submit
 * model's action tip as a toast or posts the submit event. setClicked writes the submit model back
 * into the component fields so the change travels with the component data.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.android.halo.global.trade.cart.impl.OrderTotal;
import com.alibaba.android.halo.global.trade.cart.impl.SavedFee;
import com.alibaba.android.halo.global.trade.cart.impl.TotalPayment;
import com.alibaba.android.halo.global.trade.cart.impl.TotalSubmit;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.trace.CartTrackerFactory;
import app.config.online.JsonUtils;
import app.trade.ui.TradeUiHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTotalViewModel extends BaseCartViewModel<OrderTotal> {

    /**
     * Starts true here, unlike the manager bar's flag.
     */
    public boolean managerStateEnable = true;
    public final ObservableField<Boolean> isChecked = new ObservableField<>(false);

    public OrderTotalViewModel(IDMComponent component) {
        super(component);
        // Unchecked when there is no checkbox.
        isChecked.set(getCheckbox() != null && getCheckbox().isSelected());
    }

    // ==================Data Manager===================
    public TotalPayment getPayment() {
        return data.getPayment();
    }

    public TotalSubmit getSubmit() {
        return data.getButton();
    }

    public CartCheckBox getCheckbox() {
        return data.getCheckbox();
    }

    public String getCheckoutAction() {
        return data.getCheckoutAction();
    }

    public List<String> getIncludeItemTypes() {
        return data.getItemTypes();
    }

    public List<String> getCartItemIds() {
        return data.getCartItemIds();
    }

    public boolean isSubmitEnabled() {
        // False when the submit model is missing.
        return getSubmit() != null && getSubmit().isEnable();
    }

    public boolean hasCheckbox() {
        return getCheckbox() != null;
    }

    public void setManagerStateEnable(boolean managerStateEnable) {
        this.managerStateEnable = managerStateEnable;
    }

    public boolean isManagerStateEnable() {
        return managerStateEnable;
    }

    public void setSelected(boolean isSelected) {
        // Changes only the checkbox model; isChecked is left as it is and no event is posted.
        if (hasCheckbox()) {
            getCheckbox().setSelected(isSelected);
        }
    }

    public void setClicked(boolean isClicked) {
        if (getSubmit() != null) {
            getSubmit().setClicked(isClicked);
            // The button entry is replaced with a JSON string of the whole submit model, so the
            // fields match the model after the clicked flag changes.
            getFields().put("button", JsonUtils.toJSONString(getSubmit()));
        }
    }

    public String getTitle() {
        // Returns an empty string when there is no payment; getTaxTip and getSavedFeeList return
        // null in that case.
        return getPayment() == null ? "" : getPayment().getTitle();
    }

    public String getTotalAmount() {
        return getPayment() == null ? "" : getPayment().getPay();
    }

    public String getSubmitText() {
        // Falls back to a fixed literal when the submit model or its text is null.
        return getSubmit() != null && getSubmit().getText() != null ? getSubmit().getText() : "结账";
    }

    public String getTaxTip() {
        return getPayment() == null ? null : getPayment().getTaxTip();
    }

    public List<SavedFee> getSavedFeeList() {
        return data.getPayment() == null ? null : data.getPayment().getSavedFees();
    }

    public void onClickBtnTotal(View view) {
        String actionTip = getSubmit() == null ? null : getSubmit().getActionTip();
        // A non-empty action tip blocks checkout: it is shown as a toast, and neither the submit
        // event nor the checkout tracking runs.
        if (!TextUtils.isEmpty(actionTip)) {
            Toast toast = TradeUiHelper.makeBlackToast(view.getContext(), actionTip);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            sendEvent("submit");
            CartTrackerFactory.create().clickCheckoutSubmit(view.getContentDescription().toString());
        }
    }

    public void onClickCbTotal(View view) {
        // Posts cartSelect, the same key the shop checkbox uses, then logs the tap with the
        // content description.
        sendEvent("cartSelect");
        Map<String, String> params = new HashMap<>();
        params.put("Checked", String.valueOf(isChecked.get()));
        CartTrackerFactory.create().clickSelectAll(view.getContentDescription().toString());
    }
}
