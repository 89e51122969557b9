/*
 * Renders the checkout address block from a TwAddressViewModel and turns clicks into tracking and
 * navigation events. The factory registers the holder under type "address" and builds one view
 * model per component. renderView picks one of three layouts: a collapsed title, an "add address"
 * prompt when no address exists, or the full address. The full address brings tag options,
 * description, marketing, tips and a recommended address. Clicks are routed by view id to a tag
 * selection, use of the recommended address, or a tracked jump to the address book. Content
 * descriptions built from the component key are read back in onClick as tracking parameters.
 */
package com.taobao.global.trade.buy.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.AddressTagOption;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.buy.vm.TwAddressViewModel;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.color.DensityUtils;
import app.analytics2.SputParametersManager;
import app.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressViewHolder extends Component<TwAddressViewModel> implements View.OnClickListener {
    public static final Component.ComponentFactory<DMViewModel> FACTORY = new Component.ComponentFactory<DMViewModel>() {
        @Override
        public Component createComponent(ViewGroup parent, final NativeAdapterDelegate sdk) {
            return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_address, parent, false), sdk);
        }

        @Override
        public String getTypeName() {
            return "address";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public TwAddressViewModel createViewModel(IDMComponent dmComponent) {
            // Each data component gets its own view model, which renderView receives later.
            return new TwAddressViewModel(dmComponent);
        }
    };

    public Context context;

    public TextView addressText;
    public TextView addressDesc;

    public TextView tipsText;
    public TextView mainText;
    public TextView tagTips;
    public TextView consigneeText;
    public TextView buttonText;

    public LinearLayout addModLayout;
    public LinearLayout mainMod;
    public LinearLayout editableMod;
    public LinearLayout tagOptionsWrapper;
    public LinearLayout addressTipsLayout;
    public RelativeLayout marketingLayout;
    public RelativeLayout recommendAddressContainer;
    public TUrlImageView recommendAddressTipIcon;
    public TextView recommendAddressTip;
    public TextView recommendAddressText;
    public IconFontTextView addressIcon;
    public Button useItButton;

    public TwAddressViewModel viewModel;

    public AddressViewHolder(View itemView, NativeAdapterDelegate sdk) {
        super(itemView, sdk);
        this.context = itemView.getContext();
        // Looks up every child view and attaches click listeners once, at construction, before any
        // renderView.
        onViewCreated(itemView);
    }

    public void onTagSelected(View v) {
        // The tag holds the option key that bindTagOptions stored on the child view.
        String value = (String) v.getTag();
        viewModel.setSelectedTag(value);

        // After the view model records the choice, a "tagSelect" event carrying it is posted to
        // the SDK's event center.
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("tagSelect");
        event.setViewModel(viewModel);
        event.setSourceTag("tagSelect");
        getSdk().getEventCenter().postEvent(event);

    }

    public final void trackForwardAddressBook() {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("TMGForwardAddressBook");
        event.setViewModel(viewModel);
        event.setSourceTag("TMGForwardAddressBook");
        getSdk().getEventCenter().postEvent(event);
    }

    public final void trackEvent(int trackType, Map<String, String> extraData) {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel);
        event.setHaloSDK(getSdk());
        // trackType is one of the codes chosen in onClick: 10001 for add, 10002 for the button and
        // editable area, 10003 for marketing.
        event.putParam("trackType", trackType);
        event.putParam("extraData", extraData);
        getSdk().getEventCenter().postEvent(event);
    }

    public final void trackUseNewAddress() {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("UseNewAddress");
        event.setViewModel(viewModel);
        event.setHaloSDK(getSdk());
        event.setSourceTag("UseNewAddress");
        // The recommended address id travels as the event's raw data.
        event.withRawData(viewModel.getRecommendAddressId());
        getSdk().getEventCenter().postEvent(event);
    }

    @Override
    public void renderView(TwAddressViewModel viewModel) {
        this.viewModel = viewModel;
        // Runs first because onClick later builds tracking parameters from these descriptions.
        applyContentDescriptions();

        String collapseTitle = this.viewModel.getCollapseTitle();
        // The edit button's visibility is set before any branch, so it is correct even in the
        // early-return cases below.
        if (this.viewModel.getEditable()) {
            buttonText.setVisibility(View.VISIBLE);
            buttonText.setText(this.viewModel.getButtonText());
        } else {
            buttonText.setVisibility(View.GONE);
        }

        // In collapsed mode only the icon and title are updated. The description, marketing, tips
        // and recommended-address views keep their previous visibility.
        if (!TextUtils.isEmpty(collapseTitle)) {
            addressIcon.setText(this.viewModel.getIconByKind(context));
            consigneeText.setText(collapseTitle);

            addressText.setVisibility(View.GONE);
            tagTips.setVisibility(View.GONE);
            tagOptionsWrapper.setVisibility(View.GONE);
            return;
        }
        // With no address, only the add prompt is shown, and no exposure is tracked.
        if (this.viewModel.isAddressEmpty()) {
            mainMod.setVisibility(View.GONE);
            addModLayout.setVisibility(View.VISIBLE);
            addressIcon.setVisibility(View.GONE);
            return;
        }

        mainMod.setVisibility(View.VISIBLE);
        addModLayout.setVisibility(View.GONE);
        addressIcon.setVisibility(View.VISIBLE);
        addressIcon.setText(this.viewModel.getIconByKind(context));
        consigneeText.setText(this.viewModel.getConsignee());
        addressText.setText(this.viewModel.getAddressContent());
        addressText.setVisibility(View.VISIBLE);
        // Overwrites the plain text set just above with a styled version when the address carries
        // a tag.
        applyAddressHighlight();

        String module = MessageTrackUtils.buildSpm("shipping", "address_delivery");
        Map<String, String> exposeParams = new HashMap<>();
        exposeParams.put("addressId", this.viewModel.getAddressId());
        // An exposure with the address id is sent on every full render, so rebinding reports it
        // again.
        MessageTrackUtils.trackExposure("shipping", module, exposeParams);

        // Tag options are offered only when the address has no tag yet. A tagged address hides the
        // prompt and choices.
        if (this.viewModel.isTagEmpty()) {
            bindTagOptions();
        } else {
            tagTips.setVisibility(View.GONE);
            tagOptionsWrapper.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.viewModel.getDesc())) {
            addressDesc.setText(this.viewModel.getDesc());
            addressDesc.setVisibility(View.VISIBLE);
        } else {
            addressDesc.setVisibility(View.GONE);
        }
        if (this.viewModel.getMarketing() != null && !TextUtils.isEmpty(this.viewModel.getMarketing().mainText)) {
            marketingLayout.setVisibility(View.VISIBLE);
            mainText.setText(this.viewModel.getMarketing().mainText);
        } else {
            marketingLayout.setVisibility(View.GONE);
        }

        if (this.viewModel.getAddressTips() != null && !TextUtils.isEmpty(this.viewModel.getAddressTips().text)) {
            addressTipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText(this.viewModel.getAddressTips().text);
        } else {
            addressTipsLayout.setVisibility(View.GONE);
        }

        // Always called on the full-address path, and it hides its container when there is nothing
        // to recommend.
        bindRecommendAddress();
    }

    public final void bindTagOptions() {
        List<AddressTagOption> options = viewModel.getOptions();
        // With no options the method returns without changing visibility, so the tag views keep
        // their current state.
        if (options == null || options.isEmpty()) {
            return;
        }

        // Clearing first keeps a rebind from adding duplicate option views.
        tagOptionsWrapper.removeAllViews();
        tagTips.setVisibility(View.VISIBLE);
        tagOptionsWrapper.setVisibility(View.VISIBLE);
        for (AddressTagOption option : options) {
            View child = LayoutInflater.from(context).inflate(R.layout.halo_buy_address_tag_option, tagOptionsWrapper, false);
            ImageView imageView = (ImageView) child.findViewById(R.id.tag_option_icon);
            TextView textView = (TextView) child.findViewById(R.id.tag_option_name);

            // The key must be non-null, since equals is called on it. Keys other than WORK and
            // HOME keep the layout's default image.
            if (option.key.equals("WORK")) {
                imageView.setImageResource(R.drawable.halo_buy_icon_address_tag_work_off);
            } else if (option.key.equals("HOME")) {
                imageView.setImageResource(R.drawable.halo_buy_icon_address_tag_home_off);
            }
            textView.setText(option.text);
            // Clicks go to onClick, which routes them to onTagSelected only when the inflated
            // child's id is tag_item. The key stored as the tag is the value read there.
            child.setOnClickListener(this);
            child.setTag(option.key);
            tagOptionsWrapper.addView(child);
        }
    }

    public final void applyAddressHighlight() {
        // Without a tag, the plain address text set in renderView stays.
        if (viewModel.isTagEmpty()) { // 无地址标签
            return;
        }

        Context context = this.context;
        int textSize = (int) addressText.getTextSize();
        int normal = ContextCompat.getColor(context, R.color.white);
        // Seventy percent of the text size, truncated: a 40 px address text gives 28.
        int highlight = (int) (textSize * 0.7);
        // The corner radius is 6 dp converted to pixels for the current density, and it is passed
        // along with a 0 argument to the span builder.
        int radius = DensityUtils.dp2px(context, 6.0F);
        //noinspection ConstantConditions
        SpannableString address = viewModel.getAddressSpannableString(context, textSize, normal, highlight, 0, radius);
        addressText.setText(address);
    }

    public final void bindRecommendAddress() {
        // No recommendation hides the whole container, and no exposure is tracked.
        if (viewModel.isRecommendedAddEmpty()) {
            recommendAddressContainer.setVisibility(View.GONE);
            return;
        }

        recommendAddressContainer.setVisibility(View.VISIBLE);
        recommendAddressTipIcon.setImageUrl(viewModel.getTipIconUrl());
        recommendAddressTip.setText(viewModel.getTipContent());

        Context context = this.context;
        // Sized from the main address text so that both address renderings share the same metrics.
        int textSize = (int) addressText.getTextSize();
        int normal = ContextCompat.getColor(context, R.color.white);
        int highlight = (int) (textSize * 0.7);
        int radius = DensityUtils.dp2px(context, 6.0F);
        //noinspection ConstantConditions
        SpannableString address = viewModel.getRecommendedAddressSpannableString(context, textSize, normal, highlight, 0, radius);
        recommendAddressText.setText(address);
        useItButton.setText(viewModel.getBtnText());
        useItButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_button_solid_large_dark));
        try {
            // Color.parseColor throws on unknown or malformed strings. The fallback below then
            // resets both colors, even if the first one parsed.
            recommendAddressTip.setTextColor(Color.parseColor(viewModel.getTipTextColor()));
            useItButton.setTextColor(Color.parseColor(viewModel.getBtnTextColor()));
        } catch (Exception e) {
            Logger.error("TRADE", "AddressViewHolder", e);
            recommendAddressTip.setTextColor(ContextCompat.getColor(this.context, R.color.color_theme));
            useItButton.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        }

        String module = MessageTrackUtils.buildSpm("shipping", "address_delivery", "recommend_address");
        Map<String, String> exposeParams = new HashMap<>();
        exposeParams.put("addressId", this.viewModel.getRecommendAddressId());
        MessageTrackUtils.trackExposure("shipping", module, exposeParams);
    }

    public void applyContentDescriptions() {
        String key = viewModel.getKey();
        // Descriptions are derived from the component key, for example "k" gives "k|buttonText"
        // and "k|add_mod".
        itemView.setContentDescription(key);
        buttonText.setContentDescription(key + "|buttonText");
        addModLayout.setContentDescription(key + "|add_mod");
        editableMod.setContentDescription(key + "|editableMod");

        marketingLayout.setContentDescription(key + "|marketing");
        useItButton.setContentDescription(key + "|use_recommend_address");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tag clicks only select a tag and return early.
        if (i == R.id.tag_item) {
            onTagSelected(v);
            return;
        } else if (i == R.id.button_text) {
            // Button, add, marketing and editable-area clicks send a trackPage event, then fall
            // through to the address-book event below.
            trackEvent(10002, SputParametersManager.buildParamsForPage(buttonText.getContentDescription().toString()));
        } else if (i == R.id.add_mod) {
            trackEvent(10001, SputParametersManager.buildParamsForPage(addModLayout.getContentDescription().toString()));
        } else if (i == R.id.marketing) {
            trackEvent(10003, SputParametersManager.buildParamsForPage(marketingLayout.getContentDescription().toString()));
        } else if (i == R.id.editable_mod) {
            trackEvent(10002, SputParametersManager.buildParamsForPage(editableMod.getContentDescription().toString()));
        } else if (i == R.id.use_it_btn) {
            String module = MessageTrackUtils.buildSpm("shipping", "address_delivery", "recommend_address");
            Map<String, String> clickParams = SputParametersManager.buildParamsForPage(useItButton.getContentDescription().toString());
            clickParams.put("addressId", viewModel.getRecommendAddressId());
            MessageTrackUtils.trackClick("shipping", module, clickParams);
            trackUseNewAddress();
            return;
        }
        // Reached by the four tracked clicks above and by the whole row, which triggers no
        // trackEvent of its own.
        trackForwardAddressBook();
    }

    public final void onViewCreated(View view) {
        addressIcon = view.findViewById(R.id.icon_address);
        addressText = view.findViewById(R.id.lbl_address);
        consigneeText = view.findViewById(R.id.lbl_consignee);
        buttonText = view.findViewById(R.id.button_text);
        tagTips = view.findViewById(R.id.lbl_tag_tips);
        tagOptionsWrapper = view.findViewById(R.id.wrapper_tag_options);
        mainMod = view.findViewById(R.id.main_mod);
        editableMod = view.findViewById(R.id.editable_mod);
        addModLayout = view.findViewById(R.id.add_mod);
        addressDesc = view.findViewById(R.id.address_desc);
        marketingLayout = view.findViewById(R.id.marketing);
        mainText = view.findViewById(R.id.main_text);
        addressTipsLayout = view.findViewById(R.id.address_tips);
        tipsText = view.findViewById(R.id.lbl_tips);

        recommendAddressContainer = view.findViewById(R.id.recommend_address_container);
        recommendAddressTipIcon = view.findViewById(R.id.recommend_address_tip_icon);
        recommendAddressTip = view.findViewById(R.id.recommend_address_tip);
        recommendAddressText = view.findViewById(R.id.recommend_address);
        useItButton = view.findViewById(R.id.use_it_btn);

        buttonText.setOnClickListener(this);
        editableMod.setOnClickListener(this);
        addModLayout.setOnClickListener(this);
        marketingLayout.setOnClickListener(this);
        // A click anywhere else on the row falls through onClick to the address-book event.
        itemView.setOnClickListener(this);
        useItButton.setOnClickListener(this);
    }
}
