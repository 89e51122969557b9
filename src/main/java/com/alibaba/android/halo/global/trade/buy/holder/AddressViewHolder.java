/*
 * Binds an address view model to a checkout card. Child views are looked up once at construction.
 * renderView then picks one of three states: a collapsed title, an empty-address "add" prompt, or
 * the full address with its tag, description, marketing and tips rows. Every click goes through
 * onClick, which either records a tag choice or posts a tracking event and then an event that
 * opens the address book. All outward actions are TradeEvents created and posted through the SDK's
 * event center and carry the current view model, so renderView must have run before any click is
 * handled.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.entity.AddressTagOption;
import com.alibaba.android.halo.global.trade.buy.viewmodel.AddressViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.color.DensityUtils;
import app.analytics2.SputParametersManager;
import skin.support.content.res.SkinCompatResources;

import java.util.List;
import java.util.Map;

public class AddressViewHolder extends Component<AddressViewModel> implements View.OnClickListener {
    public LinearLayout addModLayout;
    public TextView addressLabel;
    public IconFontTextView addressIcon;
    public TextView buttonTextView;
    public Context context;
    public LinearLayout editableModLayout;
    public TextView descLabel;
    public TextView consigneeLabel;
    public TextView tagTipsLabel;
    public LinearLayout mainModLayout;
    public TextView tipsLabel;
    public LinearLayout tipsLayout;
    public LinearLayout tagOptionsWrapper;
    public RelativeLayout marketingLayout;
    public TextView marketingText;
    /**
     * Set by renderView. The event methods and render helpers read it without a null check, so
     * nothing may use it before the first render.
     */
    public AddressViewModel viewModel;

    public AddressViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        // Cached once and used for icon lookup, tag option inflation, skin colors and dp
        // conversion.
        this.context = view.getContext();
        onViewCreated(view);
    }

    /**
     * Runs from the constructor. renderView and onClick use these fields without null checks, so
     * each id must exist in the inflated layout.
     */
    public final void onViewCreated(View view) {
        this.addressIcon = view.findViewById(R.id.icon_address);
        this.addressLabel = view.findViewById(R.id.lbl_address);
        this.consigneeLabel = view.findViewById(R.id.lbl_consignee);
        this.buttonTextView = view.findViewById(R.id.button_text);
        this.tagTipsLabel = view.findViewById(R.id.lbl_tag_tips);
        this.tagOptionsWrapper = view.findViewById(R.id.wrapper_tag_options);
        this.mainModLayout = view.findViewById(R.id.main_mod);
        this.editableModLayout = view.findViewById(R.id.editable_mod);
        this.addModLayout = view.findViewById(R.id.add_mod);
        TextView btn = view.findViewById(R.id.add_address_btn);
        this.descLabel = view.findViewById(R.id.address_desc);
        this.marketingLayout = view.findViewById(R.id.marketing);
        this.marketingText = view.findViewById(R.id.main_text);
        this.tipsLayout = view.findViewById(R.id.address_tips);
        this.tipsLabel = view.findViewById(R.id.lbl_tips);
        // All five registrations route to the same onClick. A tap on the card itself whose id
        // matches none of the checked ids falls through to opening the address book without a
        // tracking event.
        this.buttonTextView.setOnClickListener(this);
        this.editableModLayout.setOnClickListener(this);
        this.addModLayout.setOnClickListener(this);
        this.marketingLayout.setOnClickListener(this);
        this.itemView.setOnClickListener(this);
    }

    /**
     * The key read here is the one renderTagOptions stored with setTag. It is written into the
     * view model before posting, so the event already carries the choice.
     */
    public void onTagClick(View view) {
        String tag = (String) view.getTag();
        this.viewModel.setSelectedTag(tag);
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("tagSelect");
        event.setViewModel(this.viewModel);
        event.setSourceTag("tagSelect");
        getSdk().getEventCenter().postEvent(event);
    }

    /**
     * The event key and the source tag are both "ForwardAddressBook".
     */
    public final void openAddressBook() {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("ForwardAddressBook");
        event.setViewModel(this.viewModel);
        event.setSourceTag("ForwardAddressBook");
        getSdk().getEventCenter().postEvent(event);
    }

    /**
     * Unlike the other events, this one also carries the SDK and passes trackType and extraData as
     * event params. It sets no source tag.
     */
    public final void trackEvent(int trackType, Map<String, String> extraData) {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(this.viewModel);
        event.setHaloSDK(getSdk());
        event.putParam("trackType", trackType);
        event.putParam("extraData", extraData);
        getSdk().getEventCenter().postEvent(event);
    }

    @Override // com.alibaba.android.halo.base.Component
    public void renderView(AddressViewModel viewModel) {
        // Stored first because setAccessibilityDescriptions and the render helpers read the field
        // rather than the argument.
        this.viewModel = viewModel;
        // onClick later builds tracking params from these content descriptions, so they must be
        // set before any click arrives.
        setAccessibilityDescriptions();
        viewModel.getKind();
        String collapseTitle = this.viewModel.getCollapseTitle();
        // The button's visibility depends only on editability and is applied in every branch
        // below.
        if (viewModel.getEditable()) {
            this.buttonTextView.setVisibility(View.VISIBLE);
            this.buttonTextView.setText(viewModel.getButtonText());
        } else {
            this.buttonTextView.setVisibility(View.GONE);
        }
        // A non-empty collapse title wins over everything else: it replaces the consignee text and
        // hides the address and tag views.
        if (!TextUtils.isEmpty(collapseTitle)) {
            this.addressIcon.setText(viewModel.getIconByKind(this.context));
            this.consigneeLabel.setText(collapseTitle);
            this.addressLabel.setVisibility(View.GONE);
            this.tagTipsLabel.setVisibility(View.GONE);
            this.tagOptionsWrapper.setVisibility(View.GONE);
        } else if (viewModel.isAddressEmpty()) {
            this.mainModLayout.setVisibility(View.GONE);
            this.addModLayout.setVisibility(View.VISIBLE);
            this.addressIcon.setVisibility(View.GONE);
        } else {
            this.mainModLayout.setVisibility(View.VISIBLE);
            this.addModLayout.setVisibility(View.GONE);
            this.addressIcon.setVisibility(View.VISIBLE);
            this.addressIcon.setText(viewModel.getIconByKind(this.context));
            this.consigneeLabel.setText(this.viewModel.getConsignee());
            this.addressLabel.setText(this.viewModel.getAddressContent());
            this.addressLabel.setVisibility(View.VISIBLE);
            // Overwrites the plain text set just above when a tag exists. With no tag it returns
            // early and the plain text stays.
            renderAddressSpan();
            // With no tag yet, the options are offered for choosing. Once a tag exists, the
            // options are hidden because the tag already shows in the address span.
            if (this.viewModel.isTagEmpty()) {
                renderTagOptions();
            } else {
                this.tagTipsLabel.setVisibility(View.GONE);
                this.tagOptionsWrapper.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.viewModel.getDesc())) {
                this.descLabel.setText(this.viewModel.getDesc());
                this.descLabel.setVisibility(View.VISIBLE);
            } else {
                this.descLabel.setVisibility(View.GONE);
            }
            // The marketing row is shown only when the marketing object exists and its main text
            // is non-empty. The tips row below follows the same rule.
            if (this.viewModel.getMarketing() == null || TextUtils.isEmpty(this.viewModel.getMarketing().mainText)) {
                this.marketingLayout.setVisibility(View.GONE);
            } else {
                this.marketingLayout.setVisibility(View.VISIBLE);
                this.marketingText.setText(this.viewModel.getMarketing().mainText);
            }
            if (this.viewModel.getAddressTips() == null || TextUtils.isEmpty(this.viewModel.getAddressTips().text)) {
                this.tipsLayout.setVisibility(View.GONE);
            } else {
                this.tipsLayout.setVisibility(View.VISIBLE);
                this.tipsLabel.setText(this.viewModel.getAddressTips().text);
            }
        }
    }

    /**
     * On null or empty options it returns before touching visibility, so the tag tips and wrapper
     * keep whatever visibility they last had.
     */
    public final void renderTagOptions() {
        List<AddressTagOption> options = this.viewModel.getOptions();
        if (options == null || options.size() == 0) {
            return;
        }
        // Clears earlier options so that re-rendering does not append duplicates.
        this.tagOptionsWrapper.removeAllViews();
        this.tagTipsLabel.setVisibility(View.VISIBLE);
        this.tagOptionsWrapper.setVisibility(View.VISIBLE);
        for (AddressTagOption option : options) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View itemView = inflater.inflate(R.layout.halo_buy_address_tag_option, this.tagOptionsWrapper, false);
            ImageView icon = itemView.findViewById(R.id.tag_option_icon);
            TextView name = itemView.findViewById(R.id.tag_option_name);
            // Only the keys WORK and HOME get an icon. Any other key keeps the layout's default
            // image.
            if (option.key.equals("WORK")) {
                icon.setImageResource(R.drawable.halo_buy_icon_address_tag_work_off);
            } else if (option.key.equals("HOME")) {
                icon.setImageResource(R.drawable.halo_buy_icon_address_tag_home_off);
            }
            name.setText(option.text);
            // Option clicks come back to this holder's onClick.
            itemView.setOnClickListener(this);
            // The option key is read back as the selected tag on click
            itemView.setTag(option.key);
            this.tagOptionsWrapper.addView(itemView);
        }
    }

    /**
     * Runs only when a tag exists. The tag text is 70% of the address text size, so a 40px address
     * gives (int)(40 × 0.7) = 28px. The 6dp trailing space is converted to pixels for the current
     * density.
     */
    public final void renderAddressSpan() {
        if (this.viewModel.isTagEmpty()) {
            return;
        }
        Context context = this.context;
        int textSize = (int) this.addressLabel.getTextSize();
        int textColor = SkinCompatResources.getColor(this.context, R.color.white);
        int tagTextSize = (int) (textSize * 0.7d);
        int appendSpaceSize = DensityUtils.dp2px(context, 6.0f);
        SpannableString content = this.viewModel.getAddressSpannableString(context, textSize, textColor, tagTextSize, 0, appendSpaceSize);
        this.addressLabel.setText(content);
    }

    /**
     * Every description is the view model key plus a suffix. For example, the key "addr" gives
     * "addr|add_mod" for the add prompt.
     */
    public void setAccessibilityDescriptions() {
        String cd = this.viewModel.getKey();
        this.itemView.setContentDescription(cd);
        this.buttonTextView.setContentDescription(cd + "|buttonText");
        this.addModLayout.setContentDescription(cd + "|add_mod");
        this.editableModLayout.setContentDescription(cd + "|editableMod");
        this.marketingLayout.setContentDescription(cd + "|marketing");
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tag_item) {
            onTagClick(view);
            return;
        }
        // Every other click is tracked by its area and then opens the address book
        if (viewId == R.id.button_text) {
            Map<String, String> params = SputParametersManager.buildParamsForPage(this.buttonTextView.getContentDescription().toString());
            // The track type depends on the area: 10001 for the add prompt, 10002 for both the
            // button and the editable block, and 10003 for marketing.
            trackEvent(10002, params);
        } else if (viewId == R.id.add_mod) {
            Map<String, String> params2 = SputParametersManager.buildParamsForPage(this.addModLayout.getContentDescription().toString());
            trackEvent(10001, params2);
        } else if (viewId == R.id.marketing) {
            Map<String, String> params3 = SputParametersManager.buildParamsForPage(this.marketingLayout.getContentDescription().toString());
            trackEvent(10003, params3);
        } else if (viewId == R.id.editable_mod) {
            Map<String, String> params4 = SputParametersManager.buildParamsForPage(this.editableModLayout.getContentDescription().toString());
            trackEvent(10002, params4);
        }
        // Reached by every click except a tag item, including clicks whose id matched no tracked
        // area.
        openAddressBook();
    }
}
