/*
 * Renders a delivery-time card in one of two states. Unlike the other holders, all the work
 * happens in bind; renderView is empty. For an UltronFloorViewModel floor, bind wraps the floor's
 * component in a new DeliveryTimeViewModel. It then shows either the selected state, with the time
 * and a change button, or the unselected state, with an icon and a select button. Floors of other
 * types leave the views as they were.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.entity.ActionButton;
import com.alibaba.android.halo.global.trade.buy.viewmodel.DeliveryTimeViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.halo.floor.NativeAdapterDelegate;
import app.cart.model.UltronFloorViewModel;
import app.common.item.Floor;

public class DeliveryTimeViewHolder extends Component<DeliveryTimeViewModel> {
    public TextView changeButton;
    public TextView deliveryTimeView;
    public RelativeLayout noSelectWrap;
    public TUrlImageView buttonImage;
    public TextView selectButton;
    public RelativeLayout selectedWrap;
    public TextView titleSelected;
    public TextView titleView;
    public DeliveryTimeViewModel viewModel;

    public DeliveryTimeViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    /**
     * Intentionally empty, because bind does the rendering from the floor directly.
     */
    @Override // com.alibaba.android.halo.base.Component
    public void renderView(DeliveryTimeViewModel viewModel) {
    }

    @Override // com.alibaba.android.halo.base.Component
    public void bind(Floor floor) {
        // Other floor types skip rendering, so the views keep their previous content.
        if (floor instanceof UltronFloorViewModel) {
            IDMComponent component = ((UltronFloorViewModel) floor).getData();
            // A fresh view model is built from the component on each bind.
            this.viewModel = new DeliveryTimeViewModel(component);
            // A null or empty selected slog counts as "not selected".
            boolean hasSelected = !TextUtils.isEmpty(this.viewModel.getSelectedSlog());
            ActionButton button = this.viewModel.getButton();
            if (hasSelected) {
                this.noSelectWrap.setVisibility(View.GONE);
                this.selectedWrap.setVisibility(View.VISIBLE);
                this.deliveryTimeView.setText(this.viewModel.getTime());
                this.changeButton.setText(button.getText());
                // The button must be non-null and its text color a string Color.parseColor
                // accepts, such as "#FF6600". Otherwise this line throws. The same holds in the
                // unselected branch.
                this.changeButton.setTextColor(Color.parseColor(button.getTextColor()));
            } else {
                this.noSelectWrap.setVisibility(View.VISIBLE);
                this.selectedWrap.setVisibility(View.GONE);
                this.buttonImage.setImageUrl(button.getIcon());
                this.selectButton.setText(button.getText());
                this.selectButton.setTextColor(Color.parseColor(button.getTextColor()));
            }
            // Both title views get the same text because only one wrap is visible at a time.
            this.titleView.setText(this.viewModel.getTitle());
            this.titleSelected.setText(this.viewModel.getTitle());
        }
    }

    /**
     * Runs from the constructor. bind uses these fields without null checks.
     */
    public final void onViewCreated(View view) {
        this.noSelectWrap = view.findViewById(R.id.no_select_wrap);
        TUrlImageView errView = view.findViewById(R.id.error_icon);
        this.titleView = view.findViewById(R.id.title);
        LinearLayout buttonWrap = view.findViewById(R.id.button_wrap);
        this.buttonImage = view.findViewById(R.id.button_image);
        this.selectButton = view.findViewById(R.id.select_button);
        this.selectedWrap = view.findViewById(R.id.selected_wrap);
        this.titleSelected = view.findViewById(R.id.title_selected);
        this.deliveryTimeView = view.findViewById(R.id.delivery_time);
        this.changeButton = view.findViewById(R.id.btn_change);
    }
}
