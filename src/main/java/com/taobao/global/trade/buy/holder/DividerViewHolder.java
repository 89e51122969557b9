/*
 * Supplies a divider floor that consists only of its inflated layout: the factory registers it as
 * divider and wraps the component data in a DividerViewModel, and renderView uses nothing from
 * that data.
 */
package com.taobao.global.trade.buy.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.viewmodel.DividerViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;

public class DividerViewHolder extends Component<DividerViewModel> {

  public static final ComponentFactory FACTORY = new ComponentFactory() {
    @Override
    public Component createComponent(ViewGroup parent, NativeAdapterDelegate adapterDelegate) {
      return new DividerViewHolder(LayoutInflater.from(parent.getContext())
                                                 .inflate(R.layout.view_buy_spliter, parent,
                                                          false), adapterDelegate);
    }

    @Override
    public DMViewModel createViewModel(IDMComponent data) {
      return new DividerViewModel(data);
    }

    @Override
    public String getTypeName() {
      return "divider";
    }

    @Override
    public boolean isSticky() {
      return true;
    }
  };

  /**
   * No views are looked up, since nothing in the layout changes after inflation.
   */
  public DividerViewHolder(View itemView, NativeAdapterDelegate adapterDelegate) {
    super(itemView, adapterDelegate);
  }

  /**
   * Empty because the divider's look comes entirely from the view_buy_spliter layout.
   */
  @Override
  public void renderView(DividerViewModel data) {

  }
}
