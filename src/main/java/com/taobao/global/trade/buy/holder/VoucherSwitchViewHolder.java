/*
 * Opens a voucher-switch dialog for a sticky "voucherSwitch" floor instead of drawing inline
 * content. The factory inflates the holder's layout and wraps each data component in a
 * VoucherSwitchViewModel. renderView stores the model it receives in viewModel30, builds the
 * dialog from that model's voucher groups, and wires the dialog callbacks. Each callback posts an
 * event through the SDK event center, tagged with that stored model: tracking events for close and
 * item selection, and a "voucherSwitch" event after confirm.
 */
package com.taobao.global.trade.buy.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.VoucherGroup;
import com.alibaba.android.halo.global.trade.buy.entity.VoucherItem;
import com.alibaba.android.halo.global.trade.buy.viewmodel.VoucherSwitchViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.analytics2.SputParametersManager;
import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import voucher.dialog.VoucherSwitchDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a dialog for switching vouchers when the component carries voucher groups.
 */
public class VoucherSwitchViewHolder extends Component<VoucherSwitchViewModel> {
    /**
     * The factory ties the type name "voucherSwitch" to this holder and its view model, and
     * reports the floor as sticky through isSticky.
     */
    public static final Component.ComponentFactory viewHolderFactory = new Component.ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            return new VoucherSwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_voucher_switch, parent, false), delegate);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new VoucherSwitchViewModel(component);
        }

        @Override
        public String getTypeName() {
            return "voucherSwitch";
        }

        @Override
        public boolean isSticky() {
            return true;
        }
    };
    /**
     * Last model passed to renderView, compared by reference there. The dialog callbacks and both
     * tracking methods read it when they post events.
     */
    public VoucherSwitchViewModel viewModel30;


    public VoucherSwitchViewHolder(View itemView, NativeAdapterDelegate delegate) {
        super(itemView, delegate);
    }

    @Override
    public void renderView(VoucherSwitchViewModel viewModel) {
        // Only the same instance is skipped; a new model instance, even with equal data, builds
        // and shows another dialog.
        if (viewModel30 == viewModel) return;
        // Stored before the empty check, so a model with null or empty groups is remembered too,
        // and rendering that same instance again does nothing.
        viewModel30 = viewModel;
        Context context = getContext();
        List<VoucherGroup> voucherGroups = viewModel30.getVouchers();
        if (voucherGroups == null || voucherGroups.isEmpty()) return;

        VoucherSwitchDialog dialog = new VoucherSwitchDialog(getContext());
        dialog.setConfirmText(context.getResources().getString(R.string.buy_voucher_confirm));
        dialog.setTitle(viewModel30.getTitle());
        dialog.setVoucherGroups(voucherGroups);
        dialog.setListener(new VoucherSwitchDialog.VoucherSwitchListener() {
            @Override
            public void onConfirm() {
                // The dialog closes before the view model's setVouchers runs and the switch event
                // is posted.
                dialog.close();
                viewModel30.setVouchers();

                trackSwitch();
            }

            @Override
            public void onCloseViewReady(View forTrack) {
                // Tracking parameters come from the close view's content description, so that view
                // needs one set before this callback fires.
                HashMap<String, String> map = SputParametersManager.buildParamsForPage(forTrack.getContentDescription().toString());
                trackEvent(95035, map);
            }

            @Override
            public void onItemSelected(VoucherItem item, int clickSource, View forTrack) {
                // Builds its parameters the same way as the close callback, but posts track type
                // 95036.
                HashMap<String, String> map = SputParametersManager.buildParamsForPage(forTrack.getContentDescription().toString());
                trackEvent(95036, map);
            }


        });

        dialog.show2();
    }

    /**
     * Copies the given parameters into a fresh map, which becomes the event's extraData. The
     * others argument must be non-null, because putAll throws on null.
     */
    public final void trackEvent(int track, Map<String, String> others) {
        Map<String, String> map = new HashMap<>();
        map.putAll(others);

        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel30);
        event.putParam("trackType", track);
        event.putParam("extraData", map);

        getSdk().getEventCenter().postEvent(event);
    }

    /**
     * Posts a "voucherSwitch" event with the same source tag and the current model, and adds no
     * parameters.
     */
    public final void trackSwitch() {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("voucherSwitch");
        event.setViewModel(viewModel30);
        event.setSourceTag("voucherSwitch");

        getSdk().getEventCenter().postEvent(event);
    }
}
