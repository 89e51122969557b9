/*
 * Backs the cart's management bar, where shoppers select all items and then remove them or move
 * them to the wishlist in bulk. The constructor picks the delete and wishlist operations out of
 * the component's operation list and sets isChecked from the checkbox model. Click handlers bound
 * from the layout write selection state into the component fields, post named events through
 * sendEvent, and log each tap with CartTrackerFactory. Both bulk actions first check the select
 * tip. When it is non-empty it is shown as a toast and no dialog opens; otherwise a confirm dialog
 * posts the event only on its positive button.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.android.halo.global.trade.cart.impl.CartManager;
import com.alibaba.android.halo.global.trade.cart.impl.CartOperations;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.cart.trace.CartTrackerFactory;
import app.cart.util.NullCheckUtils;
import app.trade.ui.TradeUiHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartManagerViewModel extends BaseCartViewModel<CartManager> {
    /**
     * Starts false here, while OrderTotalViewModel's flag of the same name starts true.
     */
    public boolean managerStateEnable = false;
    /**
     * Set once from the checkbox model in the constructor; onClickCbManager reads whatever value
     * it holds at click time.
     */
    public final ObservableField<Boolean> isChecked = new ObservableField<>(false);
    /**
     * Stays null when the operation list has no delete action; getBtnDelete gives a non-null value
     * instead.
     */
    public CartOperations btnDelete;
    public CartOperations btnWishList;

    public CartManagerViewModel(IDMComponent component) {
        super(component);
        generateOperates();
        // A missing checkbox counts as unchecked.
        isChecked.set(getCheckBox() != null && getCheckBox().isSelected());
    }

    /**
     * Scans the operations once. With duplicates, the last delete entry and the last wishlist
     * entry win. Because of the else-if, an entry that is both delete and wishlist counts as
     * delete only. A null or empty list leaves both buttons null.
     */
    private void generateOperates() {
        if (NullCheckUtils.isListEmpty(getOperations())) {
            return;
        }
        for (CartOperations op : getOperations()) {
            if (op.isDeleteAction()) {
                btnDelete = op;
            } else if (op.isWishlistAction()) {
                btnWishList = op;
            }
        }
    }

    public CartCheckBox getCheckBox() {
        return data.getCheckbox();
    }

    public String getEditText() {
        return data.getEditText();
    }

    public String getDoneText() {
        return data.getDoneText();
    }

    public List<CartOperations> getOperations() {
        return data.getOperations();
    }

    public void setManagerStateEnable(boolean managerStateEnable) {
        this.managerStateEnable = managerStateEnable;
    }

    public boolean isManagerStateEnable() {
        return managerStateEnable;
    }

    public boolean hasBtnDelete() {
        return btnDelete != null;
    }

    public boolean hasBtnWishList() {
        return btnWishList != null;
    }

    /**
     * Falls back to a fresh empty CartOperations so layout bindings never dereference null; each
     * call without a delete action makes a new object.
     */
    public CartOperations getBtnDelete() {
        return hasBtnDelete() ? btnDelete : new CartOperations();
    }

    public CartOperations getBtnWishList() {
        return hasBtnWishList() ? btnWishList : new CartOperations();
    }

    public String getSelectTip() {
        return data.getSelectTip();
    }

    //========================DataBinding=======================
    public void onClickCbManager(View view) {
        // The selected flag is written into the component's checkbox JSON before the event is
        // posted, so the fields already hold the new state when managementSelectAll is handled.
        // This requires the fields to contain a checkbox object.
        getFields().getJSONObject("checkbox").put("selected", isChecked.get());
        sendEvent("managementSelectAll");
        Map<String, String> params = new HashMap<>();
        params.put("Checked", String.valueOf(isChecked.get()));
        // Every tracking call in this class that takes a view reads its content description, so
        // the bound view must have one set.
        CartTrackerFactory.create().clickSelectCheckbox(params, view.getContentDescription().toString());
    }


    public void onClickDelete(View view) {
        // A non-empty select tip blocks the action and is shown as a short centered toast instead
        // of the confirm dialog. For example, with a tip present only the toast appears; with an
        // empty tip the dialog opens and showConfirmDeletePrompt is logged.
        if (!TextUtils.isEmpty(getSelectTip())) {
            Toast toast = TradeUiHelper.makeBlackToast(getContext(), getSelectTip());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            showRemoveItemsConfirmDialog();
            CartTrackerFactory.create().showConfirmDeletePrompt();
        }
        // Logged on every tap, whether the toast or the dialog was shown.
        CartTrackerFactory.create().clickBatchDelete(view.getContentDescription().toString());
    }

    public void onClickWishList(View view) {
        if (!TextUtils.isEmpty(getSelectTip())) {
            Toast toast = TradeUiHelper.makeBlackToast(getContext(), getSelectTip());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            showWishListConfirmDialog();
        }
        CartTrackerFactory.create().clickBatchMoveToWishlist(view.getContentDescription().toString());
    }

    public void showRemoveItemsConfirmDialog() {
        TradeUiHelper.showAlertDialog(getContext(), getContext().getString(R.string.carts_remove_all_items_message), "",
                getContext().getString(R.string.carts_button_ok),
                getContext().getString(R.string.carts_button_remove), true, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive and negative buttons are handled; any other which
                        // value does nothing. The tracking label is the component key plus a
                        // suffix, so a key "manager" gives "manager|deleteConfirm".
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            sendEvent("managementDelete");
                            CartTrackerFactory.create().clickBatchDeleteRemove(getKey() + "|deleteConfirm");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            CartTrackerFactory.create().clickBatchDeleteCancel(getKey() + "|deleteCancel");
                        }
                    }
                });
    }

    public void showWishListConfirmDialog() {
        TradeUiHelper.showAlertDialog(getContext(), getContext().getString(R.string.carts_manager_wishlist_message), "",
                getContext().getString(R.string.carts_button_ok),
                getContext().getString(R.string.carts_button_remove), true, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Mirrors the delete dialog: managementWishList is posted only on the
                            // positive button, and the negative button only logs.
                            sendEvent("managementWishList");
                            CartTrackerFactory.create().clickBatchMoveToWishlist(getKey() + "|wishListConfirm");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            CartTrackerFactory.create().clickBatchDeleteCancel(getKey() + "|wishListCancel");
                        }
                    }
                });
    }
}
