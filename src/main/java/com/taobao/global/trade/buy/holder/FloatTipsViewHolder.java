/*
 * Shows the last tip of a floatTips floor, either as a snackbar or as a warning dialog, each time
 * the floor renders. renderView stores the view model and calls showLastTip, which reads only
 * getLastTip. A tip with a message becomes a snackbar on the SDK's floor container, optionally
 * with an action button that opens the tip's dialog; a tip without a message opens its dialog
 * directly.
 */
package com.taobao.global.trade.buy.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.common.viewmodel.FloatTipsViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.trade.ui.TradeUiHelper;
import app.core.commerce.halo.global.trade.common.widget.dialog.WarningDialogBuilder;
import app.log.Logger;

public class FloatTipsViewHolder extends Component<FloatTipsViewModel> {

  public static final ComponentFactory FACTORY = new ComponentFactory() {
    @Override
    public Component createComponent(ViewGroup parent, NativeAdapterDelegate adapterDelegate) {
      return new FloatTipsViewHolder(LayoutInflater.from(parent.getContext())
                                                   .inflate(R.layout.view_float_tips, parent,
                                                            false), adapterDelegate);
    }

    @Override
    public FloatTipsViewModel createViewModel(IDMComponent data) {
      return new FloatTipsViewModel(data);
    }

    @Override
    public String getTypeName() {
      return "floatTips";
    }

    @Override
    public boolean isSticky() {
      return true;
    }
  };
  public FloatTipsViewModel viewModel;

  public FloatTipsViewHolder(View itemView, NativeAdapterDelegate adapterDelegate) {
    super(itemView, adapterDelegate);
  }

  @Override
  public void renderView(FloatTipsViewModel data) {
    this.viewModel = data;
    showLastTip();
  }

  public final void showLastTip() {
    // Any exception while building or showing the tip is logged under TRADE and not rethrown, so a
    // bad tip does not stop the render.
    try {
      FloatTipsViewModel.Tip lastTip = viewModel.getLastTip();
      if (lastTip == null) {
        return;
      }
      if (!TextUtils.isEmpty(lastTip.msg)) {
        TradeUiHelper.SnackbarAction snackbarAction = null;
        // The snackbar gets an action only when the tip has both button text and a dialog;
        // otherwise it shows the message with a null action.
        if (!TextUtils.isEmpty(lastTip.buttonText)) {
          final FloatTipsViewModel.WarningDialog dialog = lastTip.dialog;
          if (dialog != null) {
            // The action's color is resolved through SkinCompatResources from the accent color
            // resource, not through plain resources.
            snackbarAction = new TradeUiHelper.SnackbarAction(
                lastTip.buttonText, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                WarningDialogBuilder warningDialogBuilder
                    = new WarningDialogBuilder(getContext(), null, dialog);
                warningDialogBuilder.show();
              }
            }, skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.halo_trade_accent_color));
          }
        }
        TradeUiHelper.showSnackbar(getSdk().getFloorContainer(), lastTip.msg, snackbarAction);
      } else {
        // With no message the dialog, if present, is shown at once; a tip with neither a message
        // nor a dialog shows nothing.
        FloatTipsViewModel.WarningDialog dialog = lastTip.dialog;
        if (dialog != null) {
          WarningDialogBuilder warningDialogBuilder
              = new WarningDialogBuilder(getContext(), null, dialog);
          warningDialogBuilder.show();
        }
      }

    } catch (Exception e) {
      Logger.error("TRADE", "FloatTipsViewHolder", e);
    }
  }
}
