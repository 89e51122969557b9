/*
 * Cart subclass of VoucherInputViewModel that adds nothing and only forwards the component.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class CartVoucherInputViewModel extends VoucherInputViewModel {

  public CartVoucherInputViewModel(IDMComponent component) {
    super(component);
  }
}
