/*
 * Renders one cart item row and turns quantity edits into events. renderView lets the base class
 * store and bind the view model, then bindItemViews reads that stored viewModel to set up the
 * strike-through price, delivery tags, price position, tracking, the quantity container, presale
 * icons and the swipe listener. The holder registers itself as the amount editor's listener on
 * each bind. When the quantity changes, onAmountChanged posts a "changeQuantitySubscriber" event
 * carrying the new quantity and mode through the adapter delegate's event handler.
 */
package com.alibaba.android.halo.global.trade.cart.holder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import app.cart.binding2.ViewBindingUtils;
import app.cart.trace.CartTrackerFactory;
import app.cart.util.NullCheckUtils;
import app.color.DensityUtils;
import app.color.SafeParser;
import app.color.ShapeFactory;
import app.event.TradeEvent;
import app.halo.floor.NativeAdapterDelegate;
import app.trade.cart.binding.AbstractCartItemBinding;
import app.trade.cart.binding.BaseBizIconBinding;
import app.trade.cart.binding.ProfitTagBaseBinding;

import com.alibaba.global.halo.cart.impl.BizIcon;
import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartItemViewModel;
import com.alibaba.android.halo.global.trade.cart.widget.AmountEditor;
import com.daimajia.swipe.SwipeLayout;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.List;

public class CartItemNativeVH extends BaseCartVH<AbstractCartItemBinding, CartItemViewModel> implements AmountEditor.OnAmountChangeListener {
    public CartItemNativeVH(AbstractCartItemBinding binding, NativeAdapterDelegate delegate) {
        super(binding, delegate);
    }

    @Override
    public void renderView(CartItemViewModel viewModel) {
        super.renderView(viewModel);
        // The base renderView must run first, because it assigns the viewModel field that
        // bindItemViews and updatePresaleIcon cast and read.
        bindItemViews();
    }

    /**
     * Clears the action container when there is no presale data.
     */
    public final void updatePresaleIcon() {
        // Removing the views, rather than only skipping the bind, keeps icons from an earlier bind
        // out of the container.
        if (NullCheckUtils.isNull(((CartItemViewModel) viewModel).getPresale())) {
            binding.actionContainer.removeAllViews();
            return;
        }
        // One view_presale_icon view is bound per entry in the presale icon list.
        ViewBindingUtils.bindList(binding.actionContainer, getContext(), R.layout.view_presale_icon, ((CartItemViewModel) viewModel).getPresale().getIcons());
    }

    /**
     * Needs viewModel to be set, so it is only valid after the base renderView has run; every step
     * below reads it.
     */
    public void bindItemViews() {
        // 设置删除线
        binding.subtitleText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The empty callback means delivery tags are bound into the root as they are, with no
        // per-item adjustment.
        ViewBindingUtils.bindListWithCallback(binding.root, getContext(), R.layout.view_delivery_tag, ((CartItemViewModel) viewModel).getDeliveryTagList(), new ViewBindingUtils.BindingCallback() {
        });

        // Without any extra info lines the price aligns to the image bottom, otherwise it goes below the shipping text
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.priceContainer.getLayoutParams();
        // The price aligns to the image bottom only when all four are empty: blank feature text,
        // no biz icons, no stock tip and a blank promotion discount. getSku and getCartPrice are
        // dereferenced without a check, so both must be non-null.
        if (NullCheckUtils.isBlank(((CartItemViewModel) viewModel).getSku().getFeatureText())
            && NullCheckUtils.isListEmpty(((CartItemViewModel) viewModel).getBizIcons())
            && NullCheckUtils.isNull(((CartItemViewModel) viewModel).getStockTip())
            && NullCheckUtils.isBlank(((CartItemViewModel) viewModel).getCartPrice().getPromotionDiscount())) {
            // The opposite rule is removed first because the layout params keep their rules
            // between binds, and both rules would otherwise stay set.
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, binding.itemImage.getId());
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            layoutParams.addRule(RelativeLayout.BELOW, binding.shippingText.getId());
        }

        // TextUtils.equals is null-safe, so a null invalid tip just skips the view tracking.
        if (TextUtils.equals("installment", ((CartItemViewModel) viewModel).getInvalidTip())) {
            CartTrackerFactory.create().trackView(binding.promotionText);
        }
        CartTrackerFactory.create().trackKey(((CartItemViewModel) viewModel).getKey());
        // Setting the listener on each bind points the editor at the holder that currently shows
        // this item.
        binding.amountEditor.setOnAmountChangeListener(this);

        List<BizIcon> bizIcons = ((CartItemViewModel) viewModel).getBizIcons();
        // The quantity container gets either biz icons or profit tags, never both; biz icons win
        // whenever the list is non-empty.
        if (!NullCheckUtils.isListEmpty(bizIcons)) {
            ViewBindingUtils.bindListWithCallback(binding.quantityContainer, getContext(), R.layout.view_biz_icon, bizIcons, new ViewBindingUtils.BindingCallback() {
                @Override
                public void beforeBind(ViewDataBinding mBinding, Object item) {
                    BizIcon bizIcon = (BizIcon) item;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.rightMargin = DensityUtils.dp2px(getContext(), 8.0F);
                    try {
                        // The icon string is parsed from its end. For "x-120-40.png", the last "."
                        // gives the end, the last "-" splits off "40" as width, and the "-" before
                        // it gives "120" as height.
                        final int widthPosition = bizIcon.getIcon().lastIndexOf(".");
                        final int heightPosition = bizIcon.getIcon().lastIndexOf("-");
                        final String width = bizIcon.getIcon().substring(heightPosition + 1, widthPosition);
                        String heightString = bizIcon.getIcon().substring(0, heightPosition);
                        final int last = heightString.lastIndexOf("-");
                        final String height = bizIcon.getIcon().substring(last + 1, heightPosition);

                        final int maxHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.halo_trade_item_biz_icon_height);
                        // Integer arithmetic with the values above: with maxHeight 36, formatWidth
                        // = 120 * 36 / 40 = 108, and the height is fixed at maxHeight.
                        final int formatWidth = Integer.parseInt(height) * maxHeight / Integer.parseInt(width);
                        params.width = formatWidth;
                        params.height = maxHeight;
                    } catch (Exception e) {
                        params.width = DensityUtils.dp2px(getContext(), 45.0F);
                        params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.halo_trade_item_biz_icon_height);
                    }

                    ((BaseBizIconBinding) mBinding).iconView.setLayoutParams(params);
                }
            });
        } else {
            // Each profit tag gets a white rounded-rectangle background, with the tag's own color
            // as the stroke and the 1dp and 4dp sizes passed to ShapeFactory.
            ViewBindingUtils.bindListWithCallback(binding.quantityContainer, getContext(), R.layout.view_profit_tag, ((CartItemViewModel) viewModel).getTagList(), new ViewBindingUtils.BindingCallback() {
                @Override
                public void beforeBind(ViewDataBinding mBinding, Object item) {
                    ProfitTag profitTag = (ProfitTag) item;
                    int bgColor = ContextCompat.getColor(getContext(), R.color.halo_trade_white);
                    // SafeParser gets the error color as the fallback for the tag's color string.
                    int strokeColor = SafeParser.parseColor(profitTag.getColor(), ContextCompat.getColor(getContext(), R.color.halo_trade_error_color));
                    ((ProfitTagBaseBinding) mBinding).mTextView.setBackground(
                        ShapeFactory.createRoundRect(bgColor, strokeColor, DensityUtils.dp2px(
                            getContext(), 1.0F), DensityUtils.dp2px(getContext(), 4.0F)
                        )
                    );
                }
            });
        }

        // Runs after the quantity container is filled, so presale icons reflect the same view
        // model in the same bind.
        updatePresaleIcon();

        // The swipe layout gets an empty listener.
        binding.swipeLayout.c(new SwipeLayout.f_2() {
        });
    }

    @Override
    public void onAmountChanged(View view, int mode, String quantityStr) {
        TradeEvent event = getAdapterDelegate().getEventHandler().createEvent();
        event.setEventKey("changeQuantitySubscriber");
        ArrayList<String> list = new ArrayList<>();
        list.add(quantityStr);
        list.add("" + mode);
        event.putParam("extraParams", list);
        event.setViewModel(viewModel);
        getAdapterDelegate().getEventHandler().postEvent(event);
        CartTrackerFactory.create().trackDescription(binding.amountEditor.getContentDescription().toString());
    }
}
