/*
 * Binds one cart line item's view model to a swipeable row: prices, checkbox, image, a title with
 * an optional leading icon, SKU and feature text, three tag rows, a quantity editor, stock and
 * invalid tips, presale title and icons, and a buy-limit line. The static factory inflates the row
 * and wraps each data component in a CartItemViewModel. renderView stores the model, stamps
 * content descriptions built from the item key, then renderItem fills every widget. Taps and
 * quantity changes come back through onClick and onAmountChanged, which post keyed events carrying
 * the current model to the SDK event center and send tracking calls that reuse those content
 * descriptions as identifiers.
 */
package com.taobao.global.trade.cart.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.halo.cart.impl.BizIcon;
import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.android.halo.global.trade.cart.impl.ItemOperate;
import com.alibaba.android.halo.global.trade.cart.impl.ItemPrice;
import com.alibaba.android.halo.global.trade.cart.impl.ItemSku;
import com.alibaba.global.halo.cart.impl.ProfitTag;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartItemViewModel;
import com.alibaba.android.halo.global.trade.cart.widget.AmountEditor;
import com.alibaba.android.halo.global.uikit.swipe.SwipeMenu;
import com.taobao.android.ultron.common.model.IDMComponent;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.falsework.servicehub.ServiceHub;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.cart.trace.CartTrackUtils;
import app.cart.trace.CartTrackerFactory;
import app.cart.util.NullCheckUtils;
import app.widget.span.CenteredImageSpan;
import app.color.DensityUtils;
import app.color.SafeParser;
import app.color.ShapeFactory;
import app.tracking.page.service.TrackingService;
import app.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartItemViewHolder extends Component<CartItemViewModel> implements View.OnClickListener, AmountEditor.OnAmountChangeListener, SwipeMenu.SwipeMenuListener {

    /**
     * Factory for components of type name "item". It inflates view_cart_item with attachToRoot
     * false, so the parent only supplies layout params, and it builds the matching view model from
     * the raw component. isSticky reports true.
     */
    public static final Component.ComponentFactory HOLDER_CREATOR = new ComponentFactory() {
        @Override
        public String getTypeName() {
            return "item";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            return new CartItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cart_item, parent, false), delegate);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new CartItemViewModel(component);
        }
    };

    /**
     * Model from the latest renderView call. It is null until the first render, and every render
     * helper and click handler reads it, so none of them may run before renderView.
     */
    public CartItemViewModel itemViewModel;
    public SwipeMenu swipeMenu;
    public ConstraintLayout itemLayout;
    public CheckBox checkBox;
    public ImageView unavailableIcon;
    public TUrlImageView image;
    public TextView title;
    public TextView smsDigitalMobile;
    public TextView sku;
    public ViewGroup profitTagContainer;
    public TextView currentPrice;
    public TextView originPrice;
    public TextView promotionRatio;
    public TextView stockTip;
    public ViewGroup deliveryTagContainer;
    public ViewGroup categoryTagContainer;
    public AmountEditor amountEditor;
    public TextView invalidTip;
    public View deleteAction;
    public View wishlistAction;

    /**
     * Context of the inflated row. It is used for resources, dp conversions and the tag, icon and
     * presale views created at runtime.
     */
    public Context context;

    public TextView presaleTitle;
    public ViewGroup presaleIconContainer;

    public TextView priceLimit;
    public TextView invalidText;

    /**
     * Looks up every child view once and registers this holder as the swipe listener. Click and
     * amount listeners are attached later, in renderItem, so a row that was never rendered posts
     * no events.
     */
    public CartItemViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        swipeMenu = (SwipeMenu) view.findViewById(R.id.halo_cart_item_swipe_container);
        itemLayout = (ConstraintLayout) view.findViewById(R.id.halo_cart_item);
        checkBox = (CheckBox) view.findViewById(R.id.halo_cart_item_checkbox);
        unavailableIcon = (ImageView) view.findViewById(R.id.icon_laz_trade_item_unavailable);
        image = (TUrlImageView) view.findViewById(R.id.halo_cart_item_image);
        title = (TextView) view.findViewById(R.id.halo_trade_item_title);
        sku = (TextView) view.findViewById(R.id.halo_trade_item_sku);
        smsDigitalMobile = (TextView) view.findViewById(R.id.halo_trade_item_sms_digital_mobile);
        profitTagContainer = (ViewGroup) view.findViewById(R.id.container_halo_trade_item_profit_tags);
        stockTip = (TextView) view.findViewById(R.id.tv_halo_trade_item_stock_tip);
        currentPrice = (TextView) view.findViewById(R.id.halo_trade_item_current_price);
        originPrice = (TextView) view.findViewById(R.id.halo_trade_item_origin_price);
        promotionRatio = (TextView) view.findViewById(R.id.halo_trade_item_promotion_ratio);
        deliveryTagContainer = (ViewGroup) view.findViewById(R.id.container_halo_trade_item_delivery_tags);
        categoryTagContainer = (ViewGroup) view.findViewById(R.id.container_halo_trade_item_category_tags);
        amountEditor = (AmountEditor) view.findViewById(R.id.halo_cart_amount_editor);
        invalidTip = (TextView) view.findViewById(R.id.tv_halo_trade_item_invalid_tip);
        deleteAction = view.findViewById(R.id.iv_halo_trade_item_action_delete);
        wishlistAction = view.findViewById(R.id.iv_halo_trade_item_action_wishlist);

        context = view.getContext();
        swipeMenu.setSwipeMenuListener(this);

        presaleIconContainer = (ViewGroup) view.findViewById(R.id.container_presale_icons);
        presaleTitle = (TextView) view.findViewById(R.id.tv_presale_title);

        priceLimit = (TextView) view.findViewById(R.id.price_limit);
        invalidText = (TextView) view.findViewById(R.id.halo_trade_invalid_tv);
    }

    /**
     * Builds a fixed-height image for an activity icon and sizes its width from the URL suffix.
     * For "...icon-90-30.png" the text between the last '-' and the last '.' is "30", the text
     * before that between dashes is "90", and with a 15px icon height the width is 15*90/30 =
     * 45px. A URL without this shape throws during parsing, as does a zero height; any such
     * exception falls back to a 45dp width.
     */
    public final View createBizIconView(String url) {
        TUrlImageView img = new TUrlImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dp2px(context, 8);
        try {
            // the url ends with "-<width>-<height>.<ext>"; scale the width to the fixed icon height
            int splitIndex = url.lastIndexOf('.');
            int slotIndex = url.lastIndexOf('-');
            String ratioDenominator = url.substring(slotIndex + 1, splitIndex);
            int last1SlotIndex = url.substring(0, slotIndex).lastIndexOf('-');
            String ratioMoleculeStr = url.substring(last1SlotIndex + 1, slotIndex);
            int defaultHeight = context.getResources().getDimensionPixelOffset(R.dimen.halo_trade_item_biz_icon_height);
            // Multiplying before dividing keeps integer precision; dividing first would truncate
            // ratios such as 90/30 only when they are not whole.
            params.width = defaultHeight * Integer.parseInt(ratioMoleculeStr) / Integer.parseInt(ratioDenominator);
            params.height = defaultHeight;
        } catch (Exception e) {
            params.width = DensityUtils.dp2px(context, 45);
            params.height = context.getResources().getDimensionPixelOffset(R.dimen.halo_trade_item_biz_icon_height);
        }
        img.setLayoutParams(params);
        img.setImageUrl(url);
        return img;
    }

    /**
     * Plain 10dp text for a delivery tag. The server color string is parsed with the theme error
     * color as SafeParser's fallback.
     */
    public final TextView createProfitTagView(String text, String color) {
        int defaultColor = ContextCompat.getColor(context, R.color.halo_trade_error_color);
        int textColor = SafeParser.parseColor(color, defaultColor);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tv.setTextColor(textColor);
        return tv;
    }

    /**
     * Builds a small 9dp category label with 2dp horizontal and 1dp vertical padding. Its rounded
     * background from ShapeFactory uses white and the tag's text color, so the outline follows the
     * server color.
     */
    public final TextView createCategoryTagView(String text, String color) {
        int backgroundColor = ContextCompat.getColor(context, R.color.halo_trade_white);
        int defaultColor = ContextCompat.getColor(context, R.color.halo_trade_error_color);
        int textColor = SafeParser.parseColor(color, defaultColor);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tv.setTextColor(textColor);
        tv.setPadding(
                DensityUtils.dp2px(context, 2),
                DensityUtils.dp2px(context, 1),
                DensityUtils.dp2px(context, 2),
                DensityUtils.dp2px(context, 1)
        );
        tv.setBackground(
                ShapeFactory.createRoundRect(
                        backgroundColor, textColor, 1, DensityUtils.dp2px(context, 2)
                )
        );
        return tv;
    }
    /**
     * Clears the old children first because the holder is reused for other items. A null or empty
     * list hides the container. Entries with an empty icon URL are skipped, so the container can
     * end up visible but empty.
     */
    public final void renderBizIcons(List<BizIcon> bizIconList) {
        profitTagContainer.removeAllViews();
        if (bizIconList == null || bizIconList.isEmpty()) {
            profitTagContainer.setVisibility(View.GONE);
        } else {
            profitTagContainer.setVisibility(View.VISIBLE);
            for (BizIcon bizIcon : bizIconList) {
                if (!TextUtils.isEmpty(bizIcon.getIcon())) {
                    View view = createBizIconView(bizIcon.getIcon());
                    profitTagContainer.addView(view);
                }
            }
        }
    }

    /**
     * Uses the same clear, hide or fill pattern as the activity icons. Tags with empty text are
     * skipped, and each tag gets an 8dp right margin.
     */
    public final void renderDeliveryTags(List<ProfitTag> deliveryTags) {
        deliveryTagContainer.removeAllViews();
        if (deliveryTags == null || deliveryTags.isEmpty()) {
            deliveryTagContainer.setVisibility(View.GONE);
        } else {
            deliveryTagContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtils.dp2px(context, 8);
            for (ProfitTag pt : deliveryTags) {
                if (!TextUtils.isEmpty(pt.getText())) {
                    TextView icon = createProfitTagView(pt.getText(), pt.getColor());
                    deliveryTagContainer.addView(icon, params);
                }
            }
        }
    }

    /**
     * Static entry point used by the image callback in renderTitle to reach the holder it
     * captured.
     */
    public static void applyTitleIcon(CartItemViewHolder holder, String title, Drawable drawable) {
        holder.setTitleWithIcon(title, drawable);
    }

    /**
     * Scales the icon to the title's text height while keeping its aspect ratio. For example, a
     * 40x20 drawable at a 30px text size gets bounds of 60x30. Two leading spaces are added: the
     * image span replaces the first one and the second keeps a gap before the text. Any exception,
     * such as a null drawable, falls back to the plain title.
     */
    public final void setTitleWithIcon(String title, Drawable icon) {
        try {
            float textSize = this.title.getTextSize();
            icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * textSize / icon.getIntrinsicHeight()), (int) textSize);
            SpannableStringBuilder sb = new SpannableStringBuilder(String.format("  %s", title));
            sb.setSpan(new CenteredImageSpan(icon), 0, 1, 1);
            this.title.setText(sb);
        } catch (Exception e) {
            this.title.setText(title);
        }
    }

    /**
     * Sets the plain title at once, so the row is never blank while the icon loads. The model is
     * captured before the request starts. The success callback applies the icon only if the holder
     * still shows that same model, so a recycled row never gets another item's icon. An empty
     * title clears the text and skips the icon request.
     */
    public final void renderTitle(String title, String iconUrl) {
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
            if (TextUtils.isEmpty(iconUrl)) {
                return;
            }
            final CartItemViewModel boundModel = itemViewModel;
            ImageRequest request = ImageLoader.instance().load(iconUrl);
            request.setSuccessListener(new ImageCallback<ImageResult>() {
                @Override
                public boolean onHappen(ImageResult event) {
                    if (boundModel == CartItemViewHolder.this.itemViewModel && event != null && event.getDrawable() != null) {
                        CartItemViewHolder.applyTitleIcon(CartItemViewHolder.this, title, event.getDrawable());
                    }
                    return false;
                }
            });
            request.fetch();
        } else {
            this.title.setText("");
        }
    }

    /**
     * Shows only the first buy-limit tag at 12dp. Its color is parsed from the tag with the theme
     * red as the fallback. A null or empty list hides the view.
     */
    public final void renderPriceLimit(){
        if (itemViewModel.getBuyLimitTags() == null || itemViewModel.getBuyLimitTags().isEmpty()) {
            priceLimit.setVisibility(View.GONE);
        } else {
            priceLimit.setVisibility(View.VISIBLE);
            ProfitTag priceLimitTag = itemViewModel.getBuyLimitTags().get(0);
            int defaultColor = ContextCompat.getColor(context, R.color.halo_trade_txt_red);
            defaultColor = SafeParser.parseColor(priceLimitTag.getColor(), defaultColor);
            priceLimit.setText(priceLimitTag.getText());
            priceLimit.setTextColor(defaultColor);
            priceLimit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        }

    }

    /**
     * Fills the presale title and icon row, or hides both when the presale data is null.
     */
    public final void renderPresale() {
        // 先进行非空判断
        if (NullCheckUtils.isNull(itemViewModel.getPresale())) {
            presaleTitle.setVisibility(View.GONE);
            presaleIconContainer.setVisibility(View.GONE);
            return;
        }

        // 标题
        if (itemViewModel.getPresale().getTitle() != null && !TextUtils.isEmpty(itemViewModel.getPresale().getTitle().getText())) {
            presaleTitle.setVisibility(View.VISIBLE);
            presaleTitle.setText(itemViewModel.getPresale().getTitle().getText());
            // The fallback is the view's current text color, so a bad color string keeps whatever
            // color the view already has.
            presaleTitle.setTextColor(SafeParser.parseColor(viewModel.getPresale().getTitle().getColor(), presaleTitle.getCurrentTextColor()));
        } else {
            presaleTitle.setVisibility(View.GONE);
        }

        // Children are cleared before the empty check so a recycled row never keeps icons from
        // another item.
        presaleIconContainer.removeAllViews();
        List<String> presaleIcons = viewModel.getPresale().getIcons();
        if (NullCheckUtils.isListEmpty(presaleIcons)) {
            presaleIconContainer.setVisibility(View.GONE);
        } else {
            presaleIconContainer.setVisibility(View.VISIBLE);
            for (String icon : presaleIcons) {
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Inflating with a root attaches the layout and returns that RelativeLayout
                // wrapper, so the image is looked up inside it and the whole wrapper is added to
                // the row.
                View root = inflater.inflate(R.layout.view_cart_presale_icon, relativeLayout);
                TUrlImageView imageView = root.findViewById(R.id.iv_presale_icon);
                imageView.setImageUrl(icon);
                presaleIconContainer.addView(root);
            }
        }
    }

    /**
     * Category tags follow the same clear, hide or fill pattern. The exposure tracking reads this
     * container's content description, which exists only once setContentDescriptions has run;
     * renderView guarantees that order.
     */
    public final void renderCategoryTags(List<ProfitTag> categoryTags) {
        categoryTagContainer.removeAllViews();
        if (categoryTags == null || categoryTags.isEmpty()) {
            categoryTagContainer.setVisibility(View.GONE);
        } else {
            categoryTagContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtils.dp2px(context, 8);
            for (ProfitTag pt : categoryTags) {
                if (!TextUtils.isEmpty(pt.getText())) {
                    TextView tag = createCategoryTagView(pt.getText(), pt.getColor());
                    categoryTagContainer.addView(tag, params);
                }
            }
            CartTrackerFactory.create().trackCategoryTagExposure(categoryTagContainer.getContentDescription().toString());
        }
    }

    /**
     * Order matters here. The model must be stored first because every helper reads the field.
     * Content descriptions must be set before renderItem because category tracking and the SKU
     * prompt tracking read them.
     */
    @Override
    public void renderView(CartItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        setContentDescriptions();
        renderItem();
    }

    /**
     * Every description is "<key>|<role>", for example "k1|checkbox" for key "k1". The same
     * strings serve as identifiers in the tracking calls made from the click handlers and from
     * renderItem.
     */
    public void setContentDescriptions() {
        String key = itemViewModel.getKey();
        itemView.setContentDescription(key + "|" + "item");
        checkBox.setContentDescription(key + "|" + "checkbox");
        image.setContentDescription(key + "|" + "image");
        wishlistAction.setContentDescription(key + "|" + "wishlist");
        deleteAction.setContentDescription(key + "|" + "delete");
        amountEditor.setContentDescription(key + "|" + "editor");
        profitTagContainer.setContentDescription(key + "|" + "profitTag");
        categoryTagContainer.setContentDescription(key + "|" + "categoryTag");
        amountEditor.setAddDesc(key + "|" + "add");
        amountEditor.setReduceDesc(key + "|" + "reduce");
    }

    /**
     * Renders every part of the row from itemViewModel. Each branch sets visibility in both
     * directions so that state left from a previously bound item never leaks into this one.
     */
    public final void renderItem() {
        ItemPrice price = itemViewModel.getCartPrice();
        if (price != null) {
            if (price.getCurrentPrice() != null) {
                currentPrice.setText(price.getCurrentPrice());
                currentPrice.setVisibility(View.VISIBLE);
            } else {
                currentPrice.setVisibility(View.GONE);
            }
            if (price.getOriginPrice() != null) {
                originPrice.setVisibility(View.VISIBLE);
                originPrice.setText(price.getOriginPrice());
                // The strike-through flag is ORed into the paint flags and never removed; every
                // shown origin price is struck.
                originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                originPrice.setVisibility(View.GONE);
            }
            // The label is hidden only when both values are null. When both are present, the
            // discount text wins over the ratio.
            if (price.getPromotionRatio() == null && price.getPromotionDiscount() == null) {
                promotionRatio.setVisibility(View.GONE);
            } else {
                promotionRatio.setVisibility(View.VISIBLE);
                promotionRatio.setText(price.getPromotionDiscount() == null ? price.getPromotionRatio() : price.getPromotionDiscount());
            }
        } else {
            originPrice.setVisibility(View.GONE);
            currentPrice.setVisibility(View.GONE);
            promotionRatio.setVisibility(View.GONE);
        }

        CartCheckBox cartCheckBox = itemViewModel.getCartCheckBox();
        // The click listener is attached only while the box is enabled, so a disabled item never
        // posts a select event.
        if (cartCheckBox != null) {
            checkBox.setChecked(cartCheckBox.isSelected());
            checkBox.setEnabled(cartCheckBox.isEnable());
            checkBox.setButtonDrawable(R.drawable.cart_check_box_button);
            if (cartCheckBox.isEnable()) {
                checkBox.setOnClickListener(this);
            } else {
                checkBox.setOnClickListener(null);
            }
        }

        image.setImageUrl(itemViewModel.getImage());


        //失效不能的立即购买
        invalidText.setVisibility(View.GONE);
        // Restricted or invalid items show invalidText; all other items hide it.
        if(itemViewModel.isRestriction()||!itemViewModel.isValid()){
            invalidText.setVisibility(View.VISIBLE);
        }else {
            invalidText.setVisibility(View.GONE);
        }

        //活动icon
        List<BizIcon> bizIcons = itemViewModel.getBizIcons();
        if (bizIcons == null || bizIcons.isEmpty()) {
            renderBizIcons(bizIcons);
        } else {
            renderBizIcons(itemViewModel.getBizIcons());
        }


        renderCategoryTags(itemViewModel.getTagList());
        List<ProfitTag> deliveryTags = itemViewModel.getDeliveryTagList();
        deliveryTagContainer.removeAllViews();
        if (deliveryTags == null || deliveryTags.isEmpty()) {
        } else {
            renderDeliveryTags(deliveryTags);
        }
        //标题
        int lines = itemViewModel.getTitleLines();
        // A title line count of zero or less falls back to two lines.
        if (lines <= 0) {
            lines = 2;
        }
        title.setLines(lines);
        renderTitle(itemViewModel.getTitle(), itemViewModel.getPromotedIcon());
        title.setOnClickListener(this);
        image.setOnClickListener(this);

        //sku 短信服务
        ItemSku itemSku = itemViewModel.getSku();
        // The SKU text is clickable only when it is shown; it opens the item like the image and
        // title do.
        if (itemSku != null && !TextUtils.isEmpty(itemSku.getSkuText())) {
            sku.setText(itemSku.getSkuText());
            sku.setVisibility(View.VISIBLE);
            sku.setOnClickListener(this);
        } else {
            sku.setVisibility(View.GONE);
            sku.setOnClickListener(null);
        }

        if (itemSku != null && !TextUtils.isEmpty(itemSku.getFeatureText())) {
            smsDigitalMobile.setText(itemSku.getFeatureText());
            smsDigitalMobile.setVisibility(View.VISIBLE);
        } else {
            smsDigitalMobile.setVisibility(View.GONE);
        }

        ItemOperate operate = itemViewModel.getItemOperate();
        // Both actions always get a listener, but a hidden action cannot be tapped, so the operate
        // flags decide what the user can trigger.
        wishlistAction.setVisibility(operate.supportWishlist() ? View.VISIBLE : View.GONE);
        deleteAction.setVisibility(operate.supportDelete() ? View.VISIBLE : View.GONE);
        wishlistAction.setOnClickListener(this);
        deleteAction.setOnClickListener(this);

        //数量编辑组件
        if (itemViewModel.getCartQuantity() != null) {
            // The editor is reconfigured with quantity, min, max and step on every render, then
            // this holder becomes its listener for quantity changes.
            amountEditor.configure(itemViewModel.getCartQuantity().getQuantity(), itemViewModel.getCartQuantity().getMin(), itemViewModel.getCartQuantity().getMax(), itemViewModel.getCartQuantity().getStep());
            amountEditor.setOnAmountChangeListener(this);
            amountEditor.setVisibility(View.VISIBLE);
        } else {
            amountEditor.setVisibility(View.GONE);
        }

        //库存提示
        ProfitTag stockTipTag = itemViewModel.getStockTip();
        // An empty tip text hides the tip. An empty color string uses the theme error color, and
        // any other string is parsed with that color as the fallback.
        if (stockTipTag != null) {
            String tip = stockTipTag.getText();
            if (TextUtils.isEmpty(tip)) {
                stockTip.setVisibility(View.GONE);
            } else {
                stockTip.setText(tip);
                stockTip.setVisibility(View.VISIBLE);
                int defaultClr = ContextCompat.getColor(context, R.color.halo_trade_error_color);
                String tipColor = stockTipTag.getColor();
                if (!TextUtils.isEmpty(tipColor)) {
                    defaultClr = SafeParser.parseColor(tipColor, defaultClr);
                    stockTip.setTextColor(defaultClr);
                } else {
                    stockTip.setTextColor(defaultClr);
                }
            }
        } else {
            stockTip.setVisibility(View.GONE);
        }


        //灰度化
        if (itemViewModel.isRestriction() || !itemViewModel.isValid()) {
            title.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_item_disable_title));
            sku.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_item_disable_sku));
            currentPrice.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_item_disable_current_price));
            originPrice.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_item_disable_origin_price));
            promotionRatio.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_item_disable_promotion_ratio));
        } else {
            title.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_txt_black));
            sku.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_txt_gray));
            currentPrice.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_theme_color));
            originPrice.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_txt_gray));
            promotionRatio.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_txt_secondary_black));
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // background value must be a form it accepts, such as "#RRGGBB".
        int color = Color.parseColor(itemViewModel.getBackgroundColor());
        itemLayout.setBackgroundColor(color);

        // Invalid items swap the checkbox for the unavailable icon. This is keyed on validity
        // alone, unlike the muted palette, which also covers restricted items.
        if (itemViewModel.isValid()) {
            checkBox.setVisibility(View.VISIBLE);
            unavailableIcon.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.GONE);
            unavailableIcon.setVisibility(View.VISIBLE);
        }


        //无效原因
        if (itemViewModel.getInvalidTip() == null) {
            invalidTip.setVisibility(View.GONE);
        } else {
            invalidTip.setVisibility(View.VISIBLE);
            invalidTip.setText(itemViewModel.getInvalidTip());
            if ("installment".equals(itemViewModel.getInvalidTip())) {
                CartTrackerFactory.create().trackUnavailableInstallment(invalidTip);
            }
        }
        //收起菜单
        swipeMenu.closeMenu();

        // Errors from the SKU prompt tracking are logged and swallowed, so presale and price-limit
        // rendering below still run.
        try {
            CartTrackerFactory.create().showSkuPrompt(itemView.getContentDescription().toString());
        } catch (Exception e) {
            Logger.error("TRADE", "MYTest====", e);
        }

        renderPresale();

        renderPriceLimit();
    }

    /**
     * Posts a "changeQuantitySubscriber" event whose extraParams list holds the change string and
     * then the amount as text, for example ["increase", "3"]. Only "decrease" and "increase" are
     * tracked, with the same key|reduce and key|add strings that setContentDescriptions gives the
     * editor buttons. The change string must not be null.
     */
    @Override
    public void onAmountChanged(View view, int amount, String newAmountStr) {
        String key = itemViewModel.getKey();

        TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
        tradeEvent.setEventKey("changeQuantitySubscriber");
        ArrayList<String> list = new ArrayList<>();
        list.add(newAmountStr);
        list.add(amount + "");
        tradeEvent.putParam("extraParams", list);
        tradeEvent.setViewModel(itemViewModel);
        getSdk().getEventCenter().postEvent(tradeEvent);

        if (newAmountStr.equals("decrease")) {
            CartTrackerFactory.create().clickEditQuantity(key + "|" + "reduce");
        } else if (newAmountStr.equals("increase")) {
            CartTrackerFactory.create().clickEditQuantity(key + "|" + "add");
        }
    }

    /**
     * Dispatches on the tapped view's id. The checkbox writes its new checked state into the model
     * before posting "cartSelect", so handlers see the updated selection. Image, title and SKU
     * post "openUrl" with the item URL and set the tracking page URL to
     * "<trackName>.<trackCategory>.item.<key>". Wishlist posts "addWishList" and delete posts
     * "itemDelete". Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        TradeEvent event;
        if (id == R.id.halo_cart_item_checkbox) {
            boolean isChecked = checkBox.isChecked();
            itemViewModel.getCartCheckBox().setSelected(isChecked);
            TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
            tradeEvent.setEventKey("cartSelect");
            tradeEvent.setViewModel(itemViewModel);
            getSdk().getEventCenter().postEvent(tradeEvent);
            HashMap<String, String> extendInfo = new HashMap<>();
            extendInfo.put("Checked", String.valueOf(isChecked));
            CartTrackerFactory.create().clickSelectItem(extendInfo, checkBox.getContentDescription().toString());
        } else if (R.id.halo_cart_item_image == id || R.id.halo_trade_item_title == id || R.id.halo_trade_item_sku == id) {
            event = getSdk().getEventCenter().createEvent();
            event.setEventKey("openUrl");
            event.setViewModel(itemViewModel);
            event.withRawData(itemViewModel.getItemUrl());
            getSdk().getEventCenter().postEvent(event);
            ServiceHub.getService(TrackingService.class).setPageUrl(getSdk().getPageInfo().getTrackName() + "." + getSdk().getPageInfo().getTrackCategory() + ".item." + itemViewModel.getKey());
            CartTrackerFactory.create().clickItem(image.getContentDescription().toString());
        } else if (id == R.id.iv_halo_trade_item_action_wishlist) {
            event = getSdk().getEventCenter().createEvent();
            event.setEventKey("addWishList");
            event.setViewModel(itemViewModel);
            getSdk().getEventCenter().postEvent(event);
            CartTrackerFactory.create().clickMoveToWishlist(wishlistAction.getContentDescription().toString());
        } else if (id == R.id.iv_halo_trade_item_action_delete) {
            event = getSdk().getEventCenter().createEvent();
            event.setEventKey("itemDelete");
            event.setViewModel(itemViewModel);
            getSdk().getEventCenter().postEvent(event);
            CartTrackerFactory.create().clickRemove(deleteAction.getContentDescription().toString());
        }
    }

    /**
     * Reports the menu width as a negative number: a width of 240 becomes the string "-240", which
     * parses to -240.
     */
    @Override
    public void onMenuOpened() {
        CartTrackUtils.trackPageCount(itemView.getContentDescription().toString(),
                Integer.parseInt("-" + swipeMenu.getMenuListWidth()));
    }

    /**
     * Closing the menu triggers no tracking or event.
     */
    @Override
    public void onMenuClosed() {

    }
}
