/*
 * Binds a cart line item inside a swipe menu: image with an invalid-state overlay, title with an
 * optional promoted icon, SKU text, invalid tip, badge and text tags, price and quantity, and a
 * delete action. The constructor binds views and installs the delete and swipe listeners;
 * renderView stores the model and runs the render steps, each of which clears or hides what a
 * reused holder showed before. The promoted icon loads asynchronously and is applied only if the
 * holder still shows the same model. Delete taps and swipe open or close post itemDelete and
 * trackPage events, using content descriptions set at the end of renderView.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.entity.CTag;
import com.alibaba.android.halo.global.trade.buy.entity.ItemPrice;
import com.alibaba.android.halo.global.trade.buy.viewmodel.ItemViewModel;
import com.alibaba.android.halo.global.uikit.swipe.SwipeMenu;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.widget.span.CenteredImageSpan;
import app.color.DensityUtils;
import app.analytics2.SputParametersManager;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemViewHolder extends Component<ItemViewModel> {
    /**
     * Replaced on every renderView; the title image callback compares against it to drop results
     * meant for an earlier item.
     */
    public ItemViewModel model;

    public ImageView invalidIconView;
    public TUrlImageView imageView;
    public TextView imageCoverView;
    public TextView imageCoverTextView;
    public TextView titleView;
    public TextView skuView;
    public TextView invalidTipView;
    public LinearLayout tagsContainer;
    public LinearLayout dtagsContainer;
    public RelativeLayout priceQuantityWrap;
    public TextView salesPriceView;
    public LinearLayout originPriceWrap;
    public TextView originPriceView;
    public TextView promotionView;
    public TextView quantityView;
    public LinearLayout deleteView;

    public SwipeMenu swipeMenu;


    public ItemViewHolder(View itemView, NativeAdapterDelegate adapter) {
        super(itemView, adapter);
        onViewCreated(itemView);
    }

    /**
     * Plain text tag: color is applied only when non-empty, bold only when non-null and size only
     * when positive, so unset fields keep the TextView defaults; a 6dp right padding spaces the
     * tags.
     */
    public final void addTextTag(CTag tag, LinearLayout selectTagwrap) {
        Context ctx = getContext();
        TextView tagView = new TextView(ctx);
        tagView.setText(tag.text);
        if (!TextUtils.isEmpty(tag.color)) {
            tagView.setTextColor(Color.parseColor(tag.color));
        }

        if (tag.bold != null) {
            Typeface tf = Typeface.defaultFromStyle(tag.bold ? Typeface.BOLD : Typeface.NORMAL);
            tagView.setTypeface(tf);
        }
        if (tag.textSize > 0) {
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize);
        }

        tagView.setPadding(DensityUtils.dp2px(ctx, 0), DensityUtils.dp2px(ctx, 0), DensityUtils.dp2px(ctx, 6), DensityUtils.dp2px(ctx, 0));
        selectTagwrap.addView(tagView);
    }

    public final void addBadgeTag(CTag tag, LinearLayout selectTagwrap) {
        Context ctx = getContext();
        int bgColor = ContextCompat.getColor(ctx, R.color.white);
        // Color.parseColor throws IllegalArgumentException on an empty or malformed string, so
        // every badge tag needs a valid color.
        int textColor = Color.parseColor(tag.color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dp2px(ctx, 8);

        TextView tagView = new TextView(ctx);
        tagView.setText(tag.text);
        tagView.setTextColor(textColor);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tagView.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));

        tagView.setPadding(DensityUtils.dp2px(ctx, 6), DensityUtils.dp2px(ctx, 1), DensityUtils.dp2px(ctx, 6), DensityUtils.dp2px(ctx, 1));
        // Rounded white pill with a 1dp border in the text color and a 16dp corner radius, placed
        // with an 8dp right margin before the next badge.
        GradientDrawable gd = new GradientDrawable();// create drawable
        gd.setColor(bgColor);
        gd.setStroke(DensityUtils.dp2px(ctx, 1), textColor);
        gd.setCornerRadius(DensityUtils.dp2px(ctx, 16));
        tagView.setBackground(gd);

        selectTagwrap.addView(tagView, params);
    }

    public final void setupListeners() {
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete event is posted before tracking; the tracking params come from the
                // description key|operations_delete.
                sendItemDelete();
                // item delete
                HashMap<String, String> params = SputParametersManager.buildParamsForPage(deleteView.getContentDescription().toString());
                track(95023, params);
            }
        });

        swipeMenu.setSwipeMenuListener(new SwipeMenu.SwipeMenuListener() {
            @Override
            public void onMenuClosed() {
                // Closing reports the menu width as is and opening reports it negated, so the sign
                // gives the direction: a width of 120 yields 120 on close and -120 on open.
                int width = swipeMenu.getMenuListWidth();
                HashMap<String, String> params = SputParametersManager.buildHorizontalSlideParamsSimple(swipeMenu.getContentDescription().toString(), width);
                track(70000, params);
            }

            @Override
            public void onMenuOpened() {
                int width = -swipeMenu.getMenuListWidth();
                HashMap<String, String> params = SputParametersManager.buildHorizontalSlideParamsSimple(swipeMenu.getContentDescription().toString(), width);
                track(95026, params);
            }
        });
    }

    /**
     * Carries only the view model and source tag; no item data is attached.
     */
    public final void sendItemDelete() {
        TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
        tradeEvent.setEventKey("itemDelete");
        tradeEvent.setViewModel(model);
        tradeEvent.setSourceTag("itemDelete");
        getSdk().getEventCenter().postEvent(tradeEvent);
    }

    public final void track(int trackType, Map<String, String> params) {
        Map<String, Object> extraData = new HashMap<>();
        extraData.putAll(params);
        TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
        tradeEvent.setEventKey("trackPage");
        tradeEvent.setViewModel(model);

        tradeEvent.putParam("trackType", trackType);
        tradeEvent.putParam("extraData", extraData);

        getSdk().getEventCenter().postEvent(tradeEvent);
    }

    @Override
    public void renderView(ItemViewModel viewModel) {
        this.model = viewModel;
        // Invalid items show the icon and both image covers and valid ones hide all three, so a
        // reused holder never keeps the overlay of another item.
        if (!model.isValid()) {
            invalidIconView.setVisibility(View.VISIBLE);
            imageCoverView.setVisibility(View.VISIBLE);
            imageCoverTextView.setVisibility(View.VISIBLE);
        } else {
            invalidIconView.setVisibility(View.GONE);
            imageCoverView.setVisibility(View.GONE);
            imageCoverTextView.setVisibility(View.GONE);
        }

        imageView.setImageUrl(model.getImg());

        updateTitle();


        // The model must supply a non-null item SKU and item operate; only the SKU text may be
        // empty, which hides the SKU line.
        if (!TextUtils.isEmpty(model.getItemSku().getSkuText())) {
            skuView.setText(model.getItemSku().getSkuText());
            skuView.setVisibility(View.VISIBLE);
        } else {
            skuView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.getInvalidTip())) {
            invalidTipView.setVisibility(View.VISIBLE);
            invalidTipView.setText(model.getInvalidTip());
        } else {
            invalidTipView.setVisibility(View.GONE);
        }

        // Each render step clears or hides its own views first, so the order between them does not
        // matter.
        renderTags();
        renderPrice();
        renderDtags();

        ItemViewModel.ItemOperate itemOperate = model.getItemOperate();
        if (!itemOperate.supportDelete()) {
            deleteView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
        }
        // Descriptions are set last and are read back by the delete and swipe listeners when
        // tracking.
        updateContentDescriptions();

    }

    public final void renderDtags() {
        // Cleared first so a reused holder drops old tags; a null or empty list hides the
        // container. Each dtag becomes a plain text tag, unlike the badges of renderTags.
        dtagsContainer.removeAllViews();
        List<CTag> tagList = model.getDtagList();
        if (tagList == null || tagList.size() == 0) {
            dtagsContainer.setVisibility(View.GONE);
            return;
        }
        dtagsContainer.setVisibility(View.VISIBLE);
        for (CTag tag : tagList) {
            addTextTag(tag, dtagsContainer);
        }

    }

    public final void updateTitle(){
        final String title = model.getTitle();
        // Captured so the async callback can tell whether the holder was rebound to another model
        // before the image arrived.
        final ItemViewModel boundModel = model;
        String promotedIcon = model.getPromotedIcon();
        // The plain title is shown at once; the icon version replaces it only after a successful
        // load.
        titleView.setText(title);
        // A non-positive titleLine leaves whatever max-lines value the view already had.
        if (model.getTitleLine() > 0) {
            titleView.setMaxLines(model.getTitleLine());
        }
        if (TextUtils.isEmpty(promotedIcon)) {
            return;
        }
        ImageRequest request = ImageLoader.instance().load(promotedIcon);
        request.setSuccessListener(new ImageCallback<ImageResult>() {
            @Override
            public boolean onHappen(ImageResult result) {
                // Skips null results and results that arrive after the holder has been bound to a
                // different model instance.
                if (result != null && result.getDrawable() != null && boundModel == model) {
                    setPromotedIcon(title, result.getDrawable());
                }
                return false;
            }
        });
        request.fetch();
    }
    public final void renderPrice() {
        // Invalid items hide the whole price and quantity block and the origin price.
        if (!model.isValid()) {
            originPriceWrap.setVisibility(View.GONE);
            priceQuantityWrap.setVisibility(View.GONE);
            return;
        }
        priceQuantityWrap.setVisibility(View.VISIBLE);
        ItemPrice itemPrice = model.getItemPrice();
        // A missing ItemPrice clears the sales price text.
        salesPriceView.setText(itemPrice != null ? itemPrice.getCurrentPrice() : null);
        if (itemPrice != null && !TextUtils.isEmpty(itemPrice.getOriginPrice())) {
            originPriceWrap.setVisibility(View.VISIBLE);
            originPriceView.setText(itemPrice.getOriginPrice());
            // ORs in the strike-through flag so the view's other paint flags are kept.
            originPriceView.setPaintFlags(originPriceView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);

            String promotionText;
            // The discount text wins and the ratio is used only when the discount is empty, e.g.
            // an empty discount with ratio "-20%" shows "-20%".
            if (TextUtils.isEmpty(itemPrice.getPromotionDiscount())) {
                promotionText = itemPrice.getPromotionRatio();
            } else {
                promotionText = itemPrice.getPromotionDiscount();
            }
            promotionView.setText(promotionText);
        } else {
            originPriceWrap.setVisibility(View.GONE);
        }
        // Shown as prefix, space, quantity, e.g. prefix "Qty:" with quantity 2 gives "Qty: 2"; a
        // missing quantity object or an empty prefix blanks the text.
        if (model.getItemQuantity() != null && !TextUtils.isEmpty(model.getItemQuantity().getQuantityPrefix())) {
            quantityView.setText(model.getItemQuantity().getQuantityPrefix() + " " + model.getItemQuantity().getQuantity());
        } else {
            quantityView.setText("");
        }
    }

    public final void renderTags() {
        // Same clear-then-hide handling as renderDtags, but every tag becomes a bordered badge.
        tagsContainer.removeAllViews();
        List<CTag> tagList = model.getTagList();
        if (tagList == null || tagList.size() == 0) {
            tagsContainer.setVisibility(View.GONE);
            return;
        }
        tagsContainer.setVisibility(View.VISIBLE);
        for (CTag tag : tagList) {
            // add badge like tag
            addBadgeTag(tag, tagsContainer);
        }

    }
    /**
     * Scales the icon to the title's text size while keeping its aspect ratio: text size 42 with a
     * 60 by 30 drawable gives bounds 84 by 42. The title is prefixed with two spaces and the image
     * span covers only the first, leaving the second as a gap before the text; any failure falls
     * back to the plain title.
     */
    public final void setPromotedIcon(String title, Drawable icon){
        try {
            float textSize = titleView.getTextSize();
            icon.setBounds(0, 0, (int) (textSize * icon.getIntrinsicWidth() / icon.getIntrinsicHeight()), (int) textSize);
            String text = String.format("  %s", title);

            final SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            CenteredImageSpan imageSpan = new CenteredImageSpan(icon);
            ssb.setSpan(imageSpan, 0, 1, 1);
            titleView.setText(ssb);
        }catch (Throwable e){
            titleView.setText(title);
        }

    }

    /**
     * The swipe menu takes the bare key and delete gets key|operations_delete; the listeners read
     * these back to build tracking params.
     */
    public void updateContentDescriptions() {
        String key = model.getKey();
        swipeMenu.setContentDescription(key);
        deleteView.setContentDescription(key + "|operations_delete");
    }

    /**
     * Binds every child view by id, then installs listeners that use deleteView and swipeMenu, so
     * binding must come first.
     */
    public final void onViewCreated(View itemView) {
        RelativeLayout itemWrap = itemView.findViewById(R.id.item_wrap);
        invalidIconView = itemView.findViewById(R.id.invalid_icon);
        imageView = itemView.findViewById(R.id.item_image);
        imageCoverView = itemView.findViewById(R.id.item_image_cover);
        imageCoverTextView = itemView.findViewById(R.id.item_image_cover_text);
        titleView = itemView.findViewById(R.id.item_title);
        skuView = itemView.findViewById(R.id.item_sku);
        invalidTipView = itemView.findViewById(R.id.invalid_tip);
        tagsContainer = itemView.findViewById(R.id.item_tags_container);
        dtagsContainer = itemView.findViewById(R.id.item_dtags_container);
        priceQuantityWrap = itemView.findViewById(R.id.item_price_quantity_wrap);
        salesPriceView = itemView.findViewById(R.id.sales_price);
        originPriceWrap = itemView.findViewById(R.id.origin_price_wrap);
        originPriceView = itemView.findViewById(R.id.origin_price);
        promotionView = itemView.findViewById(R.id.promotion);
        quantityView = itemView.findViewById(R.id.item_quantity);
        deleteView = itemView.findViewById(R.id.operations_delete);
        swipeMenu = (SwipeMenu)itemView.findViewById(R.id.operations);

        setupListeners();
    }
}
