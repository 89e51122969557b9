/*
 * Renders the header for cart items that are no longer available, with optional delete-all and
 * add-all-to-wishlist buttons and a tip line. renderView stores the view model, sets content
 * descriptions, then binds title, buttons and tip from it. Clicks become "itemDelete" or
 * "addWishList" events posted to the SDK event center, each carrying this group's whole view
 * model. Click tracking uses the content descriptions set during render.
 */
package com.taobao.global.trade.cart.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.CartOperations;
import com.alibaba.android.halo.global.trade.cart.viewModel.InvalidGroupViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.cart.trace.CartTrackerFactory;
import app.event.TradeEvent;

import java.util.List;

public class InvalidGroupViewHolder extends Component<InvalidGroupViewModel> implements View.OnClickListener {

    public static final ComponentFactory invalidGroupFactory = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate sdk) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_invalid_group, parent, false);
            return new InvalidGroupViewHolder(v, sdk);
        }

        @Override
        public String getTypeName() {
            return "invalidGroup";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component){
            return new InvalidGroupViewModel(component);
        }
    };

    public TextView titleText;
    public TextView deleteButton;
    public TextView wishlistButton;
    public ViewGroup invalidTipsContainer;
    public TextView invalidTipText;
    public InvalidGroupViewModel invalidGroupViewModel;
    public View rootView;

    public InvalidGroupViewHolder(View itemView, NativeAdapterDelegate sdk) {
        super(itemView, sdk);
        this.rootView = itemView;
        // Every item view built by this holder carries Boolean.TRUE under the stick-top-ending tag
        // key. It is set once at construction rather than on each bind.
        itemView.setTag(R.id.halo_cart_stick_top_ending, Boolean.TRUE);
        this.titleText = itemView.findViewById(R.id.tv_halo_trade_not_available_title);
        this.deleteButton = itemView.findViewById(R.id.tv_halo_trade_not_available_action_delete);
        this.wishlistButton = itemView.findViewById(R.id.tv_halo_trade_not_available_action_wishlist);
        this.invalidTipsContainer = itemView.findViewById(R.id.container_halo_trade_not_available_invalid_tips);
        this.invalidTipText = itemView.findViewById(R.id.tv_halo_trade_not_available_invalid_tip);
    }

    @Override
    public void renderView(InvalidGroupViewModel invalidGroupViewModel) {
        this.invalidGroupViewModel = invalidGroupViewModel;
        updateContentDescriptions();
        bindOperations();
    }

    /**
     * Both buttons are first hidden and unhooked so a recycled holder starts clean, and each
     * operation then shows the button it matches. If several operations match the same action, the
     * last one's tag and text win. Operations matching neither action are ignored, and a null or
     * empty list leaves both buttons hidden.
     */
    public final void bindOperations() {
        this.titleText.setText(invalidGroupViewModel.getTitle());
        this.deleteButton.setVisibility(View.GONE);
        this.wishlistButton.setVisibility(View.GONE);
        this.deleteButton.setOnClickListener(null);
        this.wishlistButton.setOnClickListener(null);
        List<CartOperations> operates = invalidGroupViewModel.getOperates();
        if (operates != null && !operates.isEmpty()) {
            for (CartOperations operate : operates) {
                if (operate.isDeleteAction()) {
                    this.deleteButton.setVisibility(View.VISIBLE);
                    // The tag holds the operation's button data; onClick identifies the button by
                    // view id and does not read this tag.
                    this.deleteButton.setTag(operate.getBtn());
                    this.deleteButton.setText(operate.getText());
                    this.deleteButton.setOnClickListener(this);
                } else if (operate.isWishlistAction()) {
                    this.wishlistButton.setVisibility(View.VISIBLE);
                    this.wishlistButton.setTag(operate.getBtn());
                    this.wishlistButton.setOnClickListener(this);
                    this.wishlistButton.setText(operate.getText());
                }
            }
        }

        String invalidTip = invalidGroupViewModel.getInvalidTip();
        // An empty or null tip hides the whole tip container; otherwise the container is shown and
        // its text set.
        if (TextUtils.isEmpty(invalidTip)) {
            this.invalidTipsContainer.setVisibility(View.GONE);
        } else {
            this.invalidTipsContainer.setVisibility(View.VISIBLE);
            invalidTipText.setText(invalidTip);
        }

        // The not-available section is tracked on every bind, with the root view passed to the
        // tracker.
        CartTrackerFactory.create().trackAllNotAvailable(rootView);
    }

    /**
     * Each key gets a per-button suffix; for example, key "g1" yields "g1|btnDelete" and
     * "g1|btnWishList".
     */
    public void updateContentDescriptions() {
        String viewModelKey = invalidGroupViewModel.getKey();
        itemView.setContentDescription(viewModelKey);
        deleteButton.setContentDescription(viewModelKey + "|btnDelete");
        wishlistButton.setContentDescription(viewModelKey + "|btnWishList");
    }

    @Override
    public void onClick(View v) {
        // Both branches post an event holding the group view model rather than single items. Each
        // then tracks the click with that button's content description.
        if (v.getId() == R.id.tv_halo_trade_not_available_action_delete) {
            TradeEvent event = getSdk().getEventCenter().createEvent();
            event.setEventKey("itemDelete");
            event.setViewModel(invalidGroupViewModel);
            getSdk().getEventCenter().postEvent(event);

            CartTrackerFactory.create().clickDeleteAll(deleteButton.getContentDescription().toString());
        } else if (v.getId() == R.id.tv_halo_trade_not_available_action_wishlist) {
            //添加到愿望清单
            TradeEvent event = getSdk().getEventCenter().createEvent();
            event.setEventKey("addWishList");
            event.setViewModel(invalidGroupViewModel);
            getSdk().getEventCenter().postEvent(event);

            CartTrackerFactory.create().clickAddAllToWishlist(wishlistButton.getContentDescription().toString());
        }
    }
}
