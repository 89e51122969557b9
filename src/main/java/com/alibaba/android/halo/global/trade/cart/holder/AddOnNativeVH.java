/*
 * Renders an add-on row: the base class binds the view model, then the single profit tag is drawn
 * into the container with a white rounded background and a stroke in the tag's color, falling back
 * to the error color. An expose event is tracked on every render.
 */
package com.alibaba.android.halo.global.trade.cart.holder;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import app.cart.binding2.ViewBindingUtils;
import app.color.DensityUtils;
import app.color.SafeParser;
import app.color.ShapeFactory;
import app.halo.floor.NativeAdapterDelegate;
import app.trade.cart.binding.BaseAddOnBinding;
import app.trade.cart.binding.ProfitTagBaseBinding;

import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.alibaba.android.halo.global.trade.cart.viewModel.AddOnViewModel;
import com.taobao.tmoversea.android.R;

public class AddOnNativeVH extends BaseCartVH<BaseAddOnBinding, AddOnViewModel> {
    public AddOnNativeVH(BaseAddOnBinding binding, NativeAdapterDelegate delegate) {
        super(binding, delegate);
    }

    @Override
    public void renderView(AddOnViewModel viewModel) {
        // Must run first so this.viewModel is set before getProfitTag is read.
        super.renderView(viewModel);
        ViewBindingUtils.bindItem(binding.container, getContext(), R.layout.view_profit_tag, this.viewModel.getProfitTag(), new ViewBindingUtils.BindingCallback() {
            @Override
            public void beforeBind(ViewDataBinding mBinding, Object item) {
                ProfitTag profitTag = (ProfitTag) item;
                int bgColor = ContextCompat.getColor(getContext(), R.color.halo_trade_white);
                int strokeColor = SafeParser.parseColor(profitTag.getColor(), ContextCompat.getColor(getContext(), R.color.halo_trade_error_color));
                ((ProfitTagBaseBinding) mBinding).mTextView.setBackground(
                    ShapeFactory.createRoundRect(bgColor, strokeColor, DensityUtils.dp2px(
                        getContext(), 1.0F), DensityUtils.dp2px(getContext(), 4.0F)
                    )
                );
            }
        });

        // Runs on every renderView, so each re-bind tracks another expose event.
        this.viewModel.trackExposeEvent();
    }
}
