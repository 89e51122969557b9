/*
 * Draws a sticky cart banner of type "addOn". Its factory inflates the layout and wraps the
 * component in an AddOnViewModel. renderView looks up the child views, sets accessibility
 * descriptions, then bindViews fills in the background, message, an optional action link and an
 * optional profit tag, and reports an exposure. When a button with a non-empty action URL is
 * present, a tap on the root posts an "openUrl" event and reports a click. The view fields stay
 * null until renderView runs, so binding must happen before any click or tracking call.
 */
package com.taobao.global.trade.cart.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.android.halo.global.trade.cart.viewModel.AddOnViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.cart.trace.CartTrackerFactory;
import app.color.DensityUtils;
import app.color.SafeParser;
import app.color.ShapeFactory;
import app.event.TradeEvent;
import app.halo.floor.NativeAdapterDelegate;
import skin.support.content.res.SkinCompatResources;

import java.util.HashMap;
import java.util.Map;

public class AddOnViewHolder extends Component<AddOnViewModel> implements View.OnClickListener {

    /**
     * Builds both halves of the component: createComponent makes the holder from an inflated
     * layout, and createViewModel wraps the raw component; isSticky reports true for this type.
     */
    public static final Component.ComponentFactory FACTORY = new Component.ComponentFactory() {

        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            // Passing false for attachToRoot means the parent only supplies layout params; the
            // adapter attaches the view itself later.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_add_on, parent, false);
            return new AddOnViewHolder(layout, delegate);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new AddOnViewModel(component);
        }

        @Override
        public String getTypeName() {
            return "addOn";
        }

        @Override
        public boolean isSticky() {
            return true;
        }
    };


    public View contentView;
    public ViewGroup rootLayout;
    public TextView messageText;
    public TextView arrowText;
    public IconFontTextView arrowIcon;
    public ViewGroup profitTagContainer;
    public Context context;

    public AddOnViewHolder(View contentView, NativeAdapterDelegate delegate) {
        super(contentView, delegate);
        this.contentView = contentView;
        this.context = contentView.getContext();
    }

    /**
     * Text colour and the 1dp border share one parsed colour over a white fill with 4dp corners;
     * for example "#FF0000" gives red bold 10dp text in a red outline, and the skin error colour
     * is the fallback passed to the parser.
     */
    public final TextView createProfitTag(String text, String color) {
        int defaultTagBgColor = SkinCompatResources.getColor(context, R.color.halo_trade_white);
        int defaultTextBgColor = SkinCompatResources.getColor(context, R.color.halo_trade_error_color);
        int textBgColor = SafeParser.parseColor(color, defaultTextBgColor);
        int borderSize = DensityUtils.dp2px(context, 1.0F);
        int radius = DensityUtils.dp2px(context, 4.0F);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        view.setTextColor(textBgColor);
        view.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view.setPadding(
                DensityUtils.dp2px(context, 6.0F),
                DensityUtils.dp2px(context, 1.0F),
                DensityUtils.dp2px(context, 6.0F),
                DensityUtils.dp2px(context, 1.0F)
        );
        view.setBackground(ShapeFactory.createRoundRect(
                defaultTagBgColor,
                textBgColor,
                borderSize,
                radius
        ));
        return view;
    }

    @Override
    public void renderView(AddOnViewModel viewModel) {
        this.viewModel = viewModel;
        // Views are looked up again on every render rather than cached in the constructor, so the
        // fields are null before the first bind.
        this.rootLayout = (ViewGroup) contentView.findViewById(R.id.root_halo_trade_add_on);

        this.profitTagContainer = (ViewGroup) contentView.findViewById(R.id.halo_trade_add_on_profit_tags);

        this.messageText = (TextView) contentView.findViewById(R.id.tv_halo_trade_addon_text);
        this.arrowText = (TextView) contentView.findViewById(R.id.tv_halo_trade_arrow_text);
        this.arrowIcon = (IconFontTextView) contentView.findViewById(R.id.icf_halo_trade_addon_arrow);

        // Descriptions must be set before the holder can be clicked, because trackLinkClick reads
        // arrowText's content description.
        bindContentDescriptions();
        bindViews();
    }


    /**
     * CONTENT is made from fixed parts: platform-level gives "buymore_link_pltfshippingpromo",
     * bizType "storeVoucher" gives "buymore_link_storeVoucher", and anything else gives
     * "buymore_link_shippingpromo".
     */
    public final void trackLinkClick() {
        StringBuilder content = new StringBuilder()
                .append("buymore_");
        content.append("link");
        if (viewModel.isPlatformLevel()) {
            content.append("_pltf").append("shippingpromo");
        } else {
            if ("storeVoucher".equals(viewModel.getBizType())) {
                content.append("_").append("storeVoucher");
            } else {
                content.append("_").append("shippingpromo");
            }
        }
        String subType = viewModel.getSubType();
        // A null or empty subtype is reported as "unknown" so the parameter is always filled.
        if (TextUtils.isEmpty(subType)) {
            subType = "unknown";
        }

        Map<String, String> eventParameter = new HashMap<>();
        eventParameter.put("CONTENT", content.toString());
        eventParameter.put("SUBTYPE", subType);
        eventParameter.put("PLATFORM_LEVEL", String.valueOf(viewModel.isPlatformLevel()));
        // The second argument is the "<key>|arrowText" description set during binding.
        CartTrackerFactory.create().clickBuyMore(
                eventParameter, arrowText.getContentDescription().toString()
        );
    }

    /**
     * The text or link choice looks only at whether a button exists, not at its URL; a missing
     * button on a store voucher gives "buymore_text_storeVoucher".
     */
    public final void trackExposure() {
        StringBuilder content = new StringBuilder()
                .append("buymore");
        if (viewModel.getButton() == null) {
            content.append("_text");
        } else {
            content.append("_link");
        }
        if (viewModel.isPlatformLevel()) {
            content.append("_pltf").append("shippingpromo");
        } else {
            if ("storeVoucher".equals(viewModel.getBizType())) {
                content.append("_").append("storeVoucher");
            } else {
                content.append("_").append("shippingpromo");
            }
        }
        String subType = viewModel.getSubType();
        if (TextUtils.isEmpty(subType)) {
            subType = "unknown";
        }
        Map<String, String> eventParameter = new HashMap<>();
        eventParameter.put("CONTENT", content.toString());
        eventParameter.put("SUBTYPE", subType);
        eventParameter.put("PLATFORM_LEVEL", String.valueOf(viewModel.isPlatformLevel()));
        CartTrackerFactory.create().showBuyMorePrompt(eventParameter);
    }

    public void bindContentDescriptions() {
        // Each view's description is derived from the component key, e.g. key "a1" gives "a1|root"
        // and "a1|arrowText".
        String key = viewModel.getKey();
        itemView.setContentDescription(key);
        rootLayout.setContentDescription(key + "|" + "root");
        arrowText.setContentDescription(key + "|" + "arrowText");
    }

    public final void bindViews() {
        // A bgColor that does not parse falls back to the skin's white.
        int alphaBackground = SafeParser.parseColor(
                viewModel.getBgColor(),
                SkinCompatResources.getColor(contentView.getContext(), R.color.halo_trade_white)
        );
        rootLayout.setBackgroundColor(alphaBackground);

        String text = viewModel.getText();
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        messageText.setText(text);
        // Fake bold is switched on or off on every bind, so a re-used holder does not keep the
        // previous model's weight.
        messageText.getPaint().setFakeBoldText(
                viewModel.highlight()
        );
        ActionButton button = viewModel.getButton();
        // The link is hidden and the listener cleared when there is no button or its URL is empty;
        // onClick reads the button's URL without a null check, so it must only be reachable when
        // this branch is skipped.
        if (button == null || TextUtils.isEmpty(button.getActionUrl())) {
            arrowIcon.setVisibility(View.GONE);
            arrowText.setVisibility(View.GONE);
            rootLayout.setOnClickListener(null);
        } else {
            rootLayout.setOnClickListener(this);
            arrowText.setText(button.getText());
            // Button text colour falls back to the skin's black when it does not parse.
            arrowText.setTextColor(
                    SafeParser.parseColor(
                            button.getTextColor(),
                            SkinCompatResources.getColor(contentView.getContext(), R.color.halo_trade_txt_black)
                    )
            );
            arrowText.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
        }

        // Old tags are removed first so re-binding a recycled holder does not pile them up; at
        // most one tag is added.
        profitTagContainer.removeAllViews();
        boolean hasProfit = viewModel.getProfitTag() != null;
        if (hasProfit) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtils.dp2px(context, 8.0F);
            TextView tag = createProfitTag(
                    viewModel.getProfitTag().getText(),
                    viewModel.getProfitTag().getColor()
            );
            profitTagContainer.addView(tag, params);
        }
        // Exposure is reported on every bind, so each re-render reports again.
        trackExposure();

    }

    @Override
    public void onClick(View v) {
        // The event is posted before the click is tracked, and it carries the view model along
        // with the raw action URL.
        if (v.getId() == R.id.root_halo_trade_add_on) {
            TradeEvent event = getSdk().getEventCenter().createEvent();
            event.setEventKey("openUrl");
            event.setViewModel(viewModel);
            event.withRawData(viewModel.getButton().getActionUrl());
            getSdk().getEventCenter().postEvent(event);
            trackLinkClick();
        }
    }

}
