/*
 * Binds one shop header row of the cart list from a CartShopViewModel and turns taps on it into
 * cart events, a voucher dialog and tracking calls. FACTORY creates the holder for components
 * typed "shop". renderView stores the view model in shopViewModel and sets the content
 * descriptions. updateContent then shows, hides and wires each part: the select box, voucher
 * button, logo, shop link, add-on progress bar and delivery lines. onClick reads shopViewModel and
 * those content descriptions, so it relies on renderView having run first, and listeners are
 * attached only to parts that have data.
 */
package com.taobao.global.trade.cart.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.data.CartDataManager;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.global.halo.cart.impl.Progress;
import com.alibaba.android.halo.global.trade.cart.impl.ShopDelivery;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartShopViewModel;
import com.alibaba.android.halo.global.trade.common.entity.StyleableText;
import com.alibaba.android.halo.global.trade.common.widget.richtext.StyleableContentView;
import com.alibaba.global.util.TrackParams;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.cart.trace.CartTrackUtils;
import app.cart.trace.CartTrackerFactory;
import app.trade.voucher.VoucherDialog;
import app.trade.voucher.VoucherTarget;
import app.widget.sheet.BottomDialog;
import app.color.DensityUtils;
import app.color.SafeParser;
import app.ui.helper.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartShopViewHolder extends Component<CartShopViewModel> implements View.OnClickListener {

    /**
     * Cached from shopViewModel on each updateContent; a non-null value means the voucher button
     * is shown and wired to onClick.
     */
    public ActionButton actionButton;

    /**
     * 卖家logo的容器
     */
    public TUrlImageView logoView;
    /**
     * 卖家名称
     */
    public TextView nameView;
    /**
     * Shown only when the shop has a link; a tap on it, on the name or on the logo is handled by
     * the same onClick branch.
     */
    public TextView arrowView;

    /**
     * 满减进度条
     */
    public ProgressBar progressBar;

    /**
     * 包邮、配送时效config for addon
     */
    //container
    public View deliveryContainer;
    public StyleableContentView freeShippingView;
    public StyleableContentView deliveryTimeView;
    public TextView addonIcon;

    /**
     * Looks up every child view once; rootView is later the source of the Context for colors,
     * dimensions and the voucher dialog.
     */
    public CartShopViewHolder(View itemView, NativeAdapterDelegate delegate) {
        super(itemView, delegate);
        rootView = itemView;

        checkBox = itemView.findViewById(R.id.halo_trade_shop_checkbox);
        logoView = itemView.findViewById(R.id.halo_trade_shop_logo);
        nameView = itemView.findViewById(R.id.halo_trade_shop_name);
        voucherButton = itemView.findViewById(R.id.btn_halo_trade_shop_voucher_action);
        arrowView = itemView.findViewById(R.id.halo_trade_shop_arrow);
        progressBar = itemView.findViewById(R.id.progress_halo_trade_shop_add_on);
        deliveryContainer = itemView.findViewById(R.id.container_halo_trade_shop_delivery);
        freeShippingView = itemView.findViewById(R.id.tv_halo_trade_shop_freeshipping_addon);
        deliveryTimeView = itemView.findViewById(R.id.tv_halo_trade_shop_delivery_earliest_time);
        addonIcon = itemView.findViewById(R.id.icf_halo_trade_shop_addon);
    }

    public CheckBox checkBox;
    public TextView voucherButton;
    public View rootView;

    /**
     * Builds a two-layer drawable: a rounded track in the shop progress background color, and on
     * top the given color wrapped in a ClipDrawable that draws only a left-hand share of its
     * width, growing with the drawable level the progress bar sets from its progress. Both layers
     * use a 4 dp corner radius so the filled part matches the track's shape.
     */
    public final Drawable createProgressDrawable(int color) {
        GradientDrawable foreground = new GradientDrawable();
        foreground.setColor(color);
        foreground.setCornerRadius(DensityUtils.dp2px(rootView.getContext(), 4.0F));

        ClipDrawable drawable = new ClipDrawable(foreground, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);

        GradientDrawable background = new GradientDrawable();
        background.setColor(androidx.core.content.ContextCompat.getColor(rootView.getContext(), R.color.halo_trade_shop_progress_bg));
        background.setCornerRadius(DensityUtils.dp2px(rootView.getContext(), 4.0F));

        return new LayerDrawable(new Drawable[]{background, drawable});
    }

    // 从形如 xxx-宽-高.后缀 的地址中解析宽高，按固定高度等比缩放 logo
    public final void loadLogo(String logo) {
        // Worked example: for "logo-200-100.png" the last dot and last dash give the height "100",
        // and the dash before that gives the width "200". A name without that shape, with
        // non-numeric parts or with a zero height makes substring, parseInt or the division throw,
        // and the catch then hides the logo.
        try {
            int dotIndex = logo.lastIndexOf('.');
            int dashIndex = logo.lastIndexOf('-');
            final String imgH = logo.substring(dashIndex + 1, dotIndex);
            final String imgW = logo.substring(logo.substring(0, dashIndex).lastIndexOf('-') + 1, dashIndex);
            Context context = rootView.getContext();
            int imageHeight = context.getResources()
                    .getDimensionPixelOffset(R.dimen.halo_trade_shop_logo);
            // Multiplying before dividing keeps the integer result close: with a 60 px logo
            // height, 200 * 60 / 100 gives 120 px, and 150 * 60 / 100 gives 90, where 150 / 100 *
            // 60 would give 60.
            int imageWidth = (Integer.parseInt(imgW) * imageHeight / Integer.parseInt(imgH));
            ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageUrl(logo);
        } catch (Exception e) {
            logoView.setVisibility(View.GONE);
        }
    }


    @Override
    public void renderView(CartShopViewModel viewModel) {
        // shopViewModel must be set before setAccessibilityIds and updateContent, which both read
        // it; the descriptions set first are the names onClick later passes to the trackers.
        this.shopViewModel = viewModel;
        setAccessibilityIds();
        updateContent();
        // The exposure is sent only when the row has a button.
        if (shopViewModel.getButton() != null) {
            CartTrackUtils.sendExposure("Singleprompt", new TrackParams());
        }
    }

    // 上报卖家的业务类型和子类型
    public final void trackSellerInfo() {
        String bizType = shopViewModel.getBizType();
        // A null or empty type is sent as "unknown", so both keys are always in the map;
        // updateContent calls this only when the shop shows fee text.
        if (TextUtils.isEmpty(bizType)) {
            bizType = "unknown";
        }
        String subType = shopViewModel.getSubType();
        if (TextUtils.isEmpty(subType)) {
            subType = "unknown";
        }
        Map<String, String> trackParams = new HashMap<>(2);
        trackParams.put("BIZTYPE", bizType);
        trackParams.put("SUBTYPE", subType);
        CartTrackerFactory.create().showStorePromo(trackParams);
    }

    public void setAccessibilityIds() {
        // Each description is the view model key plus a suffix, e.g. key "shop_1" gives
        // "shop_1|voucherBtn", "shop_1|title" and "shop_1|checkbox"; onClick reads these back as
        // tracking names, so changing a suffix changes what is reported.
        String accId = shopViewModel.getKey();
        itemView.setContentDescription(accId);
        voucherButton.setContentDescription(accId + "|voucherBtn");
        nameView.setContentDescription(accId + "|title");
        checkBox.setContentDescription(accId + "|checkbox");

    }

    public CartShopViewModel shopViewModel;

    public void updateContent() {
        actionButton = shopViewModel.getButton();

        nameView.setText(shopViewModel.getTitle());
        CartCheckBox cartCheckBox = shopViewModel.getCheckBox();
        // Without a select box model the box is hidden and unwired, so the checkbox branch of
        // onClick, which calls getCheckBox() on the view model, cannot be reached from it.
        if (cartCheckBox == null) {
            checkBox.setVisibility(View.GONE);
            checkBox.setOnClickListener(null);
        } else {
            checkBox.setVisibility(View.VISIBLE);

            boolean enable = cartCheckBox.isEnable();
            boolean selected = cartCheckBox.isSelected();

            if (enable) {
                checkBox.setButtonDrawable(R.drawable.cart_check_box_button);
                checkBox.setChecked(selected);
                checkBox.setOnClickListener(this);
            } else {
                // When disabled, the selected state is shown only through the disabled-style
                // drawable; setChecked is not called in this branch.
                checkBox.setOnClickListener(null);
                checkBox.setButtonDrawable(selected ? androidx.core.content.ContextCompat.getDrawable(rootView.getContext(), R.drawable.halo_trade_cbx_selected_disable)
                        : androidx.core.content.ContextCompat.getDrawable(rootView.getContext(), R.drawable.halo_trade_cbx_unselected_disable));
            }
        }


        // When the button exists it is shown, wired and an exposure with spmc "seller" and spmd
        // "voucher" is sent on every bind.
        if (actionButton != null) {
            voucherButton.setVisibility(View.VISIBLE);
            voucherButton.setText(shopViewModel.getButton().getText());
            // A missing or unparsable color string falls back to the action color.
            voucherButton.setTextColor(SafeParser.parseColor(shopViewModel.getButton().getTextColor(), androidx.core.content.ContextCompat.getColor(rootView.getContext(), R.color.halo_trade_action_color)));
            voucherButton.setOnClickListener(this);
            //曝光卖家优惠券信息
            TrackParams params = new TrackParams();
            params.put("spmc", "seller");
            params.put("spmd", "voucher");
            CartTrackUtils.sendExposure("Singleprompt", params);
        } else {
            voucherButton.setVisibility(View.GONE);
            voucherButton.setOnClickListener(null);
        }

        // A non-empty logo can still end up hidden if loadLogo cannot parse its size; an empty one
        // also clears the image URL set by an earlier bind of this holder.
        if (!TextUtils.isEmpty(shopViewModel.getLogo())) {
            loadLogo(shopViewModel.getLogo());
        } else {
            logoView.setVisibility(View.GONE);
            logoView.setImageUrl("");
        }

        //跳转店铺链接
        if (!TextUtils.isEmpty(shopViewModel.getShopLink())) {
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setOnClickListener(this);
            nameView.setOnClickListener(this);
            logoView.setOnClickListener(this);
        } else {
            arrowView.setVisibility(View.GONE);
            arrowView.setOnClickListener(null);
            nameView.setOnClickListener(null);
            logoView.setOnClickListener(null);
        }

        Progress progress = shopViewModel.getProgress();
        if (progress != null) {
            int percent = progress.getPercent();
            Drawable drawable = createProgressDrawable(SafeParser.parseColor(progress.getProgressColor(), androidx.core.content.ContextCompat.getColor(rootView.getContext(), R.color.halo_trade_action_color)));
            progressBar.setProgressDrawable(drawable);
            // Going through 0 first makes the value change on every bind, even when percent equals
            // the last one, because ProgressBar does nothing when given its current value.
            progressBar.setProgress(0);
            progressBar.setProgress(percent);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }

        /////////////////////////////////////////// addon
        ShopDelivery delivery = shopViewModel.getDelivery();
        // The container is shown when at least one of the fee and lead-time lists has entries, and
        // each line is then shown on its own; e.g. no fees and one lead-time entry hide the fee
        // line, show the time line and show the container.
        if (delivery != null) {
            List<StyleableText> fees = delivery.getFee();
            List<StyleableText> leadTimes = delivery.getLeadtime();
            boolean isFeeMissing = fees == null || fees.isEmpty();
            boolean isLeadTimingMissing = leadTimes == null || leadTimes.isEmpty();
            if (isFeeMissing && isLeadTimingMissing) {
                deliveryContainer.setVisibility(View.GONE);
            } else {
                //update freeShipping
                if (!isFeeMissing) {
                    freeShippingView.setContents(fees);
                    freeShippingView.setVisibility(View.VISIBLE);

                    trackSellerInfo();

                } else {
                    freeShippingView.setVisibility(View.GONE);
                }
                //update deliveryTime
                if (!isLeadTimingMissing) {
                    deliveryTimeView.setContents(leadTimes);
                    deliveryTimeView.setVisibility(View.VISIBLE);
                } else {
                    deliveryTimeView.setVisibility(View.GONE);
                }

                //update addonIcon
                if (!TextUtils.isEmpty(delivery.getLink())) {
                    // The add-on icon is shown and wired only when the delivery has a link.
                    addonIcon.setOnClickListener(this);
                    addonIcon.setVisibility(View.VISIBLE);
                } else {
                    addonIcon.setOnClickListener(null);
                    addonIcon.setVisibility(View.GONE);
                }
                deliveryContainer.setVisibility(View.VISIBLE);
            }
        } else {
            deliveryContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id; only views wired in updateContent reach this method.
        int id = v.getId();
        if (id == R.id.btn_halo_trade_shop_voucher_action) {
            // Without a seller id the tap does nothing. Any exception while building or showing
            // the dialog, including the Activity cast or the CartDataManager cast of the engine,
            // is shown as a toast with its message, and the click is then not tracked.
            String sellerId = shopViewModel.getSellerId();
            if (!TextUtils.isEmpty(sellerId)) {
                try {

                    Activity activity = (Activity) rootView.getContext();
                    BottomDialog.Builder builder = new BottomDialog.Builder(activity);
                    builder.setCallback(new BottomDialog.DismissCallback() {
                        @Override
                        public void onDismissed() {

                        }
                    });
                    builder.setShowClose(false);
                    String viewModelId = shopViewModel.getId();
                    VoucherDialog dialog = new VoucherDialog(builder, viewModelId);
                    CartDataManager dataManager = (CartDataManager) getSdk().getEngine();
                    dialog.showVouchers(dataManager, sellerId, new EmptyVoucherTarget());
                    dialog.show();
                    // The tracking name is the description from setAccessibilityIds, e.g.
                    // "shop_1|voucherBtn".
                    String bizName = voucherButton.getContentDescription().toString();
                    CartTrackerFactory.create().clickGetVoucher(bizName);
                } catch (Exception e) {
                    ToastHelper.showPlain(rootView.getContext(), e.getMessage());
                }
            }
        } else if (id == R.id.halo_trade_shop_arrow ||
                id == R.id.halo_trade_shop_name ||
                id == R.id.halo_trade_shop_logo) {
            // The open-url event is posted only when a link exists, with the link as raw data; the
            // shop-page click is tracked either way.
            String shopLink = shopViewModel.getShopLink();
            if (!TextUtils.isEmpty(shopLink)) {
                TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
                tradeEvent.setEventKey("openUrl");
                tradeEvent.setViewModel(shopViewModel);
                tradeEvent.withRawData(shopLink);
                getSdk().getEventCenter().postEvent(tradeEvent);
            }
            String bizName = nameView.getContentDescription().toString();
            CartTrackerFactory.create().clickShopPage(bizName);
        } else if (id == R.id.halo_trade_shop_checkbox) {
            // CheckBox toggles itself before calling its click listener, so isChecked already
            // holds the new state; it is written to the view model before "cartSelect" is posted
            // so handlers of the event see it.
            boolean checked = checkBox.isChecked();
            shopViewModel.getCheckBox().setSelected(checked);
            TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
            tradeEvent.setEventKey("cartSelect");
            tradeEvent.setViewModel(shopViewModel);
            getSdk().getEventCenter().postEvent(tradeEvent);
            Map<String, String> trackParams = new HashMap<>(1);
            trackParams.put("Checked", String.valueOf(checked));
            CartTrackerFactory.create().clickSelectSku(trackParams, checkBox.getContentDescription().toString());
        }
    }

    /**
     * Passed to showVouchers as a target that declares no members of its own.
     */
    public class EmptyVoucherTarget implements VoucherTarget {

    }

    /**
     * Registers the holder for "shop" components and marks them sticky; inflating with
     * attachToRoot false applies the parent's layout params without adding the view, leaving that
     * to the list.
     */
    public static final ComponentFactory FACTORY = new ComponentFactory() {
        @Override
        public String getTypeName() {
            return "shop";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate sdk) {
            View shopView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cart_shop, parent, false);
            return new CartShopViewHolder(shopView, sdk);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new CartShopViewModel(component);
        }
    };
}
