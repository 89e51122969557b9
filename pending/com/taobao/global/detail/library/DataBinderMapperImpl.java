/*
 * Maps Android layout resource ids from this detail module to their generated ViewDataBinding
 * classes. A static SparseIntArray translates each R.layout id into a small internal id from 1 to
 * 42. The single-view a method switches on that internal id, checks the root view's tag against
 * the expected "layout/<name>_0" string, and constructs the matching binding from the given
 * component and view. Layout ids missing from the table yield null. A known id with no tag throws
 * RuntimeException, and a known id with the wrong tag throws IllegalArgumentException. The
 * multi-view variant only performs the tag check and always returns null, and the no-argument a
 * returns instances of two further mappers.
 */
package com.taobao.global.detail.library;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.app.global.detail.library.R;
import com.app.global.detail.library.databinding.DetailActivityProductDetailBindingImpl;
import com.app.global.detail.library.databinding.DetailBottomBarActionItemPrimaryBindingImpl;
import com.app.global.detail.library.databinding.DetailBottomBarActionItemSecondaryBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentBottomBarBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentBuyerShowBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentBuyerShowItemBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentDeliveryBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentDeliveryItemBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentDisclaimerBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentFlashSaleBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentGalleryBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentGroupbuyRulesLabelBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentHighlightsBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentImageBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentMiddleRecommendationBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentMiddleRecommendationItemBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentPriceAtmosphereBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentPriceBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentPriceMaskBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentRatingsReviewsBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentRatingsReviewsItemBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentSellerBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentSeparatorLineBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentServiceBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentServiceItemBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentShopPromotionBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentShopPromotionItemBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentSmallRatingBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentSpecificationsBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentSupplierBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentTextBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentTextHeaderBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentTitleAtmosphereBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentTitleBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentVariationsBindingImpl;
import com.app.global.detail.library.databinding.DetailComponentVoucherBindingImpl;
import com.app.global.detail.library.databinding.DetailPopupDeliveryItemBindingImpl;
import com.app.global.detail.library.databinding.DetailPopupServiceItemBindingImpl;
import com.app.global.detail.library.databinding.DetailPromotionFloorBindingImpl;
import com.app.global.detail.library.databinding.DetailPromotionItemBindingImpl;
import com.app.global.detail.library.databinding.DetailVoucherDetailPopupBindingImpl;
import com.app.global.detail.library.databinding.DetailVoucherItemBindingImpl;

import f.b.d;

import java.util.ArrayList;
import java.util.List;

/**
 * Each internal id put into INTERNAL_LAYOUT_ID_LOOKUP has a case in the single-view switch. Adding
 * a layout takes a new constant, a put in the static block and a matching case, or the table and
 * the switch fall out of step.
 */
public class DataBinderMapperImpl extends d {

  /**
   * Internal ids run densely from 1 upward, in alphabetical order of layout names. Zero is left
   * unused: SparseIntArray.get returns 0 for a key it does not hold, and the > 0 test relies on
   * that to pass over layouts from elsewhere.
   */
  private static final int LAYOUT_DETAILACTIVITYTMGPRODUCTDETAIL = 1;

  /**
   * Each constant must be unique. If two layouts shared an id, both would land in one case whose
   * tag check accepts only one of them, so the other would throw IllegalArgumentException.
   */
  private static final int LAYOUT_DETAILBOTTOMBARACTIONITEMPRIMARY = 2;

  private static final int LAYOUT_DETAILBOTTOMBARACTIONITEMSECONDARY = 3;

  private static final int LAYOUT_DETAILCOMPONENTBOTTOMBAR = 4;

  private static final int LAYOUT_DETAILCOMPONENTBUYERSHOW = 5;

  private static final int LAYOUT_DETAILCOMPONENTBUYERSHOWITEM = 6;

  private static final int LAYOUT_DETAILCOMPONENTDELIVERY = 7;

  private static final int LAYOUT_DETAILCOMPONENTDELIVERYITEM = 8;

  /**
   * The name keeps the discliamer spelling of the layout file it stands for.
   */
  private static final int LAYOUT_DETAILCOMPONENTDISCLIAMER = 9;

  private static final int LAYOUT_DETAILCOMPONENTFLASHSALE = 10;

  private static final int LAYOUT_DETAILCOMPONENTGALLERY = 11;

  private static final int LAYOUT_DETAILCOMPONENTGROUPBUYRULESLABEL = 12;

  private static final int LAYOUT_DETAILCOMPONENTHIGHLIGHTS = 13;

  private static final int LAYOUT_DETAILCOMPONENTIMAGE = 14;

  private static final int LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATION = 15;

  private static final int LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATIONITEM = 16;

  /**
   * Price, price atmosphere and price mask take the consecutive ids 17, 18 and 19 but stay
   * independent entries.
   */
  private static final int LAYOUT_DETAILCOMPONENTPRICE = 17;

  private static final int LAYOUT_DETAILCOMPONENTPRICEATMOSPHERE = 18;

  private static final int LAYOUT_DETAILCOMPONENTPRICEMASK = 19;

  private static final int LAYOUT_DETAILCOMPONENTRATINGSREVIEWS = 20;

  private static final int LAYOUT_DETAILCOMPONENTRATINGSREVIEWSITEM = 21;

  private static final int LAYOUT_DETAILCOMPONENTSELLER = 22;

  private static final int LAYOUT_DETAILCOMPONENTSEPARATORLINE = 23;

  private static final int LAYOUT_DETAILCOMPONENTSERVICE = 24;

  private static final int LAYOUT_DETAILCOMPONENTSERVICEITEM = 25;

  private static final int LAYOUT_DETAILCOMPONENTSHOPPROMOTION = 26;

  private static final int LAYOUT_DETAILCOMPONENTSHOPPROMOTIONITEM = 27;

  private static final int LAYOUT_DETAILCOMPONENTSMALLRATING = 28;

  private static final int LAYOUT_DETAILCOMPONENTSPECIFICATIONS = 29;

  private static final int LAYOUT_DETAILCOMPONENTSUPPLIER = 30;

  private static final int LAYOUT_DETAILCOMPONENTTEXT = 31;

  private static final int LAYOUT_DETAILCOMPONENTTEXTHEADER = 32;

  private static final int LAYOUT_DETAILCOMPONENTTITLE = 33;

  private static final int LAYOUT_DETAILCOMPONENTTITLEATMOSPHERE = 34;

  private static final int LAYOUT_DETAILCOMPONENTVARIATIONS = 35;

  /**
   * Three voucher layouts exist: the component at 36, the detail popup at 41 and the item at 42.
   */
  private static final int LAYOUT_DETAILCOMPONENTVOUCHER = 36;

  private static final int LAYOUT_DETAILPOPUPDELIVERYITEM = 37;

  private static final int LAYOUT_DETAILPOPUPSERVICEITEM = 38;

  private static final int LAYOUT_DETAILPROMOTIONFLOOR = 39;

  private static final int LAYOUT_DETAILPROMOTIONITEM = 40;

  private static final int LAYOUT_DETAILVOUCHERDETAILPOPUP = 41;

  /**
   * 42 is both the highest id and the number of layouts, which matches the initial capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_DETAILVOUCHERITEM = 42;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The capacity of 42 holds
   * every entry without growing.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Filled once when the class loads, before any a call can read it. The order of puts does not
    // matter. A layout left out here is never reached by the switch even if it has a case, because
    // its lookup returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_activity_tmg_product_detail, LAYOUT_DETAILACTIVITYTMGPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_bottom_bar_action_item_primary, LAYOUT_DETAILBOTTOMBARACTIONITEMPRIMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_bottom_bar_action_item_secondary, LAYOUT_DETAILBOTTOMBARACTIONITEMSECONDARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_bottom_bar, LAYOUT_DETAILCOMPONENTBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_buyer_show, LAYOUT_DETAILCOMPONENTBUYERSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_buyer_show_item, LAYOUT_DETAILCOMPONENTBUYERSHOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_delivery, LAYOUT_DETAILCOMPONENTDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_delivery_item, LAYOUT_DETAILCOMPONENTDELIVERYITEM);
    // The key must be the generated R.layout field exactly as spelled, discliamer included.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_discliamer, LAYOUT_DETAILCOMPONENTDISCLIAMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_flash_sale, LAYOUT_DETAILCOMPONENTFLASHSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_gallery, LAYOUT_DETAILCOMPONENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_groupbuy_rules_label, LAYOUT_DETAILCOMPONENTGROUPBUYRULESLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_highlights, LAYOUT_DETAILCOMPONENTHIGHLIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_image, LAYOUT_DETAILCOMPONENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_middle_recommendation, LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_middle_recommendation_item, LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_price, LAYOUT_DETAILCOMPONENTPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_price_atmosphere, LAYOUT_DETAILCOMPONENTPRICEATMOSPHERE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_price_mask, LAYOUT_DETAILCOMPONENTPRICEMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_ratings_reviews, LAYOUT_DETAILCOMPONENTRATINGSREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_ratings_reviews_item, LAYOUT_DETAILCOMPONENTRATINGSREVIEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_seller, LAYOUT_DETAILCOMPONENTSELLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_separator_line, LAYOUT_DETAILCOMPONENTSEPARATORLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_service, LAYOUT_DETAILCOMPONENTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_service_item, LAYOUT_DETAILCOMPONENTSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_shop_promotion, LAYOUT_DETAILCOMPONENTSHOPPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_shop_promotion_item, LAYOUT_DETAILCOMPONENTSHOPPROMOTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_small_rating, LAYOUT_DETAILCOMPONENTSMALLRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_specifications, LAYOUT_DETAILCOMPONENTSPECIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_supplier, LAYOUT_DETAILCOMPONENTSUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_text, LAYOUT_DETAILCOMPONENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_text_header, LAYOUT_DETAILCOMPONENTTEXTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_title, LAYOUT_DETAILCOMPONENTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_title_atmosphere, LAYOUT_DETAILCOMPONENTTITLEATMOSPHERE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_variations, LAYOUT_DETAILCOMPONENTVARIATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_component_voucher, LAYOUT_DETAILCOMPONENTVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_popup_delivery_item, LAYOUT_DETAILPOPUPDELIVERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_popup_service_item, LAYOUT_DETAILPOPUPSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_promotion_floor, LAYOUT_DETAILPROMOTIONFLOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_promotion_item, LAYOUT_DETAILPROMOTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_voucher_detail_popup, LAYOUT_DETAILVOUCHERDETAILPOPUP);
    // After this last put the table holds 42 keys, one for each case below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_voucher_item, LAYOUT_DETAILVOUCHERITEM);
  }

  /**
   * Builds the binding for a single inflated root view. Example: layoutId =
   * R.layout.detail_component_price looks up to 17, the view's tag must then be
   * "layout/detail_component_price_0", and a DetailComponentPriceBindingImpl is returned. A layout
   * id from another module looks up to 0 and returns null.
   */
  @Override
  public ViewDataBinding a(f.b.e_2 component, View view, int layoutId) {
    // An unknown layout id gives 0 here and skips every check below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for recognised layouts, so views of other layouts may lack a tag
      // without error.
      final Object tag = view.getTag();
      if(tag == null) {
        // A recognised layout whose root has no tag cannot be matched to a binding, so this throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: "layout/", then the layout name, then "_0". Because
      // equals is called on the expected String with the tag Object, a non-String tag, or a tag
      // belonging to another layout, reaches the throw.
      switch(localizedLayoutId) {
        case  LAYOUT_DETAILACTIVITYTMGPRODUCTDETAIL: {
          // The tag follows the layout name, which contains tmg, while the binding class name does
          // not.
          if ("layout/detail_activity_tmg_product_detail_0".equals(tag)) {
            return new DetailActivityProductDetailBindingImpl(component, view);
          }
          // The message quotes the received tag, so the layout the view really came from can be
          // read from the exception.
          throw new IllegalArgumentException("The tag for detail_activity_tmg_product_detail is invalid. Received: " + tag);
        }
        // Primary and secondary action items are separate layouts with their own tags. A primary
        // tag seen under the secondary id, or the reverse, throws.
        case  LAYOUT_DETAILBOTTOMBARACTIONITEMPRIMARY: {
          if ("layout/detail_bottom_bar_action_item_primary_0".equals(tag)) {
            return new DetailBottomBarActionItemPrimaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_bottom_bar_action_item_primary is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILBOTTOMBARACTIONITEMSECONDARY: {
          if ("layout/detail_bottom_bar_action_item_secondary_0".equals(tag)) {
            return new DetailBottomBarActionItemSecondaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_bottom_bar_action_item_secondary is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTBOTTOMBAR: {
          if ("layout/detail_component_bottom_bar_0".equals(tag)) {
            return new DetailComponentBottomBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_bottom_bar is invalid. Received: " + tag);
        }
        // The buyer show section and its item, the next case, are distinct layouts. A section tag
        // never satisfies the item case, even though the item tag begins with the same text,
        // because the whole string is compared.
        case  LAYOUT_DETAILCOMPONENTBUYERSHOW: {
          if ("layout/detail_component_buyer_show_0".equals(tag)) {
            return new DetailComponentBuyerShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_buyer_show is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTBUYERSHOWITEM: {
          if ("layout/detail_component_buyer_show_item_0".equals(tag)) {
            return new DetailComponentBuyerShowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_buyer_show_item is invalid. Received: " + tag);
        }
        // Example: R.layout.detail_component_delivery looks up to 7, and only
        // "layout/detail_component_delivery_0" returns DetailComponentDeliveryBindingImpl. The
        // delivery item tag here would throw.
        case  LAYOUT_DETAILCOMPONENTDELIVERY: {
          if ("layout/detail_component_delivery_0".equals(tag)) {
            return new DetailComponentDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTDELIVERYITEM: {
          if ("layout/detail_component_delivery_item_0".equals(tag)) {
            return new DetailComponentDeliveryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_delivery_item is invalid. Received: " + tag);
        }
        // The tag keeps the discliamer spelling of the layout, while the binding class is
        // DetailComponentDisclaimerBindingImpl. Renaming the layout on one side only would make
        // every view of it throw here.
        case  LAYOUT_DETAILCOMPONENTDISCLIAMER: {
          if ("layout/detail_component_discliamer_0".equals(tag)) {
            return new DetailComponentDisclaimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_discliamer is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTFLASHSALE: {
          if ("layout/detail_component_flash_sale_0".equals(tag)) {
            return new DetailComponentFlashSaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_flash_sale is invalid. Received: " + tag);
        }
        // Example: a view tagged "layout/detail_component_image_0" but passed with the gallery
        // layout id reaches case 11 and throws, because only the gallery tag is accepted here.
        case  LAYOUT_DETAILCOMPONENTGALLERY: {
          if ("layout/detail_component_gallery_0".equals(tag)) {
            return new DetailComponentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTGROUPBUYRULESLABEL: {
          if ("layout/detail_component_groupbuy_rules_label_0".equals(tag)) {
            return new DetailComponentGroupbuyRulesLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_groupbuy_rules_label is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTHIGHLIGHTS: {
          if ("layout/detail_component_highlights_0".equals(tag)) {
            return new DetailComponentHighlightsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_highlights is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTIMAGE: {
          if ("layout/detail_component_image_0".equals(tag)) {
            return new DetailComponentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_image is invalid. Received: " + tag);
        }
        // The middle recommendation section at 15 and its item at 16 follow the same
        // section-and-item split as buyer show, delivery, ratings reviews, service and shop
        // promotion.
        case  LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATION: {
          if ("layout/detail_component_middle_recommendation_0".equals(tag)) {
            return new DetailComponentMiddleRecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_middle_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATIONITEM: {
          if ("layout/detail_component_middle_recommendation_item_0".equals(tag)) {
            return new DetailComponentMiddleRecommendationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_middle_recommendation_item is invalid. Received: " + tag);
        }
        // This case accepts only the plain price tag. The atmosphere and mask variants at 18 and
        // 19 have their own cases and tags.
        case  LAYOUT_DETAILCOMPONENTPRICE: {
          if ("layout/detail_component_price_0".equals(tag)) {
            return new DetailComponentPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_price is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTPRICEATMOSPHERE: {
          if ("layout/detail_component_price_atmosphere_0".equals(tag)) {
            return new DetailComponentPriceAtmosphereBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_price_atmosphere is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTPRICEMASK: {
          if ("layout/detail_component_price_mask_0".equals(tag)) {
            return new DetailComponentPriceMaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_price_mask is invalid. Received: " + tag);
        }
        // Reached only through ids 20 and 21. A ratings reviews item view passed with this section
        // id throws IllegalArgumentException.
        case  LAYOUT_DETAILCOMPONENTRATINGSREVIEWS: {
          if ("layout/detail_component_ratings_reviews_0".equals(tag)) {
            return new DetailComponentRatingsReviewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_ratings_reviews is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTRATINGSREVIEWSITEM: {
          if ("layout/detail_component_ratings_reviews_item_0".equals(tag)) {
            return new DetailComponentRatingsReviewsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_ratings_reviews_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSELLER: {
          if ("layout/detail_component_seller_0".equals(tag)) {
            return new DetailComponentSellerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_seller is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSEPARATORLINE: {
          if ("layout/detail_component_separator_line_0".equals(tag)) {
            return new DetailComponentSeparatorLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_separator_line is invalid. Received: " + tag);
        }
        // Service at 24 and its item at 25 are separate from the popup service item at 38, which
        // uses a different layout and binding class.
        case  LAYOUT_DETAILCOMPONENTSERVICE: {
          if ("layout/detail_component_service_0".equals(tag)) {
            return new DetailComponentServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_service is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSERVICEITEM: {
          if ("layout/detail_component_service_item_0".equals(tag)) {
            return new DetailComponentServiceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_service_item is invalid. Received: " + tag);
        }
        // The shop promotion layouts at 26 and 27 are separate from the promotion floor and
        // promotion item layouts at 39 and 40.
        case  LAYOUT_DETAILCOMPONENTSHOPPROMOTION: {
          if ("layout/detail_component_shop_promotion_0".equals(tag)) {
            return new DetailComponentShopPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_shop_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSHOPPROMOTIONITEM: {
          if ("layout/detail_component_shop_promotion_item_0".equals(tag)) {
            return new DetailComponentShopPromotionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_shop_promotion_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSMALLRATING: {
          if ("layout/detail_component_small_rating_0".equals(tag)) {
            return new DetailComponentSmallRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_small_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSPECIFICATIONS: {
          if ("layout/detail_component_specifications_0".equals(tag)) {
            return new DetailComponentSpecificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_specifications is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSUPPLIER: {
          if ("layout/detail_component_supplier_0".equals(tag)) {
            return new DetailComponentSupplierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_supplier is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTTEXT: {
          if ("layout/detail_component_text_0".equals(tag)) {
            return new DetailComponentTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTTEXTHEADER: {
          if ("layout/detail_component_text_header_0".equals(tag)) {
            return new DetailComponentTextHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_text_header is invalid. Received: " + tag);
        }
        // Title at 33 and title atmosphere at 34 are checked independently. Since tags match as
        // whole strings, the shared prefix cannot cause a false match.
        case  LAYOUT_DETAILCOMPONENTTITLE: {
          if ("layout/detail_component_title_0".equals(tag)) {
            return new DetailComponentTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_title is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTTITLEATMOSPHERE: {
          if ("layout/detail_component_title_atmosphere_0".equals(tag)) {
            return new DetailComponentTitleAtmosphereBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_title_atmosphere is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTVARIATIONS: {
          if ("layout/detail_component_variations_0".equals(tag)) {
            return new DetailComponentVariationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_variations is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTVOUCHER: {
          if ("layout/detail_component_voucher_0".equals(tag)) {
            return new DetailComponentVoucherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_voucher is invalid. Received: " + tag);
        }
        // Popup item layouts at 37 and 38 are distinct from the component item layouts of the same
        // topic at 8 and 25, so their tags are not interchangeable.
        case  LAYOUT_DETAILPOPUPDELIVERYITEM: {
          if ("layout/detail_popup_delivery_item_0".equals(tag)) {
            return new DetailPopupDeliveryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_popup_delivery_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILPOPUPSERVICEITEM: {
          if ("layout/detail_popup_service_item_0".equals(tag)) {
            return new DetailPopupServiceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_popup_service_item is invalid. Received: " + tag);
        }
        // Example: R.layout.detail_promotion_floor looks up to 39 and returns
        // DetailPromotionFloorBindingImpl for "layout/detail_promotion_floor_0".
        case  LAYOUT_DETAILPROMOTIONFLOOR: {
          if ("layout/detail_promotion_floor_0".equals(tag)) {
            return new DetailPromotionFloorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_promotion_floor is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILPROMOTIONITEM: {
          if ("layout/detail_promotion_item_0".equals(tag)) {
            return new DetailPromotionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_promotion_item is invalid. Received: " + tag);
        }
        // The voucher detail popup at 41 differs from both the voucher component at 36 and the
        // voucher item at 42.
        case  LAYOUT_DETAILVOUCHERDETAILPOPUP: {
          if ("layout/detail_voucher_detail_popup_0".equals(tag)) {
            return new DetailVoucherDetailPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_voucher_detail_popup is invalid. Received: " + tag);
        }
        // The highest id. The switch has no default, so an internal id without a case would fall
        // through to the null return.
        case  LAYOUT_DETAILVOUCHERITEM: {
          if ("layout/detail_voucher_item_0".equals(tag)) {
            return new DetailVoucherItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_voucher_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts outside this module's table. The caller gets null rather than an
    // exception.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views.
   */
  @Override
  public ViewDataBinding a(f.b.e_2 component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets here returns null, including a recognised layout with a tag, since no
    // case here builds a binding from several root views.
    return null;
  }

  /**
   * Builds a new list holding new instances of two other mappers on every call. The capacity of 2
   * matches the two entries added.
   */
  @Override
  public List<d> a() {
    ArrayList<d> result = new ArrayList<d>(2);
    result.add(new com.alibaba.global.floorcontainer.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
