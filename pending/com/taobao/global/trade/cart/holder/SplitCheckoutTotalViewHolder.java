package com.taobao.global.trade.cart.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.cart.vm.TMGSplitCheckoutTotalViewModel;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.event.TradeEvent;

/**
 * Sticky total bar with a proceed button. A click posts "splitSubmit" and sends a click track.
 */
public class SplitCheckoutTotalViewHolder extends Component<TMGSplitCheckoutTotalViewModel> implements View.OnClickListener{

    public static final ComponentFactory splitCheckoutFactory = new ComponentFactory<TMGSplitCheckoutTotalViewModel>() {

        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate sdk) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_minicart_checkout_total, parent, false);
            return new SplitCheckoutTotalViewHolder(view, sdk);
        }

        @Override
        public TMGSplitCheckoutTotalViewModel createViewModel(IDMComponent component){
            return new TMGSplitCheckoutTotalViewModel(component);
        }

        @Override
        public String getTypeName(){
            return "splitCheckoutTotal";
        }

        @Override
        public boolean isSticky(){
            return true;
        }
    };

    public View rootView;
    public TextView proceedButton;
    public TMGSplitCheckoutTotalViewModel splitCheckoutTotalViewModel;

    public SplitCheckoutTotalViewHolder(View itemView, NativeAdapterDelegate sdk) {
        super(itemView, sdk);
        this.rootView = itemView;
    }

    @Override
    public void renderView(TMGSplitCheckoutTotalViewModel checkoutTotalViewModel) {
        this.splitCheckoutTotalViewModel = checkoutTotalViewModel;
        // Order matters: bindProceedButton assigns proceedButton, and updateContentDescription
        // then dereferences it. Swapping these calls fails on the first render.
        bindProceedButton();
        updateContentDescription();
    }

    public final void updateContentDescription(){
        String viewModelKey = splitCheckoutTotalViewModel.getKey();
        proceedButton.setContentDescription(viewModelKey + "|btnProcceedNext");
    }

    public final void bindProceedButton() {
        // The button is looked up on every bind rather than in the constructor.
        proceedButton = this.rootView.findViewById(R.id.btn_halo_trade_split_order_total_proceed_next);
        proceedButton.setText(splitCheckoutTotalViewModel.getButton().getText());
        // The listener is set even when the button is not enabled. The enabled flag only switches
        // the background and text color, so a click still posts the event.
        proceedButton.setOnClickListener(this);

        // getButton() is assumed non-null here and above.
        if(!splitCheckoutTotalViewModel.getButton().isEnable()){
            proceedButton.setBackgroundResource(R.drawable.half_trade_proceed_next_btn_red_bg);
            proceedButton.setTextColor(this.getContext().getResources().getColor(R.color.carts_half_trade_white));
        }else{
            proceedButton.setBackgroundResource(R.drawable.halo_trade_proceed_next_btn_red_bg);
            proceedButton.setTextColor(this.getContext().getResources().getColor(R.color.halo_trade_white));
        }
    }

    @Override
    public void onClick(View v){
        if(v.getId() == R.id.btn_halo_trade_split_order_total_proceed_next){
            TradeEvent event = getSdk().getEventCenter().createEvent();
            event.setEventKey("splitSubmit");
            event.setViewModel(splitCheckoutTotalViewModel);
            // The source tag repeats the event key.
            event.setSourceTag("splitSubmit");
            getSdk().getEventCenter().postEvent(event);

            MessageTrackUtils.sendClickEvent("cart",
                    MessageTrackUtils.buildClickInfo("cart", "splitCheckoutTotal", "checkout"));
        }
    }
}
