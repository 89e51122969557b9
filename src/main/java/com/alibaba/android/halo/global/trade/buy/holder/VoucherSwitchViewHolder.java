/*
 * Opens a voucher-picking dialog each time the holder is rendered with a non-empty voucher group
 * list from VoucherSwitchViewModel. The dialog's listener posts "trackPage" events with track
 * types 95035 and 95036, built from each view's content description, when the close view is ready
 * and when an item is selected. On confirm the dialog closes, the view model's setVouchers() runs,
 * and a "voucherSwitch" event tagged "voucherSwitch" is posted through the SDK event center.
 * Static helpers give the anonymous listener access to the holder's model and methods.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.content.Context;
import android.view.View;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.entity.VoucherGroup;
import com.alibaba.android.halo.global.trade.buy.entity.VoucherItem;
import com.alibaba.android.halo.global.trade.buy.viewmodel.VoucherSwitchViewModel;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import voucher.dialog.VoucherSwitchDialog;
import app.analytics2.SputParametersManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherSwitchViewHolder extends Component<VoucherSwitchViewModel> {

  public VoucherSwitchViewModel viewModel;

  public VoucherSwitchViewHolder(View view, NativeAdapterDelegate nativeAdapterDelegate) {
    super(view, nativeAdapterDelegate);
  }

  /**
   * Same "trackPage" shape as the input holder: string parameters are copied into an Object map
   * and sent as "extraData" beside the track type.
   */
  public final void trackVoucherEvent(int trackType, Map<String, String> params) {
    Map<String, Object> extraData = new HashMap<>();
    extraData.putAll(params);
    TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
    tradeEvent.setEventKey("trackPage");
    tradeEvent.setViewModel(viewModel);
    tradeEvent.putParam("trackType", trackType);
    tradeEvent.putParam("extraData", extraData);
    getSdk().getEventCenter().postEvent(tradeEvent);
  }

  public final void sendVoucherSwitch() {
    TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
    tradeEvent.setEventKey("voucherSwitch");
    tradeEvent.setViewModel(viewModel);
    tradeEvent.setSourceTag("voucherSwitch");
    getSdk().getEventCenter().postEvent(tradeEvent);
  }

  @Override
  public void renderView(VoucherSwitchViewModel viewModel) {
    // Stored before the empty check, so tracking and sendVoucherSwitch use the latest model even
    // when no dialog opens.
    this.viewModel = viewModel;
    Context context = getContext();
    List<VoucherGroup> vouchers = this.viewModel.getVouchers();

    // A null or empty list returns without creating or showing a dialog.
    if (vouchers == null || vouchers.size() <= 0) {
      return;
    }

    // A new dialog is built on every render with a non-empty list; nothing here keeps or dismisses
    // an earlier instance.
    VoucherSwitchDialog voucherSwitchDialog = new VoucherSwitchDialog(getContext());
    voucherSwitchDialog.setConfirmText(context.getResources().getString(R.string.buy_voucher_confirm));
    voucherSwitchDialog.setTitle(this.viewModel.getTitle());
    voucherSwitchDialog.setVoucherGroups(vouchers);
    voucherSwitchDialog.setListener(new VoucherSwitchDialog.VoucherSwitchListener() {
      @Override
      public void onCloseViewReady(View view) {
        Map<String, String> params =
            SputParametersManager.buildParamsForPage(view.getContentDescription().toString());
        trackEventFromHolder(VoucherSwitchViewHolder.this, 95035, params);
      }

      @Override
      public void onConfirm() {
        // The order is: close the dialog, update the model through setVouchers(), then post the
        // switch event, so the event carries the model after setVouchers() has run.
        voucherSwitchDialog.close();
        getViewModel(VoucherSwitchViewHolder.this).setVouchers();
        notifyVoucherSwitch(VoucherSwitchViewHolder.this);
      }

      @Override
      public void onItemSelected(VoucherItem item, int position, View view) {
        Map<String, String> params =
            SputParametersManager.buildParamsForPage(view.getContentDescription().toString());
        trackEventFromHolder(VoucherSwitchViewHolder.this, 95036, params);
      }
    });
    voucherSwitchDialog.show2();
  }

  public static void trackEventFromHolder(VoucherSwitchViewHolder holder, int trackType,
                                          Map<String, String> params) {
    holder.trackVoucherEvent(trackType, params);
  }

  public static VoucherSwitchViewModel getViewModel(VoucherSwitchViewHolder holder) {
    return holder.viewModel;
  }

  public static void notifyVoucherSwitch(VoucherSwitchViewHolder holder) {
    holder.sendVoucherSwitch();
  }
}
