/*
 * Shows the empty-cart row: a message, an optional sub-message and a button that routes to the
 * home tab. renderView stores the view model first and then sets content descriptions and binds
 * text, because both helpers read the emptyViewModel field rather than a parameter.
 */
package com.taobao.global.trade.cart.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.viewModel.EmptyViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.address.AddressManager;
import app.halo.floor.NativeAdapterDelegate;
import app.cart.trace.CartTrackerFactory;

public class EmptyViewHolder extends Component<EmptyViewModel> implements View.OnClickListener {

    public static final ComponentFactory emptyFactory = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate sdk) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty, parent, false);
            return new EmptyViewHolder(v, sdk);
        }

        @Override
        public String getTypeName() {
            return "empty";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component){
            return new EmptyViewModel(component);
        }
    };

    public TextView msgText;
    public TextView subMsgText;
    public TextView actionButton;
    public EmptyViewModel emptyViewModel;

    public EmptyViewHolder(View itemView,NativeAdapterDelegate sdk) {
        super(itemView,sdk);
        msgText = itemView.findViewById(R.id.halo_tv_empty_msg);
        subMsgText = itemView.findViewById(R.id.halo_tv_empty_sub_msg);
        actionButton = itemView.findViewById(R.id.halo_tv_empty_button);
    }

    @Override
    public void renderView(EmptyViewModel data){
        this.emptyViewModel = data;
        updateContentDescription();
        bindContent();
    }

    public void updateContentDescription(){
        String viewModelKey = emptyViewModel.getKey();
        itemView.setContentDescription(viewModelKey);
        actionButton.setContentDescription(viewModelKey + "|tvEmptyButton");
    }

    /**
     * Empty or null strings fall back to built-in resources: a missing message shows
     * carts_empty_msg, and missing button text shows carts_continue_shop. A missing description
     * clears the sub-message instead, so a recycled row never shows stale text.
     */
    public final void bindContent(){
        String message = emptyViewModel.getMessage();
        String buttonText = emptyViewModel.getButtonText();
        String desc = emptyViewModel.getDesc();
        if(!TextUtils.isEmpty(message)){
            msgText.setText(message);
        }else{
            msgText.setText(R.string.carts_empty_msg);
        }

        if(!TextUtils.isEmpty(desc)){
            subMsgText.setText(desc);
        }else{
            subMsgText.setText(null);
        }

        if(!TextUtils.isEmpty(buttonText)){
            actionButton.setText(buttonText);
        }else{
            actionButton.setText(R.string.carts_continue_shop);
        }
        // The listener is attached on every bind whatever the text, so the button is clickable
        // once rendered.
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // Only the action button uses this listener. A tap opens the "/maintab/home" route and
        // then tracks continue-shopping with the button's content description, for example
        // "k1|tvEmptyButton" for key "k1".
        if(R.id.halo_tv_empty_button == v.getId()){
            //跳转到首页
            AddressManager.getDefaultInstance().getAddressSource().openRoute(getContext(),"/maintab/home",0,null,null,0);

            CartTrackerFactory.create().clickContinueShopping(this.actionButton.getContentDescription().toString());
        }
    }
}
