/*
 * Renders a sticky campaign banner row in the cart and turns a tap on its button into an "openUrl"
 * event. The static factory inflates the layout and pairs each holder with a CampaignBarViewModel.
 * renderView fills the background, icon, text and button from the inherited viewModel field. The
 * content description set on the button during render is read back in onClick as the tracking
 * identifier.
 */
package com.taobao.global.trade.cart.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.android.halo.global.trade.cart.viewModel.CampaignBarViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import androidx.core.content.ContextCompat;
import app.halo.floor.NativeAdapterDelegate;
import app.color.SafeParser;
import app.event.TradeEvent;
import app.cart.trace.CartTrackerFactory;

public class CompaignBarViewHolder extends Component<CampaignBarViewModel> implements View.OnClickListener{

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters. The row is
     * marked sticky and gets a CampaignBarViewModel built from each component.
     */
    public static final ComponentFactory campaignBarFactory = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate sdk) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_compaign_bar, parent, false);
            return new CompaignBarViewHolder(v,sdk);
        }

        @Override
        public String getTypeName() {
            return "campaign_bar";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component){
            return new CampaignBarViewModel(component);
        }
    };

    public View rootView;

    public TUrlImageView bgImage;

    public ViewGroup container;

    public TUrlImageView iconImage;

    public TextView text;

    public TextView buyMoreButton;

    /**
     * Child views are looked up once here and reused on every render of a recycled holder.
     */
    public CompaignBarViewHolder(View itemView, NativeAdapterDelegate sdk) {
        super(itemView, sdk);
        this.rootView = itemView;
        bgImage = itemView.findViewById(R.id.iv_halo_trade_campaign_bar_bg);
        container = itemView.findViewById(R.id.container_halo_trade_campaign_bar);
        iconImage = itemView.findViewById(R.id.iv_halo_trade_campaign_bar_icon);
        text = itemView.findViewById(R.id.tv_halo_trade_campaign_bar_text);
        buyMoreButton = itemView.findViewById(R.id.btn_halo_trade_campaign_bar_buy_more);
    }

    @Override
    public void renderView(CampaignBarViewModel campaignBarViewModel) {
        // The local bgImage string shadows the image field, which is why the view is reached
        // through this.bgImage below.
        String bgImage = viewModel.getBgImg();
        updateContentDescriptions();
        // Without an image URL, the image view is hidden and the container background comes from
        // the colour string, with the white resource passed as the parser's fallback. An empty
        // colour string leaves the container background as it is.
        if (TextUtils.isEmpty(bgImage)) {
            this.bgImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(viewModel.getBgColor())) {
                int color = SafeParser.parseColor(viewModel.getBgColor(),ContextCompat.getColor(rootView.getContext(),R.color.halo_trade_white));
                this.container.setBackgroundColor(color);
            }
        } else {
            // With an image URL, the container is made transparent so the image shows through, and
            // the root view gets a white background.
            this.bgImage.setImageUrl(bgImage);
            this.bgImage.setVisibility(View.VISIBLE);
            this.container.setBackgroundColor(ContextCompat.getColor(rootView.getContext(),R.color.transparent));
            this.rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(),R.color.halo_trade_white));
        }
        this.iconImage.setImageUrl(viewModel.getIcon());
        this.text.setText(viewModel.getText());
        this.text.setTextColor(SafeParser.parseColor(viewModel.getTextColor(),ContextCompat.getColor(rootView.getContext(),R.color.halo_trade_txt_black)));
        ActionButton button = viewModel.getButton();
        // A null button is hidden and its listener cleared, so a recycled holder keeps no click
        // target from an earlier bind. A disabled button stays visible with its text but gets no
        // listener, so taps on it do nothing.
        if (button == null) {
            this.buyMoreButton.setVisibility(View.GONE);
            this.buyMoreButton.setOnClickListener(null);
        } else {
            String btnText = TextUtils.isEmpty(button.getText()) ? "" : button.getText();
            int btnTextColor = SafeParser.parseColor(button.getTextColor(),ContextCompat.getColor(rootView.getContext(),R.color.halo_trade_theme_color));
            this.buyMoreButton.setText(btnText);
            this.buyMoreButton.setTextColor(btnTextColor);
            this.buyMoreButton.setVisibility(View.VISIBLE);
            if (button.isEnable()) {
                this.buyMoreButton.setOnClickListener(this);
            } else {
                this.buyMoreButton.setOnClickListener(null);
            }
        }

        // An exposure is tracked on every render, including re-binds of the same row.
        CartTrackerFactory.create().exposeCampaignBar();
    }

    /**
     * Each description joins the view model key with a suffix; for example, key "cb1" gives
     * "cb1|btnBuyMore" on the button.
     */
    public void updateContentDescriptions(){
        String viewModelKey = viewModel.getKey();
        itemView.setContentDescription(viewModelKey);
        buyMoreButton.setContentDescription(viewModelKey + "|btnBuyMore");
    }

    @Override
    public void onClick(View v){
        // Only the buy-more button is registered here, and only while enabled. The event carries
        // the view model and the button's action URL as raw data; the button is fetched from the
        // view model again at click time.
        if(R.id.btn_halo_trade_campaign_bar_buy_more == v.getId()){
            TradeEvent event = getSdk().getEventCenter().createEvent();
            event.setEventKey("openUrl");
            event.setViewModel(viewModel);
            event.withRawData(viewModel.getButton().getActionUrl());
            getSdk().getEventCenter().postEvent(event);

            CartTrackerFactory.create().clickCampaignBuyMore(this.buyMoreButton.getContentDescription().toString());
        }
    }
}
