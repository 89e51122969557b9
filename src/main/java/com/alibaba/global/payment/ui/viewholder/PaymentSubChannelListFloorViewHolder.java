/*
 * Renders a list of payment sub-channels as tappable rows and lets the user pick one.
 * onViewCreated takes the LinearLayout root as the row container, and each bind clears it, then
 * inflates, adds and binds one row per PaymentSubChannel. bindSubChannel shows the disabled
 * overlay and marks the row whose id matches the component's selected id. It also installs a click
 * listener that either selects the channel through the view model or explains why it is disabled,
 * then sends a click tracking event. The factories build the holder from the list layout and wrap
 * raw component data in a SelectListComponent.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.entity.PaymentSubChannel;
import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.alibaba.global.payment.ui.pojo.GeneralDialogPojo;
import com.alibaba.global.util.TrackParams;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import ultron.floor.delegate.FloorViewHolderFactory;
import payment.core.PageInfo2;
import payment.core.PaymentEnvironment;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentFloor;
import app.floor.model2.SelectListComponent;
import app.floor.model2.ViewHolderFactory2;
import app.params.ComponentParams;
import payment.ui.dialog.GeneralDialog;
import app.track2.TrackingFacade;

import java.util.HashMap;
import java.util.List;

/**
 * 子渠道列表
 *
 *
 */
public class PaymentSubChannelListFloorViewHolder extends PaymentFloorViewHolder<SelectListComponent> {

    public LinearLayout container;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        // The list layout's root must be a LinearLayout, or this cast throws ClassCastException.
        container = (LinearLayout) view;
    }

    @Override
    public void onBindViewModel(SelectListComponent data) {
        // Clearing first keeps a rebind from stacking duplicate rows; a null item list leaves the
        // list empty.
        container.removeAllViews();

        List<PaymentSubChannel> subChannels = data.getSelectItems();
        if (subChannels != null) {
            for (int i = 0; i < subChannels.size(); ++i) {
                PaymentSubChannel subChannel = subChannels.get(i);
                View subChannelView = LayoutInflater.from(getContext()).inflate(R.layout.payment_sub_channel_item, null);
                // The row is added before binding; because it was inflated with a null parent,
                // addView gives it the container's default layout params.
                container.addView(subChannelView);

                bindSubChannel(subChannelView, data, subChannel);
            }
        }
    }

    public final void bindSubChannel(final View subChannelView, final SelectListComponent componentData, final PaymentSubChannel subChannel) {
        // Any null argument skips binding, leaving the inflated row with its layout defaults and
        // no click listener.
        if (subChannelView == null || componentData == null || subChannel == null) {
            return;
        }

        View channelArea = subChannelView.findViewById(R.id.ll_channel);

        TUrlImageView iconImage = (TUrlImageView) subChannelView.findViewById(R.id.left_icon);
        TextView titleView = (TextView) subChannelView.findViewById(R.id.title);
        TextView contentView = (TextView)subChannelView.findViewById(R.id.content);
        TUrlImageView rightIcon = (TUrlImageView) subChannelView.findViewById(R.id.right_icon);

        View disableCoverLayer = subChannelView.findViewById(R.id.disable_cover_layer);
        // A disabled channel gets the cover layer made visible; an enabled one has it hidden.
        if (subChannel.isDisabled()) {
            disableCoverLayer.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            disableCoverLayer.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }


        subChannelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disabled flag is read at click time from the captured sub-channel: enabled
                // rows select by sub-channel id, disabled ones open a dialog.
                if (!subChannel.isDisabled()) {
                    viewModel.selectId(subChannel.getSubChannelId());
                } else {
                    String disableTip = subChannel.getDisableTip();
                    // A missing disable tip falls back to the default tip string, and the dialog
                    // gets empty title and done texts.
                    if (TextUtils.isEmpty(disableTip)) {
                        disableTip = getContext().getResources().getString(R.string.payment_cashier_method_disable_default_tip);
                    }
                    GeneralDialogPojo generalDialogPojo = new GeneralDialogPojo();
                    generalDialogPojo.setTitle("");
                    generalDialogPojo.setContent(disableTip);
                    generalDialogPojo.setDone("");
                    new GeneralDialog(getContext(), generalDialogPojo).show();
                }

                // Tracking runs for both enabled and disabled taps, using the page name from the
                // environment and the sub-channel's own "click" track item.
                PaymentEnvironment paymentEnvironment = viewModel.getEngine();
                String pageName = "";

                if (paymentEnvironment != null) {
                    PageInfo2 pageInfo = paymentEnvironment.getPageInfo();
                    if (pageInfo != null) {
                        pageName = pageInfo.getPageName();
                    }
                }

                String eventName = "";

                ComponentParams componentParams = subChannel.getTrackItem("click");
                HashMap<String, String> eventParamMap = null;
                if (componentParams != null) {
                    eventName = componentParams.getName();
                    eventParamMap = componentParams.getParams();
                }

                // The event is sent only when both names are non-empty, with the item's params
                // copied in when present.
                if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(eventName)) {
                    TrackParams params = new TrackParams();
                    if (eventParamMap != null) {
                        params.putAll(eventParamMap);
                    }
                    TrackingFacade.getInstance().trackClick(pageName, eventName, params);
                }
            }
        });

        iconImage.setImageUrl(subChannel.getIconUrl());
        titleView.setText(subChannel.getTitle());
        contentView.setText(subChannel.getDisableTip());

        String selectedId = componentData.getSelectedId();

        String subChannelId = subChannel.getSubChannelId();
        // Matching ignores case and needs a non-empty id: id "card" with selected id "CARD" is
        // selected, while a null selected id leaves every row unselected.
        if (!TextUtils.isEmpty(subChannelId) && subChannelId.equalsIgnoreCase(selectedId)) {
            channelArea.setBackgroundResource(R.drawable.gb_payment_channel_selected_bg);
            rightIcon.setImageResource(R.drawable.gb_payment_paymethod_selected);
        } else {
            // Unselected rows get the white colour resource as background and the unselected icon.
            channelArea.setBackgroundColor(getContext().getResources().getColor(R.color.gb_payment_white_ffffff));
            rightIcon.setImageResource(R.drawable.gb_payment_paymethod_unselected);
        }
    }

    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {

        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_sub_channel_list, parent, false);
            return new PaymentSubChannelListFloorViewHolder(rootView);
        }
    };

    public static class Factory implements FloorViewHolderFactory<PaymentSubChannelListFloorViewHolder> {

        @Override
        public PaymentSubChannelListFloorViewHolder createViewHolder(ViewGroup parent) {
            // The cast holds because viewHolderCreator always returns this class.
            return (PaymentSubChannelListFloorViewHolder) viewHolderCreator.createViewHolder(parent);
        }
    }

    public static final ComponentFactory componentCreator = new ComponentFactory() {

        @Override
        public PaymentFloor create(IDMComponent data) {
            return new SelectListComponent(data);
        }
    };

    public PaymentSubChannelListFloorViewHolder(View view) {
        super(view);
    }
}
