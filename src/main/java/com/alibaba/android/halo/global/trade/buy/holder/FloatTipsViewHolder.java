/*
 * Turns the latest tip of a float-tips view model into on-screen feedback each time it is
 * rendered. A tip with a message shows a snackbar on the SDK's floor container, optionally with an
 * accent-colored action that opens a warning dialog. A tip without a message shows its dialog
 * directly. There are no child views to bind, and any exception raised while showing is caught and
 * dropped.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.common.viewmodel.FloatTipsViewModel;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.trade.ui.TradeUiHelper;
import app.core.commerce.halo.global.trade.common.widget.dialog.WarningDialogBuilder;
import skin.support.content.res.SkinCompatResources;

import java.util.HashMap;
import java.util.Map;

public class FloatTipsViewHolder extends Component<FloatTipsViewModel> {
    public FloatTipsViewModel viewModel;

    public FloatTipsViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    /**
     * No child views are looked up, because all output goes to a snackbar or a dialog.
     */
    public final void onViewCreated(View view) {
    }

    @Override // com.alibaba.android.halo.base.Component
    public void renderView(FloatTipsViewModel viewModel) {
        this.viewModel = viewModel;
        // Every render shows the tip again, so rebinding the same model repeats the snackbar or
        // dialog.
        showTips();
    }

    public final void showTips() {
        try {
            final FloatTipsViewModel.Tip tip = this.viewModel.getLastTip();
            // Nothing is shown when there is no tip or the holder has no context.
            if (tip == null || getContext() == null) {
                return;
            }
            // A tip with a message shows a snackbar; without one, only its dialog is shown
            if (!TextUtils.isEmpty(tip.msg)) {
                TradeUiHelper.SnackbarAction action = null;
                // The action is attached only when both button text and a dialog exist. Otherwise
                // the snackbar has no button.
                if (!TextUtils.isEmpty(tip.buttonText) && tip.dialog != null) {
                    final FloatTipsViewModel.WarningDialog dialog = tip.dialog;
                    final String bizType = this.viewModel.getBizType();
                    final String buttonText = tip.buttonText;
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            if (dialog != null) {
                                new WarningDialogBuilder(FloatTipsViewHolder.this.getContext(), null, dialog).show();
                                Map<String, String> params = new HashMap<>();
                                params.put("FloatTipType", bizType);
                            }
                        }
                    };
                    // The action text uses the skin's accent color, so it follows the active skin.
                    int textColor = SkinCompatResources.getInstance().getColor(getContext(), R.color.halo_trade_accent_color);
                    action = new TradeUiHelper.SnackbarAction(buttonText, listener, textColor);
                }
                TradeUiHelper.showSnackbar(getSdk().getFloorContainer(), tip.msg, action);
            } else if (tip.dialog != null) {
                Context context = getContext();
                WarningDialogBuilder builder = new WarningDialogBuilder(context, null, tip.dialog);
                builder.show();
            }
        } catch (Exception e) {
        }
    }
}
