/*
 * View holder for a shop cell: it finds its child views once in the constructor and, on each bind,
 * fills the shop header, up to three product thumbnails, two icon rows and the rating badge from a
 * ShopCellBean. onBindData stores the 1-based position as a string tag on visitStoreText, and
 * every click handler reads that tag back for tracking. Shop and product clicks open their URL
 * through the engine from SearchConfig and report the click; an empty URL makes the click do
 * nothing.
 */
package app.search.shop.cell;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalnotra.android.search.icon.bean.IconBean;
import com.zalnotra.android.search.srp.cell.shop.LasShopRatingView;
import com.zalnotra.android.search.srp.cell.shop.ShopCellBean;
import com.zalnotra.android.search.uikit.iconlist.IconListView;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.search.config.SearchConfig;
import app.search.result.parse.SrpComponent;
import app.searchtrack.SrpTrackUtil;
import las.cell.AbstractLasCell;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.List;

public class ShopCellViewHolder extends AbstractLasCell<ShopCellBean, SrpComponent> {

  public TUrlImageView shopImage;
  public AppCompatTextView shopName;
  public AppCompatTextView visitStoreText;
  public TUrlImageView auctionImageFirst;
  public TUrlImageView auctionImageSecond;
  public TUrlImageView auctionImageThird;
  public TextView auctionPriceFirst;
  public TextView auctionPriceSecond;
  public TextView auctionPriceThird;
  public final IconListView titleIconList;
  public final IconListView bottomIconList;
  public View auctionContainerFirst;
  public View auctionContainerSecond;
  public View auctionContainerThird;
  public View auctionPriceBgFirst;
  public View auctionPriceBgSecond;
  public View auctionPriceBgThird;
  /**
   * Holds the three product slots; shown in place of noItemContainer when the bean has at least
   * one auction.
   */
  public View auctionList;
  public FrameLayout noItemContainer;
  public LasShopRatingView ratingView;
  /**
   * Activity the views were inflated with; click handlers open pages with it.
   */
  public Context context;
  /**
   * The same listener passed to the base cell, reused as the tracking context for clicks.
   */
  public SrpComponent presenter;

  public ShopCellViewHolder(int layout,
                      Activity context,
                      WidgetContext widgetContext,
                      ViewGroup parent,
                      ListStyle listStyle,
                      int viewType,
                      SrpComponent actionListener) {
    // Inflated without attaching to parent; the list attaches the item view itself.
    super(LayoutInflater.from(context).inflate(layout, parent, false), context, widgetContext,
        listStyle, viewType, actionListener);
    this.context = context;
    this.presenter = actionListener;
    shopImage = (TUrlImageView) itemView.findViewById(R.id.shop_image_view);
    shopImage.setPlaceHoldImageResId(R.drawable.las_default_shop_logo);
    shopName = (AppCompatTextView) itemView.findViewById(R.id.shop_name_text_view);
    visitStoreText = (AppCompatTextView) itemView.findViewById(R.id.viist_store_text);
    auctionImageFirst = (TUrlImageView) itemView.findViewById(R.id.acution_image_view_first);
    auctionPriceFirst = (TextView) itemView.findViewById(R.id.auction_price_first);
    auctionImageSecond = (TUrlImageView) itemView.findViewById(R.id.acution_image_view_second);
    auctionPriceSecond = (TextView) itemView.findViewById(R.id.auction_price_second);
    auctionImageThird = (TUrlImageView) itemView.findViewById(R.id.acution_image_view_third);
    auctionPriceThird = (TextView) itemView.findViewById(R.id.auction_price_third);
    titleIconList = (IconListView) itemView.findViewById(R.id.shop_title_icon);
    // Title icons get a fixed height of 14dp, converted to pixels for the screen density; bottom
    // icons keep the view's default.
    titleIconList.setIconHeight(DensityUtil.dp2px(14.0F));
    bottomIconList = (IconListView) itemView.findViewById(R.id.shop_bottom_icon);
    auctionContainerFirst = itemView.findViewById(R.id.auction_container_first);
    auctionContainerSecond = itemView.findViewById(R.id.auction_container_second);
    auctionContainerThird = itemView.findViewById(R.id.auction_container_third);
    auctionPriceBgFirst = itemView.findViewById(R.id.auction_price_bg_first);
    auctionPriceBgSecond = itemView.findViewById(R.id.auction_price_bg_second);
    auctionPriceBgThird = itemView.findViewById(R.id.auction_price_bg_third);
    auctionList = itemView.findViewById(R.id.acution_list);
    noItemContainer = (FrameLayout) itemView.findViewById(R.id.no_item_container);
    ratingView = (LasShopRatingView) itemView.findViewById(R.id.shop_rating);
  }

  /**
   * Replaces the whole-cell click listener on every bind; the listener captures this bean, so a
   * recycled holder acts on the shop bound most recently.
   */
  public final void bindShopClick(ShopCellBean bean) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          if (TextUtils.isEmpty(bean.shopUrl)){
              return;
          }
          SearchConfig.getInstance().getEngine().openPage(context, bean.shopUrl);
          // Tracks the shop id together with the position tag, e.g. "3" for the third cell.
          SrpTrackUtil.storeHotItemClicked(presenter,"shopId",bean.shopId, (String) visitStoreText.getTag());
      }
    });
  }

  /**
   * Shows the no-items placeholder when auctions is null or empty. Otherwise each of the three
   * slots is shown only when its entry exists and is non-null. When priceShow is empty, the price
   * text is cleared and the price and its background are hidden, so a recycled view shows no stale
   * price.
   */
  public final void bindAuctions(ShopCellBean bean) {
    if (bean.auctions == null || bean.auctions.size() < 1) {
      noItemContainer.setVisibility(View.VISIBLE);
      auctionList.setVisibility(View.INVISIBLE);
      return;
    }
    noItemContainer.setVisibility(View.INVISIBLE);
    auctionList.setVisibility(View.VISIBLE);
    int size = bean.auctions.size();
    // The first slot needs no size check because the list has at least one entry here.
    if (bean.auctions.get(0) != null) {
      auctionContainerFirst.setVisibility(View.VISIBLE);
      auctionImageFirst.setImageUrl(bean.auctions.get(0).image);
      if (!TextUtils.isEmpty(bean.auctions.get(0).priceShow)) {
        auctionPriceFirst.setVisibility(View.VISIBLE);
        auctionPriceBgFirst.setVisibility(View.VISIBLE);
        auctionPriceFirst.setText(bean.auctions.get(0).priceShow);
      } else {
        auctionPriceFirst.setText("");
        auctionPriceFirst.setVisibility(View.INVISIBLE);
        auctionPriceBgFirst.setVisibility(View.INVISIBLE);
      }
      auctionContainerFirst.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (TextUtils.isEmpty(bean.auctions.get(0).productUrl)){
            return;
          }
          SearchConfig.getInstance().getEngine().openPage(context,bean.auctions.get(0).productUrl);
          // Product clicks append the slot number to the position tag, e.g. "3_1" for the first
          // product of the third cell.
          SrpTrackUtil.storeHotItemClicked(presenter,"itemId",bean.auctions.get(0).itemId, (String) visitStoreText.getTag()+"_"+1);
        }
      });
    } else {
      auctionContainerFirst.setVisibility(View.INVISIBLE);
    }
    // size is checked before get(1) so that a one-item list does not throw an index error.
    if (size < 2 || bean.auctions.get(1) == null) {
      auctionContainerSecond.setVisibility(View.INVISIBLE);
    } else {
      auctionContainerSecond.setVisibility(View.VISIBLE);
      auctionImageSecond.setImageUrl(bean.auctions.get(1).image);
      if (!TextUtils.isEmpty(bean.auctions.get(1).priceShow)) {
        auctionPriceSecond.setVisibility(View.VISIBLE);
        auctionPriceBgSecond.setVisibility(View.VISIBLE);
        auctionPriceSecond.setText(bean.auctions.get(1).priceShow);
      } else {
        auctionPriceSecond.setText("");
        auctionPriceSecond.setVisibility(View.INVISIBLE);
        auctionPriceBgSecond.setVisibility(View.INVISIBLE);
      }
      auctionContainerSecond.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (TextUtils.isEmpty(bean.auctions.get(1).productUrl)){
            return;
          }
          SearchConfig.getInstance().getEngine().openPage(context,bean.auctions.get(1).productUrl);
          SrpTrackUtil.storeHotItemClicked(presenter,"itemId",bean.auctions.get(1).itemId, (String) visitStoreText.getTag()+"_"+2);
        }
      });
    }
    if (size < 3 || bean.auctions.get(2) == null) {
      auctionContainerThird.setVisibility(View.INVISIBLE);
    } else {
      auctionContainerThird.setVisibility(View.VISIBLE);
      auctionImageThird.setImageUrl(bean.auctions.get(2).image);
      if (!TextUtils.isEmpty(bean.auctions.get(2).priceShow)) {
        auctionPriceThird.setVisibility(View.VISIBLE);
        auctionPriceBgThird.setVisibility(View.VISIBLE);
        auctionPriceThird.setText(bean.auctions.get(2).priceShow);
      } else {
        auctionPriceThird.setText("");
        auctionPriceThird.setVisibility(View.INVISIBLE);
        auctionPriceBgThird.setVisibility(View.INVISIBLE);
      }
      auctionContainerThird.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (TextUtils.isEmpty(bean.auctions.get(2).productUrl)){
            return;
          }
          SearchConfig.getInstance().getEngine().openPage(context,bean.auctions.get(2).productUrl);
          SrpTrackUtil.storeHotItemClicked(presenter,"itemId",bean.auctions.get(2).itemId, (String) visitStoreText.getTag()+"_"+3);
        }
      });
    }
  }

  /**
   * With no title icons, the title row is hidden and the shop name and visit button are centered
   * vertically; with icons, both align to the parent's top. Each branch removes the rule the other
   * adds, so a recycled holder can switch either way. titleIcons and listIcons must be non-null.
   */
  public final void bindIcons(ShopCellBean bean) {
    titleIconList.setIcons(bean.titleIcons);
    if(bean.titleIcons.isEmpty()){
      titleIconList.setVisibility(View.GONE);
      ViewGroup.LayoutParams layoutParamsShopName = shopName.getLayoutParams();
      // Rules change only when the view sits in a RelativeLayout; other layout params are left as
      // they are.
      if(layoutParamsShopName instanceof RelativeLayout.LayoutParams){
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) layoutParamsShopName;
        nameParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
      }
      ViewGroup.LayoutParams layoutParamsToStore = visitStoreText.getLayoutParams();
      if(layoutParamsToStore instanceof RelativeLayout.LayoutParams){
        RelativeLayout.LayoutParams visitText = (RelativeLayout.LayoutParams) layoutParamsToStore;
        visitText.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        visitText.addRule(RelativeLayout.CENTER_VERTICAL);
      }
    }else{
      titleIconList.setVisibility(View.VISIBLE);
      ViewGroup.LayoutParams layoutParamsShopName = shopName.getLayoutParams();
      if(layoutParamsShopName instanceof RelativeLayout.LayoutParams){
        RelativeLayout.LayoutParams visitText = (RelativeLayout.LayoutParams) layoutParamsShopName;
        visitText.removeRule(RelativeLayout.CENTER_VERTICAL);
        visitText.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      }
      ViewGroup.LayoutParams layoutParamsToStore = visitStoreText.getLayoutParams();
      if(layoutParamsToStore instanceof RelativeLayout.LayoutParams){
        RelativeLayout.LayoutParams visitText = (RelativeLayout.LayoutParams) layoutParamsToStore;
        visitText.removeRule(RelativeLayout.CENTER_VERTICAL);
        visitText.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      }
    }
    List<IconBean> listIcons = bean.listIcons;
    bottomIconList.setIcons(listIcons);
    if (listIcons.isEmpty()) {
      bottomIconList.setVisibility(View.GONE);
    } else {
      bottomIconList.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides the badge when levelType parses to 0 or less or fails to parse. For a positive levelType
   * the badge is shown, but setRating runs only for levelDegree 1 to 5: levelType "2" with
   * levelDegree "7" shows the view without updating its rating.
   */
  public final void bindRating(ShopCellBean bean) {
    // The layout may lack the rating view.
    if (ratingView == null) {
      return;
    }
    // levelType keeps its parsed value when only levelDegree fails to parse
    int levelType = 0;
    int levelDegree;
    try {
      levelType = Integer.parseInt(bean.levelType);
      levelDegree = Integer.parseInt(bean.levelDegree);
    } catch (Exception e) {
      levelDegree = 0;
    }
    if (levelType <= 0) {
      ratingView.setVisibility(View.INVISIBLE);
    } else {
      ratingView.setVisibility(View.VISIBLE);
      if (!(levelDegree > 5 || levelDegree < 1)) {
        ratingView.setRating(levelType, levelDegree);
      }
    }
  }

  @Override
  public void onBindData(int i, ShopCellBean bean) {
    shopImage.setImageUrl(bean.logo);
    shopName.setText(bean.name);
    visitStoreText.setText(bean.visitBtnText);
    // The tag is read only when a click happens; position 0 is tracked as "1".
    visitStoreText.setTag(String.valueOf(i+1));
    bindShopClick(bean);
    bindAuctions(bean);
    bindIcons(bean);
    bindRating(bean);
  }
}
