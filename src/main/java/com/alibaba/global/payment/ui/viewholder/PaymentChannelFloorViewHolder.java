/*
 * Renders one payment method row: icon, title, up to three brand logos, balance, promotion, a
 * disabled overlay, and a selection or arrow marker on the right. Binding has two modes. When the
 * view model carries non-empty params, the row is a folded summary with optional override title,
 * icon and edit link. Otherwise it shows the channel's own data and logos. Clicking the row either
 * explains why the method is disabled or selects it, and then sends a tracking event. Clicking
 * edit submits the view model instead.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.entity.PaymentChannel;
import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.alibaba.global.payment.ui.pojo.GeneralDialogPojo;
import com.alibaba.global.util.TrackParams;
import com.google.android.flexbox.FlexboxLayout;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import payment.core.PageInfo2;
import payment.core.PaymentEnvironment;
import app.params.ComponentParams;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentChannelFloor;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;
import app.track2.TrackingFacade;
import payment.ui.dialog.GeneralDialog;
import ultron.floor.delegate.FloorViewHolderFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentChannelFloorViewHolder extends PaymentFloorViewHolder<PaymentChannelFloor> implements View.OnClickListener {
    public static final ViewHolderFactory2 CREATOR = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup viewGroup) {
            View channelView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_channel, viewGroup, false);
            return new PaymentChannelFloorViewHolder(channelView);
        }
    };
    public static final ComponentFactory COMPONENT_FACTORY = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent idmComponent) {
            return new PaymentChannelFloor(idmComponent);
        }
    };


    /**
     * Fields are assigned in onViewCreated and must be set before onBindViewModel runs.
     */
    public TUrlImageView leftIcon;
    public TextView titleView;
    public TextView contentView;
    public FlexboxLayout flexboxLayout;
    public TextView balanceView;
    public TUrlImageView rightIcon;
    public View channelLayout;
    public View disableCover;

    public LinearLayout promotionArea;
    public TUrlImageView promotionIconView;
    public TextView promotionView;

    public TextView editView;

    public PaymentChannelFloorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewModel(PaymentChannelFloor channelModel) {
        // The logo container is cleared on each bind, so a recycled holder does not pile up logos
        // from earlier bindings.
        flexboxLayout.removeAllViews();
        editView.setVisibility(View.GONE);
        Map<String, Object> params = viewModel.getParams();
        // A non-empty params map switches to folded mode, where the keys "showEdit", "foldTitle"
        // and "foldIcon" override the defaults and logos are hidden.
        if (params != null && !params.isEmpty()) {
            if (params.containsKey("showEdit") && (Boolean) params.get("showEdit")) {
                editView.setVisibility(View.VISIBLE);
            } else {
                editView.setVisibility(View.GONE);
            }

            // An empty or missing override string falls back to the channel's own title; the icon
            // below follows the same rule.
            if (params.containsKey("foldTitle") && !TextUtils.isEmpty((String) params.get("foldTitle"))) {
                titleView.setText((String) params.get("foldTitle"));
            } else {
                titleView.setText(channelModel.getTitle());
            }

            if (params.containsKey("foldIcon") && !TextUtils.isEmpty((String) params.get("foldIcon"))) {
                leftIcon.setImageUrl((String) params.get("foldIcon"));
            } else {
                leftIcon.setImageUrl(channelModel.getLeftIconUrl());
            }

            flexboxLayout.setVisibility(View.GONE);
            // The edit click listener is attached only in folded mode. In the other mode the edit
            // view stays hidden.
            editView.setOnClickListener(this);
        } else {
            leftIcon.setImageUrl(channelModel.getLeftIconUrl());
            titleView.setText(channelModel.getTitle());

            List<String> logoList = channelModel.getLogoList();
            if (logoList != null && logoList.size() > 0) {
                flexboxLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < logoList.size(); i++) {
                    // At most three logos are shown, whatever the list length.
                    if (i >= 3) {
                        break;
                    }
                    String logoUrl = logoList.get(i);
                    TUrlImageView imageView = new TUrlImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageUrl(logoUrl);
                    imageView.setMinimumWidth(getContext().getResources().getDimensionPixelSize(R.dimen.gb_payment_space_20dp));
                    imageView.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.gb_payment_space_20dp));

                    // Every logo except the last one shown gets an 8dp right gap. Example: with 5
                    // logos, indices 0 and 1 are padded and 2 is not; with 2 logos, only index 0
                    // is padded.
                    if (i != 2 && i != logoList.size() - 1) {
                        imageView.setPadding(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.gb_payment_space_8dp), 0);
                    }
                    // Each logo sits in a fixed 28dp square, and the 20dp minimum set above
                    // applies inside it.
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.gb_payment_space_28dp), getContext().getResources().getDimensionPixelSize(R.dimen.gb_payment_space_28dp));
                    flexboxLayout.addView(imageView, lp);
                }
            } else {
                flexboxLayout.setVisibility(View.GONE);
            }
        }

        String type = channelModel.getType();
        // Type matching ignores case. A type other than "link" or "select" leaves the right icon
        // and background as they were.
        if ("link".equalsIgnoreCase(type)) {
            // 说明是箭头
            rightIcon.setImageResource(R.drawable.gb_payment_arrow);
        } else if ("select".equalsIgnoreCase(type)) {
            // 说明是可选项
            String selected = channelModel.getSelectedId2();
            String channelId = channelModel.getId();
            // The row counts as selected when its id is non-empty and matches the selected id,
            // ignoring case.
            if (!TextUtils.isEmpty(channelId) && channelId.equalsIgnoreCase(selected)) {
                channelLayout.setBackgroundResource(R.drawable.gb_payment_channel_selected_bg);
                rightIcon.setImageResource(R.drawable.gb_payment_paymethod_selected);
            } else {
                channelLayout.setBackgroundColor(getContext().getResources().getColor(R.color.gb_payment_white_ffffff));
                rightIcon.setImageResource(R.drawable.gb_payment_paymethod_unselected);
            }
        }

        // A disabled channel shows the cover and hides both the content and the promotion area.
        if (channelModel.getChannel().isDisabled()) {
            disableCover.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            promotionArea.setVisibility(View.GONE);

            String disableTip = channelModel.getChannel().getDisableTip();
            if (TextUtils.isEmpty(disableTip)) {
                // An empty disable tip falls back to the default string resource; onClick uses the
                // same fallback.
                disableTip = getContext().getResources().getString(R.string.payment_cashier_method_disable_default_tip);
            }

            contentView.setText(disableTip);
        } else {
            disableCover.setVisibility(View.GONE);

            // Content stays hidden for enabled channels. Only the promotion area and its icon
            // depend on the data.
            contentView.setVisibility(View.GONE);
            String promotionIcon = channelModel.getChannel().getPromotionIcon();
            String promotionTip = channelModel.getChannel().getPromotionText();

            // The promotion area depends on the text, and the icon is toggled on its own. An icon
            // with no text stays invisible because its parent area is gone.
            if (!TextUtils.isEmpty(promotionTip)) {
                promotionArea.setVisibility(View.VISIBLE);
                promotionView.setText(promotionTip);
            } else {
                promotionArea.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(promotionIcon)){
                promotionIconView.setVisibility(View.VISIBLE);
                promotionIconView.setImageUrl(promotionIcon);
            }else {
                promotionIconView.setVisibility(View.GONE);
            }
        }

        String balance = channelModel.getChannel().getBalance();
        if (!TextUtils.isEmpty(balance)) {
            balanceView.setVisibility(View.VISIBLE);
        } else {
            balanceView.setVisibility(View.GONE);
        }
        // The text is set whether or not the balance view is visible.
        balanceView.setText(balance);

    }

    /**
     * Two views route here: the edit link when in folded mode, and the whole row through itemView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_edit) {
            // Editing hands off to the view model and skips both the selection and the tracking
            // below.
            viewModel.submit();
        } else {
            PaymentChannel paymentChannel = viewModel.getChannel();
            if (paymentChannel.isDisabled()) {
                String tip = paymentChannel.getDisableTip();
                if (TextUtils.isEmpty(tip)) {
                    tip = getContext().getResources().getString(R.string.payment_cashier_method_disable_default_tip);
                }

                // The dialog gets an empty title and empty done label, with only the tip as
                // content.
                GeneralDialogPojo pojo = new GeneralDialogPojo();
                pojo.setTitle("");
                pojo.setContent(tip);
                pojo.setDone("");

                GeneralDialog dialog = new GeneralDialog(getContext(), pojo);
                dialog.show();
            } else {
                viewModel.onSelect();
            }

            // Tracking runs after both the disabled and the enabled branch, so a tap on a disabled
            // method is also reported.
            String pageName = "";
            HashMap<String, String> params = null;
            String eventId = "";
            PaymentEnvironment engine = viewModel.getEngine();
            if (engine != null) {
                PageInfo2 pageInfo = engine.getPageInfo();
                if (pageInfo != null) {
                    pageName = pageInfo.getPageName();
                }
            }

            ComponentParams trackItem = paymentChannel.getTrackItem("click");
            if (trackItem != null){
                params = trackItem.getParams();
                eventId = trackItem.getName();
            }

            // The channel's own "click" track item is used only when both the page name and the
            // event name are non-empty. Otherwise a fixed fallback event is sent carrying only the
            // method code.
            if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(eventId)){
                TrackParams trackParams = new TrackParams();
                if (params!=null){
                    trackParams.putAll(params);
                }
                TrackingFacade.getInstance().trackEvent(pageName, eventId,trackParams);
            }else {
                TrackParams trackParams = new TrackParams();
                trackParams.put("methodCode", paymentChannel.getMethodCode());
                TrackingFacade.getInstance().trackEvent("PrePayment", "ShowPaymentMethodDetailView", trackParams);
            }

        }
    }


    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        channelLayout = view.findViewById(R.id.ll_channel);
        leftIcon = view.findViewById(R.id.left_icon);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        flexboxLayout = view.findViewById(R.id.flexbox_layout);
        balanceView = view.findViewById(R.id.tv_balance);
        rightIcon = view.findViewById(R.id.right_icon);
        promotionArea = view.findViewById(R.id.ll_promotion_area);
        promotionIconView = view.findViewById(R.id.iv_promotionIcon);
        promotionView = view.findViewById(R.id.tv_promotion);

        disableCover = view.findViewById(R.id.disable_cover_layer);
        editView = view.findViewById(R.id.tv_edit);
        // The click listener goes on the whole item, so any tap on the row reaches onClick.
        itemView.setOnClickListener(this);

    }

    /**
     * Delegates to CREATOR and casts, which holds because CREATOR always returns this class.
     */
    public static class Factory implements FloorViewHolderFactory<PaymentChannelFloorViewHolder> {
        @Override
        public PaymentChannelFloorViewHolder createViewHolder(ViewGroup viewGroup) {
            return (PaymentChannelFloorViewHolder) CREATOR.createViewHolder(viewGroup);
        }
    }
}
