/*
 * Renders a sticky cart management bar from a CartManagerViewModel, with a select-all checkbox and
 * batch delete and move-to-wishlist buttons. renderView looks up the child views, sets content
 * descriptions built from the model key, and binds the checkbox and operation buttons. A click
 * either toasts the model's select tip, opens a confirmation dialog, or posts a trade event
 * through the SDK event center, and each path makes a tracking call. Visibility of the whole bar
 * is held in the visible field. EventBus BooleanHolder events set that field while the holder is
 * registered between ON_START and ON_STOP, and renderView reapplies it on each bind.
 */
package com.taobao.global.trade.cart.holder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.android.halo.global.trade.cart.impl.CartOperations;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartManagerViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.cart.trace.CartTrackerFactory;
import app.event.TradeEvent;
import app.trade.flag.BooleanHolder;
import app.trade.ui.TradeUiHelper;
import app.ui.helper.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartManagerViewHolder extends Component<CartManagerViewModel> implements View.OnClickListener {
    /**
     * Registers this holder as a sticky component under type name "manager". createComponent
     * inflates view_cart_manager without attaching it to the parent, and createViewModel wraps
     * each raw component in a CartManagerViewModel.
     */
    public static final ComponentFactory FACTORY = new ComponentFactory() {
        @Override
        public String getTypeName() {
            return "manager";
        }

        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate adapter) {
            return new CartManagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cart_manager, parent, false), adapter);
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public DMViewModel createViewModel(IDMComponent dmComponent) {
            return new CartManagerViewModel(dmComponent);
        }
    };

    /**
     * Set on each renderView. Every click handler and dialog callback reads it, so it must be
     * bound before any of them can run.
     */
    public CartManagerViewModel viewModel;
    /**
     * The child views stay null until renderView looks them up, and both updateDescriptions and
     * bindOperations dereference them.
     */
    public TextView deleteButton;
    public CheckBox checkBox;
    public TextView wishlistButton;
    /**
     * Defaults to false, so a freshly rendered bar stays hidden until a BooleanHolder event
     * carrying true arrives.
     */
    public boolean visible = false;
    public View rootView;

    public CartManagerViewHolder(View itemView, NativeAdapterDelegate adapter) {
        super(itemView, adapter);
        rootView = itemView;
        // The root listener also runs onClick, but the root id matches none of its branches, so a
        // tap on the bar background is consumed and ignored.
        rootView.setOnClickListener(this);
    }

    @Override
    public void renderView(CartManagerViewModel viewModel) {
        this.viewModel = viewModel;
        // Views are looked up again on every render rather than once in the constructor. This must
        // come before updateDescriptions and bindOperations, which use them.
        checkBox = rootView.findViewById(R.id.halo_cart_manager_checkbox);
        deleteButton = rootView.findViewById(R.id.halo_cart_manager_delete);
        wishlistButton = rootView.findViewById(R.id.halo_cart_manager_wishlist);
        // Descriptions are set before any click can happen because onClick passes them to the
        // tracker through toString.
        updateDescriptions();
        bindOperations();
        // Reapplies the last event-driven state, so rebinding the holder does not undo the most
        // recent BooleanHolder event.
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.halo_cart_manager_checkbox) {
            // A CheckBox has already toggled when its click listener runs, so this is the new
            // state. It is copied into the model before the event carries the model out.
            boolean checked = checkBox.isChecked();
            viewModel.getCheckBox().setSelected(checked);
            TradeEvent event = getSdk().getEventCenter().createEvent();
            event.setEventKey("managementSelectAll");
            event.setViewModel(viewModel);
            getSdk().getEventCenter().postEvent(event);

            Map<String, String> trackParam = new HashMap<String, String>();
            trackParam.put("Checked", String.valueOf(checked));
            CartTrackerFactory.create().clickSelectCheckbox(trackParam, checkBox.getContentDescription().toString());
        } else if (vid == R.id.halo_cart_manager_delete) {
            // A non-empty select tip blocks the action: the tip is toasted and no confirmation
            // dialog opens.
            if (!TextUtils.isEmpty(viewModel.getSelectTip())) {
                ToastHelper.showPlain(rootView.getContext(), viewModel.getSelectTip());
            } else {
                showDeleteConfirm();
                CartTrackerFactory.create().showConfirmDeletePrompt();
            }
            // The batch-delete click is tracked on both paths, whether the tip or the dialog was
            // shown.
            CartTrackerFactory.create().clickBatchDelete(deleteButton.getContentDescription().toString());
        } else if (vid == R.id.halo_cart_manager_wishlist) {
            if (!TextUtils.isEmpty(viewModel.getSelectTip())) {
                ToastHelper.showPlain(rootView.getContext(), viewModel.getSelectTip());
            } else {
                showWishlistConfirm();
            }
            // The wishlist click is tracked on both paths. Unlike delete, no separate prompt
            // impression is tracked when the dialog opens.
            CartTrackerFactory.create().clickBatchMoveToWishlist(wishlistButton.getContentDescription().toString());
        }
    }

    /**
     * Asks for confirmation before a batch delete. Only the positive button posts
     * "managementDelete", the negative button only tracks the cancel, and any other button value
     * does nothing. The dialog tag key|deleteConfirm is reused as the tracking label on confirm.
     */
    public final void showDeleteConfirm() {
        TradeUiHelper.showAlertDialogWithDescription(rootView.getContext(),
                rootView.getContext().getString(R.string.carts_remove_all_items_message),
                "",
                rootView.getContext().getString(R.string.carts_button_ok),
                rootView.getContext().getString(R.string.carts_button_remove),
                viewModel.getKey() + "|deleteConfirm",
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            TradeEvent event = getSdk().getEventCenter().createEvent();
                            event.setEventKey("managementDelete");
                            event.setViewModel(viewModel);
                            getSdk().getEventCenter().postEvent(event);

                            CartTrackerFactory.create().clickBatchDeleteRemove(viewModel.getKey() + "|deleteConfirm");

                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            CartTrackerFactory.create().clickBatchDeleteCancel(viewModel.getKey() + "|deleteCancel");

                        }
                    }
                });
    }

    /**
     * Follows the same flow as showDeleteConfirm but posts "managementWishList" on confirm and
     * reuses the OK and remove button labels. Confirm is tracked with key|wishListConfirm and
     * cancel with key|wishListCancel.
     */
    public final void showWishlistConfirm() {
        TradeUiHelper.showAlertDialogWithDescription(rootView.getContext(),
                rootView.getContext().getString(R.string.carts_manager_wishlist_message),
                "",
                rootView.getContext().getString(R.string.carts_button_ok),
                rootView.getContext().getString(R.string.carts_button_remove),
                viewModel.getKey() + "|wishListConfirm",
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            TradeEvent event = getSdk().getEventCenter().createEvent();
                            event.setEventKey("managementWishList");
                            event.setViewModel(viewModel);
                            getSdk().getEventCenter().postEvent(event);
                            CartTrackerFactory.create().clickBatchMoveToWishlist(viewModel.getKey() + "|wishListConfirm");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            CartTrackerFactory.create().clickBatchDeleteCancel(viewModel.getKey() + "|wishListCancel");
                        }
                    }
                });
    }

    /**
     * Derives every content description from the model key. For example, key "m1" gives "m1",
     * "m1|checkbox", "m1|delete" and "m1|wishlist". The three child views must already be looked
     * up.
     */
    public void updateDescriptions() {
        String key = viewModel.getKey();
        this.itemView.setContentDescription(key);
        this.checkBox.setContentDescription(key + "|checkbox");
        this.deleteButton.setContentDescription(key + "|delete");
        this.wishlistButton.setContentDescription(key + "|wishlist");

    }

    /**
     * Rebinds the checkbox and operation buttons from the model. A null or disabled checkbox model
     * hides the checkbox and clears its listener, so a reused view cannot fire a click for stale
     * data.
     */
    public final void bindOperations() {
        CartCheckBox cartCheckBox = viewModel.getCheckBox();
        if (cartCheckBox == null) {
            checkBox.setVisibility(View.GONE);
            checkBox.setOnClickListener(null);
        } else {
            checkBox.setText(cartCheckBox.getTitle());
            if (cartCheckBox.isEnable()) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(cartCheckBox.isSelected());
                checkBox.setOnClickListener(this);
                checkBox.setButtonDrawable(R.drawable.cart_check_box_button);
            } else {
                checkBox.setVisibility(View.GONE);
                checkBox.setOnClickListener(null);
            }
        }
        // Both buttons are reset to hidden and unclickable first. An operation missing from this
        // model therefore leaves its button off, even if an earlier bind showed it.
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(null);
        wishlistButton.setVisibility(View.GONE);
        wishlistButton.setOnClickListener(null);
        List<CartOperations> cartOperations = viewModel.getOperations();
        if (cartOperations != null && !cartOperations.isEmpty()) {
            // Each delete operation fills the delete button and every other operation fills the
            // wishlist button. If several operations map to the same button, the last one in the
            // list sets its text and tag.
            for (CartOperations operation : cartOperations) {
                if (operation.isDeleteAction()) {
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setTag(operation.getBtn());
                    deleteButton.setText(operation.getText());
                    deleteButton.setOnClickListener(this);
                } else {
                    wishlistButton.setVisibility(View.VISIBLE);
                    wishlistButton.setTag(operation.getBtn());
                    wishlistButton.setText(operation.getText());
                    wishlistButton.setOnClickListener(this);
                }
            }
        }
    }

    // Event bus callback: shows the bar when the event value is true, hides it otherwise
    @Subscribe
    public void onEvent(BooleanHolder holder) {
        // The value must be non-null, since it is both printed here and unboxed into visible.
        Log.d("__debug_event_bus__", "submit接收到的消息" + holder.getValue().toString());
        visible = holder.getValue();
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("__debug_event_bus__", "Manager重新注册");
        // Paired with onStop. EventBus rejects a second register of the same subscriber, so the
        // two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d("__debug_event_bus__", "Manager重新注销");
        // Stops BooleanHolder delivery while the holder is not started; visible keeps its last
        // value until the next event.
        EventBus.getDefault().unregister(this);
    }
}
