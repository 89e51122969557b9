/*
 * Shows a delivery time floor in one of two layouts: a prompt with an icon and a select button
 * when no time is chosen, or the chosen time with a change button. All the work happens in bind,
 * which builds its own DeliveryTimeViewModel from the floor's component data, while renderView is
 * left empty. The factory registers the holder under deliveryTime.
 */
package com.taobao.global.trade.buy.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.ActionButton;
import com.alibaba.android.halo.global.trade.buy.viewmodel.DeliveryTimeViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.common.item.Floor;
import app.cart.model.UltronFloorViewModel;
import app.halo.floor.NativeAdapterDelegate;

public class DeliveryTimeViewHolder extends Component<DeliveryTimeViewModel> {

  public TextView deliveryTimeText;
  public TextView title;
  public TextView titleSelected;
  public RelativeLayout noSelectWrap;
  public RelativeLayout selectedWrap;
  public TUrlImageView buttonImage;
  public TextView selectButton;
  public TextView changeButton;

  public static final ComponentFactory FACTORY = new ComponentFactory() {
    @Override
    public Component createComponent(ViewGroup parent, NativeAdapterDelegate adapterDelegate) {
      return new DeliveryTimeViewHolder(LayoutInflater.from(parent.getContext())
                                                      .inflate(R.layout.view_buy_delivery_time,
                                                               parent, false),
                                        adapterDelegate);
    }

    @Override
    public DMViewModel createViewModel(IDMComponent data) {
      return new DeliveryTimeViewModel(data);
    }

    @Override
    public String getTypeName() {
      return "deliveryTime";
    }

    @Override
    public boolean isSticky() {
      return true;
    }
  };

  /**
   * Looks up every view once here; bind only toggles and fills them.
   */
  public DeliveryTimeViewHolder(View itemView, NativeAdapterDelegate adapterDelegate) {
    super(itemView, adapterDelegate);
    onViewCreated(itemView);
  }

  @Override
  public void bind (Floor floor) {
    // Only UltronFloorViewModel floors carry component data; any other floor leaves the views as
    // they were.
    if (floor instanceof UltronFloorViewModel) {
      IDMComponent data = ((UltronFloorViewModel)floor).getData();
      DeliveryTimeViewModel viewModel = new DeliveryTimeViewModel(data);
      // A non-empty getSelectedSlog value selects the chosen-time layout; null or empty shows the
      // select prompt instead.
      boolean hasSelectTime = !TextUtils.isEmpty(viewModel.getSelectedSlog());
      // The same button supplies text and color to whichever layout is shown; its text color must
      // be a string Color.parseColor accepts, such as #RRGGBB, or parseColor throws
      // IllegalArgumentException.
      ActionButton button = viewModel.getButton();
      if (hasSelectTime) {
        noSelectWrap.setVisibility(View.GONE);
        selectedWrap.setVisibility(View.VISIBLE);
        deliveryTimeText.setText(viewModel.getTime());
        changeButton.setText(button.getText());
        changeButton.setTextColor(Color.parseColor(button.getTextColor()));
      } else {
        noSelectWrap.setVisibility(View.VISIBLE);
        selectedWrap.setVisibility(View.GONE);
        buttonImage.setImageUrl(button.getIcon());
        selectButton.setText(button.getText());
        selectButton.setTextColor(Color.parseColor(button.getTextColor()));
      }
      // Both title views get the same text, so the title is right whichever layout is visible.
      title.setText(viewModel.getTitle());
      titleSelected.setText(viewModel.getTitle());
    }
  }

  public final void onViewCreated (View view) {
    noSelectWrap = view.findViewById(R.id.no_select_wrap);
    title = view.findViewById(R.id.title);
    buttonImage = view.findViewById(R.id.button_image);
    selectButton = view.findViewById(R.id.select_button);
    selectedWrap = view.findViewById(R.id.selected_wrap);
    titleSelected = view.findViewById(R.id.title_selected);
    deliveryTimeText = view.findViewById(R.id.delivery_time);
    changeButton = view.findViewById(R.id.btn_change);
  }

  @Override
  public void renderView(DeliveryTimeViewModel data) {
    // Rendering is done in bind.
  }
}
