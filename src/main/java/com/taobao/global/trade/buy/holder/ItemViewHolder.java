/*
 * Binds one purchase item row: image, title with an optional promoted icon, SKU text, an
 * unavailability cover and tip, two tag rows, price and quantity, and a delete action inside a
 * swipe menu. The constructor looks up every child view once through onViewCreated and attaches
 * the delete and swipe listeners. Those listeners read the view model and the content descriptions
 * that renderView sets later. renderView stores the TwItemViewModel, runs the title, tag, price
 * and dtag renderers, and finishes with updateDescription. Deletion and most tracking leave as
 * TradeEvents posted to the SDK event center; the unavailable-item exposure goes through
 * MessageTrackUtils instead.
 */
package com.taobao.global.trade.buy.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.CTag;
import com.alibaba.android.halo.global.trade.buy.entity.ItemPrice;
import com.alibaba.android.halo.global.trade.buy.viewmodel.ItemViewModel;
import com.alibaba.android.halo.global.uikit.swipe.SwipeMenu;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.buy.vm.TwItemViewModel;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;
import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.widget.span.CenteredImageSpan;
import app.color.DensityUtils;
import app.analytics2.SputParametersManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemViewHolder extends Component<TwItemViewModel> {
    /**
     * Found once in onViewCreated and reused across binds, so each render path sets visibility in
     * both branches to clear what the previous item left.
     */
    public AppCompatImageView invalidIconView;
    public TUrlImageView itemImageView;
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
    public LinearLayout deleteOperationView;
    public SwipeMenu swipeMenu;

    /**
     * Pairs the type name "item" with view_buy_item and wraps component data in a TwItemViewModel.
     */
    public static final ComponentFactory FACTORY = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_item, parent,false);
            return new ItemViewHolder(itemView, delegate);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent data) {
        return new TwItemViewModel(data);

        }

        @Override
        public String getTypeName() {
            return "item";
        }

        @Override
        public boolean isSticky() {
            return true;
        }
    };
    public ItemViewHolder(View itemView, NativeAdapterDelegate delegate) {
        super(itemView, delegate);
        // Listeners are attached here, before any bind; they read viewModel and the content
        // descriptions only when they fire.
        onViewCreated(itemView);
    }

    /**
     * Set by renderView; deleteItem and trackEvent post whatever value it holds.
     */
    public TwItemViewModel viewModel;

    @Override
    public void renderView(TwItemViewModel vm){
        viewModel = vm;
        //invalid or not
        if (!vm.isValid()) {
            // Invalid items show the icon, the image cover and the reason text over the image; the
            // else branch hides all three.
            invalidIconView.setVisibility(View.VISIBLE);
            imageCoverView.setVisibility(View.VISIBLE);
            imageCoverTextView.setVisibility(View.VISIBLE);
            imageCoverTextView.setText(viewModel.getInvalidReason());
            //unavailable track
            Map<String, String> unavailableTrackParams = new HashMap<String, String>();
            // Exposure params for an unavailable item; getItemSku() must be non-null here, as it
            // must be for the SKU text below.
            unavailableTrackParams.put("invalidTip", viewModel.getInvalidTip());
            unavailableTrackParams.put("invalidReason", viewModel.getInvalidReason());
            unavailableTrackParams.put("skuId", viewModel.getItemSku().getSkuId());
            unavailableTrackParams.put("itemId", viewModel.getItemId());
            unavailableTrackParams.put("content", "sku_slot");

            // The spm is built from "shipping" and "single_not_available", and the event is sent
            // again each time an invalid item is rebound.
            String pageId = MessageTrackUtils.buildSpm("shipping", "single_not_available");

            MessageTrackUtils.trackEvent("shipping", pageId, unavailableTrackParams);

        } else {
            invalidIconView.setVisibility(View.GONE);
            imageCoverView.setVisibility(View.GONE);
            imageCoverTextView.setVisibility(View.GONE);
        }

        // image
        itemImageView.setImageUrl(viewModel.getImg());

        // title
        renderTitle();

        //sku
        if (!TextUtils.isEmpty(viewModel.getItemSku().getSkuText())) {
            // TextUtils.isEmpty treats null and "" alike, so either hides the SKU line.
            skuView.setText(viewModel.getItemSku().getSkuText());
            skuView.setVisibility(View.VISIBLE);
        } else {
            skuView.setVisibility(View.GONE);
        }

        //invalid tip
        if (!TextUtils.isEmpty(viewModel.getInvalidTip())) {
            // The tip is shown for any item whose tip is non-empty, valid or not.
            invalidTipView.setVisibility(View.VISIBLE);
            invalidTipView.setText(viewModel.getInvalidTip());
        } else {
            invalidTipView.setVisibility(View.GONE);
        }

        //tags
        renderTags();

        //price and quantity
        renderPrice();

        // dtags
        renderDtags();

        // operate
        ItemViewModel.ItemOperate operate = viewModel.getItemOperate();
        // getItemOperate() must be non-null. Only the delete button's visibility changes; the
        // swipe menu itself stays.
        deleteOperationView.setVisibility(operate.supportDelete() ? View.VISIBLE : View.GONE);

        // description
        updateDescription();
    }

    public final void renderDtags(){
        // Cleared first so dtags from a previously bound item do not pile up; a null or empty list
        // hides the container.
        dtagsContainer.removeAllViews();
        List<CTag> dtags = viewModel.getDtagList();
        if (null != dtags && !dtags.isEmpty()) {
            dtagsContainer.setVisibility(View.VISIBLE);

            for (CTag tagBean : dtags) {
                addDtagView(tagBean, dtagsContainer);
            }
        } else {
            dtagsContainer.setVisibility(View.GONE);
        }
    }

    public final void renderTitle(){
        String title = viewModel.getTitle();
        // Snapshot of the model this request belongs to; the image callback compares it with
        // viewModel to detect a rebind.
        final TwItemViewModel boundModel = viewModel;
        String imgUrl = viewModel.getPromotedIcon();
        titleView.setText(title);
        // One title line when the item has tags, two otherwise.
        if (viewModel.getTagList() != null && !viewModel.getTagList().isEmpty()) {
            titleView.setMaxLines(1);
        } else {
            titleView.setMaxLines(2);
        }
        // Without a promoted icon URL, the plain title set above stays and no image request is
        // made.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        ImageRequest request = ImageLoader.instance().load(imgUrl);
        // The title is captured at request time. On success it is redrawn with the icon, unless the
        // holder shows another item by then; a null result or drawable leaves the plain title.
        request.setSuccessListener(new ImageCallback<ImageResult>() {
            @Override
            public boolean onHappen(ImageResult result) {
                if (result != null && result.getDrawable() != null && boundModel == viewModel) {
                    setTitleWithIcon(title, result.getDrawable());
                }
                return false;
            }
        });
        request.fetch();


    }

    public final void renderPrice()
    {
        // Invalid items hide both price wraps and return early, so this path does not touch the
        // quantity text.
        if(!viewModel.isValid())
        {
            originPriceWrap.setVisibility(View.GONE);
            priceQuantityWrap.setVisibility(View.GONE);
            return;
        }else{
            priceQuantityWrap.setVisibility(View.VISIBLE);
        }
        ItemPrice finalPrice = viewModel.getItemPrice();
        salesPriceView.setText(finalPrice.getCurrentPrice());
        if (TextUtils.isEmpty(finalPrice.getOriginPrice())) {
            originPriceWrap.setVisibility(View.GONE);
        } else {
            originPriceWrap.setVisibility(View.VISIBLE);
            originPriceView.setText(finalPrice.getOriginPrice());
            // OR-ing keeps the view's other paint flags while adding the strike-through.
            originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The discount wins; the ratio is used only when the discount is empty, so discount ""
            // and ratio "20%" shows "20%".
            promotionView.setText(TextUtils.isEmpty(finalPrice.getPromotionDiscount()) ? finalPrice.getPromotionRatio() : finalPrice.getPromotionDiscount());
        }

        // Shown as prefix, space, quantity: prefix "x" and quantity 2 give "x 2". With no prefix,
        // the view is emptied.
        if (viewModel.getItemQuantity() != null && !TextUtils.isEmpty(viewModel.getItemQuantity().getQuantityPrefix())) {
            quantityView.setText(viewModel.getItemQuantity().getQuantityPrefix() + " " + viewModel.getItemQuantity().getQuantity());
        } else {
            quantityView.setText("");
        }
    }

    public final void renderTags()
    {
        // Same clear-then-fill rule as renderDtags: a null or empty tag list hides the container.
        tagsContainer.removeAllViews();
        List<CTag> tags = viewModel.getTagList();
        if (null != tags && !tags.isEmpty()) {
            tagsContainer.setVisibility(View.VISIBLE);
            for (CTag tagBean : tags) {
                addTagView(tagBean, tagsContainer);
            }
        } else {
            tagsContainer.setVisibility(View.GONE);
        }
    }

    public final void setTitleWithIcon(String title, Drawable icon) {
        try {
            float textSize = titleView.getTextSize();

            // The icon is scaled to the text height while keeping its aspect ratio: a 42px text
            // size and a 120x60 icon give 84x42 bounds.
            int iconWidth = (int) (textSize * icon.getIntrinsicWidth() / icon.getIntrinsicHeight());
            int iconHeight = (int) textSize;
            icon.setBounds(0, 0, iconWidth, iconHeight);

            // The string starts with two spaces. The span over index 0 to 1 draws the icon in
            // place of the first space; the second space separates icon and title.
            String titleForSpan = String.format("  %s", title);
            SpannableStringBuilder titleSpannable = new SpannableStringBuilder(titleForSpan);
            titleSpannable.setSpan(new CenteredImageSpan(icon), 0, 1, 1);
            titleView.setText(titleSpannable);
        } catch (Exception e) {
            // Any failure while measuring or building the span falls back to the plain title.
            titleView.setText(title);
        }
    }

    public final void addTagView(CTag tagBean, LinearLayout parent) {
        Context context = getContext();
        // The white colour fills the background, while the tag colour is used for both text and
        // border.
        int textColor = ContextCompat.getColor(context, R.color.white);
        // tagBean.color must be a string Color.parseColor accepts, such as "#FF5000"; otherwise it
        // throws and the bind fails.
        int borderColor = Color.parseColor(tagBean.color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dp2px(context, 8);

        TextView textView = new TextView(context);
        textView.setText(tagBean.text);
        textView.setTextColor(borderColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        textView.setPadding(DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 1), DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 1));
        GradientDrawable background = new GradientDrawable();
        background.setColor(textColor);
        background.setStroke(DensityUtils.dp2px(context, 1), borderColor);
        background.setCornerRadius(DensityUtils.dp2px(context, 16));
        textView.setBackground(background);

        parent.addView(textView, params);
    }

    public final void addDtagView(CTag tagBean, LinearLayout parent) {
        Context context = getContext();
        TextView textView = new TextView(context);
        textView.setText(tagBean.text);
        // Every dtag style field is optional: an empty colour, a null bold or a textSize of 0 or
        // less keeps the TextView default.
        if (!TextUtils.isEmpty(tagBean.color)) {
            textView.setTextColor(Color.parseColor(tagBean.color));
        }
        if (tagBean.bold != null) {
            textView.setTypeface(Typeface.defaultFromStyle(tagBean.bold ? Typeface.BOLD : Typeface.NORMAL));
        }
        if(tagBean.textSize>0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBean.textSize);
        }
        // Only right padding, 6dp, spaces dtags apart; tags instead use an 8dp right margin.
        textView.setPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 0));
        parent.addView(textView);
    }

    public final void onViewCreated(View view) {

        invalidIconView = view.findViewById(R.id.invalid_icon);
        itemImageView = view.findViewById(R.id.item_image);
        imageCoverView = view.findViewById(R.id.item_image_cover);
        imageCoverTextView = view.findViewById(R.id.item_image_cover_text);
        titleView = view.findViewById(R.id.item_title);
        skuView = view.findViewById(R.id.item_sku);
        invalidTipView = view.findViewById(R.id.invalid_tip);
        tagsContainer = view.findViewById(R.id.item_tags_container);
        dtagsContainer = view.findViewById(R.id.item_dtags_container);
        priceQuantityWrap = view.findViewById(R.id.item_price_quantity_wrap);
        salesPriceView = view.findViewById(R.id.sales_price);
        originPriceWrap = view.findViewById(R.id.origin_price_wrap);
        originPriceView = view.findViewById(R.id.origin_price);
        promotionView = view.findViewById(R.id.promotion);
        quantityView = view.findViewById(R.id.item_quantity);
        deleteOperationView = view.findViewById(R.id.operations_delete);
        swipeMenu = view.findViewById(R.id.operations);

        bindListeners();
    }

    public final void bindListeners() {
        deleteOperationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete event is posted before the 95023 click track. The params come from
                // the "key|operations_delete" description set in updateDescription.
                deleteItem();
                Map<String, String> params = SputParametersManager.buildParamsForPage(deleteOperationView.getContentDescription().toString());
                trackEvent(95023, params);
            }
        });

        swipeMenu.setSwipeMenuListener(new SwipeMenu.SwipeMenuListener() {
            @Override
            public void onMenuClosed() {
                // Closing reports the menu width as a positive offset and opening reports it
                // negated, so a 200px menu gives 200 on close (track 70000) and -200 on open
                // (track 95026).
                int x = swipeMenu.getMenuListWidth();
                Map<String, String> params = SputParametersManager.buildHorizontalSlideParamsSimple(swipeMenu.getContentDescription().toString(), x);
                trackEvent(70000, params);
            }

            @Override
            public void onMenuOpened() {
                int x = -swipeMenu.getMenuListWidth();
                Map<String, String> params = SputParametersManager.buildHorizontalSlideParamsSimple(swipeMenu.getContentDescription().toString(), x);
                trackEvent(95026, params);
            }
        });
    }

    public final void deleteItem(){

            // Only posts "itemDelete" as both key and source tag; the row is not removed here.
            TradeEvent event = getSdk().getEventCenter().createEvent();
            event.setEventKey("itemDelete");
            event.setViewModel(viewModel);
            event.setSourceTag("itemDelete");
            getSdk().getEventCenter().postEvent(event);

    }

    /**
     * Copies params so the posted "extraData" does not share the caller's map; pageId goes out as
     * "trackType".
     */
    public final void trackEvent(int pageId, Map<String, String> params) {
        Map<String, String> trackParams = new HashMap<>();
        trackParams.putAll(params);
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel);
        event.putParam("trackType", pageId);
        event.putParam("extraData", trackParams);
        getSdk().getEventCenter().postEvent(event);
    }

    public void updateDescription() {
        // The listeners in bindListeners call toString() on these descriptions, so a bind must
        // come before any click or swipe.
        String description = viewModel.getKey();
        swipeMenu.setContentDescription(description);
        deleteOperationView.setContentDescription(description+"|operations_delete");
    }
}
