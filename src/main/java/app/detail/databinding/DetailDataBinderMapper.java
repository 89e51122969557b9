/*
 * Turns an Android layout resource id and an inflated view into the matching data-binding object
 * for the product-detail screen's layouts. A static block fills a SparseIntArray once, at class
 * initialisation, that maps each layout resource id to a small local constant from 1 to 44, and
 * after that the table is only read. The single-view getDataBinder looks up that constant,
 * requires the view to carry a tag, and switches on the constant, building a binding only when the
 * tag equals "layout/<layout name>_0". An id missing from the table gives null, which tells the
 * caller this mapper does not handle it. collectDependencies names two further mappers that cover
 * the other modules' layouts.
 */
package app.detail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import detail.binding.ProductDetailBindingImpl;
import detail.binding.SelectableItemBinding2;
import detail.binding.ClickableItemBinding;
import detail.binding.ActionsBarBinding;
import detail.binding.BuyerShowBinding2;
import detail.binding.BuyerShowImageBinding;
import detail.binding.DeliveryBinding;
import detail.binding.TitleBarrierBindingImpl;
import detail.binding.DisclaimerBindingImpl;
import detail.binding.FlashSaleBindingImpl;
import detail.binding.SectionHeaderBinding;
import detail.binding.HighlightsBinding;
import detail.binding.ImageViewBinding;
import detail.binding.ActionButtonBindingImpl;
import detail.binding.MiddleRecommendationBindingImpl;
import detail.binding.RecommendationCardBinding;
import detail.binding.PriceDetailBinding;
import detail.binding.PriceAtmosphereBindingImpl;
import detail.binding.PriceWarmUpBinding;
import detail.binding.RatingsReviewsBinding;
import detail.binding.ReviewItemBindingImpl;
import detail.binding.SellerDetailBinding;
import detail.binding.SeparatorLineBindingImpl;
import detail.binding.ServiceItemsBinding;
import detail.binding.ItemIconBinding;
import detail.binding.ShopPromotionSectionBinding;
import detail.binding.ImageLabelBindingImpl;
import detail.binding.RatingBindingImpl;
import detail.binding.HeaderBinding;
import detail.binding.HeaderBindingImpl;
import detail.binding.TextItemBinding;
import detail.binding.TextComponentBinding;
import detail.binding.ProductInfoBindingImpl;
import detail.binding.ShareComponentBinding;
import detail.binding.VariationsSectionBindingImpl;
import detail.binding.GalleryBindingImpl;
import detail.binding.VoucherBinding2;
import detail.binding.DxPopupBinding2;
import detail.binding.ItemDetailBinding;
import detail.binding.SelectableItemBindingImpl;
import detail.binding.PromotionsBindingImpl;
import detail.binding.PromotionBinding;
import detail.binding.VoucherListViewBinding;
import detail.binding.VoucherItemBinding2;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static and final, so one table serves every instance, and nothing is written after
 * class initialisation. Adding a layout takes three matching edits: a new constant, a put in the
 * static block and a case in the single-view getDataBinder. If the put is missing, the case can
 * never be reached. If the case is missing, the lookup succeeds but the method still returns null.
 */
public class DetailDataBinderMapper extends DataBinderMapper {
  /**
   * The local constants start at 1, not 0, because SparseIntArray.get returns 0 for a key it does
   * not hold. The "localizedLayoutId > 0" tests in both getDataBinder overloads therefore read 0
   * as "not one of this mapper's layouts". Each constant must stay distinct and positive, or two
   * layouts would share a switch case or an id would be treated as unknown.
   */
  private static final int LAYOUT_DETAILACTIVITYTMGPRODUCTDETAIL = 1;

  private static final int LAYOUT_DETAILBOTTOMBARACTIONITEMPRIMARY = 2;

  private static final int LAYOUT_DETAILBOTTOMBARACTIONITEMSECONDARY = 3;

  private static final int LAYOUT_DETAILCOMPONENTBOTTOMBAR = 4;

  private static final int LAYOUT_DETAILCOMPONENTBUYERSHOW = 5;

  private static final int LAYOUT_DETAILCOMPONENTBUYERSHOWITEM = 6;

  private static final int LAYOUT_DETAILCOMPONENTDELIVERY = 7;

  private static final int LAYOUT_DETAILCOMPONENTDELIVERYITEM = 8;

  private static final int LAYOUT_DETAILCOMPONENTDISCLIAMER = 9;

  private static final int LAYOUT_DETAILCOMPONENTFLASHSALE = 10;

  private static final int LAYOUT_DETAILCOMPONENTGROUPBUYRULESLABEL = 11;

  private static final int LAYOUT_DETAILCOMPONENTHIGHLIGHTS = 12;

  private static final int LAYOUT_DETAILCOMPONENTIMAGE = 13;

  private static final int LAYOUT_DETAILCOMPONENTINVALIDPROMPT = 14;

  private static final int LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATION = 15;

  private static final int LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATIONITEM = 16;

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

  private static final int LAYOUT_DETAILCOMPONENTVIDEOGALLERY = 36;

  private static final int LAYOUT_DETAILCOMPONENTVOUCHER = 37;

  private static final int LAYOUT_DETAILDXPOPUP = 38;

  private static final int LAYOUT_DETAILPOPUPDELIVERYITEM = 39;

  private static final int LAYOUT_DETAILPOPUPSERVICEITEM = 40;

  private static final int LAYOUT_DETAILPROMOTIONFLOOR = 41;

  private static final int LAYOUT_DETAILPROMOTIONITEM = 42;

  private static final int LAYOUT_DETAILVOUCHERDETAILPOPUP = 43;

  private static final int LAYOUT_DETAILVOUCHERITEM = 44;

  /**
   * The initial capacity of 44 equals the number of puts in the static block. Adding more keys
   * still works, because SparseIntArray grows as needed; the number only sizes the first
   * allocation.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

  static {
    // Each put maps a generated R.layout resource id, an arbitrary int chosen by the resource
    // build, to its dense local constant. The switch can then use small compile-time constants,
    // since resource ids are not constant expressions usable as case labels here. If the same
    // resource id were put twice, the later put would overwrite the earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_activity_tmg_product_detail, LAYOUT_DETAILACTIVITYTMGPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_bottom_bar_action_item_primary, LAYOUT_DETAILBOTTOMBARACTIONITEMPRIMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_bottom_bar_action_item_secondary, LAYOUT_DETAILBOTTOMBARACTIONITEMSECONDARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_bottom_bar, LAYOUT_DETAILCOMPONENTBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_buyer_show, LAYOUT_DETAILCOMPONENTBUYERSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_buyer_show_item, LAYOUT_DETAILCOMPONENTBUYERSHOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_delivery, LAYOUT_DETAILCOMPONENTDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_delivery_item, LAYOUT_DETAILCOMPONENTDELIVERYITEM);
    // The key uses the resource name exactly as spelled, "discliamer". The tag string in the
    // matching switch case uses the same spelling, so renaming the layout means changing the R
    // reference, the tag literal and the message together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_discliamer, LAYOUT_DETAILCOMPONENTDISCLIAMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_flash_sale, LAYOUT_DETAILCOMPONENTFLASHSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_groupbuy_rules_label, LAYOUT_DETAILCOMPONENTGROUPBUYRULESLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_highlights, LAYOUT_DETAILCOMPONENTHIGHLIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_image, LAYOUT_DETAILCOMPONENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_invalid_prompt, LAYOUT_DETAILCOMPONENTINVALIDPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_middle_recommendation, LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_middle_recommendation_item, LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_price, LAYOUT_DETAILCOMPONENTPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_price_atmosphere, LAYOUT_DETAILCOMPONENTPRICEATMOSPHERE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_price_mask, LAYOUT_DETAILCOMPONENTPRICEMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_ratings_reviews, LAYOUT_DETAILCOMPONENTRATINGSREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_ratings_reviews_item, LAYOUT_DETAILCOMPONENTRATINGSREVIEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_seller, LAYOUT_DETAILCOMPONENTSELLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_separator_line, LAYOUT_DETAILCOMPONENTSEPARATORLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_service, LAYOUT_DETAILCOMPONENTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_service_item, LAYOUT_DETAILCOMPONENTSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_shop_promotion, LAYOUT_DETAILCOMPONENTSHOPPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_shop_promotion_item, LAYOUT_DETAILCOMPONENTSHOPPROMOTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_small_rating, LAYOUT_DETAILCOMPONENTSMALLRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_specifications, LAYOUT_DETAILCOMPONENTSPECIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_supplier, LAYOUT_DETAILCOMPONENTSUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_text, LAYOUT_DETAILCOMPONENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_text_header, LAYOUT_DETAILCOMPONENTTEXTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_title, LAYOUT_DETAILCOMPONENTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_title_atmosphere, LAYOUT_DETAILCOMPONENTTITLEATMOSPHERE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_variations, LAYOUT_DETAILCOMPONENTVARIATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_video_gallery, LAYOUT_DETAILCOMPONENTVIDEOGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_component_voucher, LAYOUT_DETAILCOMPONENTVOUCHER);
    // The last seven entries cover popup, promotion and voucher layouts whose names do not share
    // the detail_component_ prefix. Their lookup and tag check work the same way as every other
    // entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_dx_popup, LAYOUT_DETAILDXPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_popup_delivery_item, LAYOUT_DETAILPOPUPDELIVERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_popup_service_item, LAYOUT_DETAILPOPUPSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_promotion_floor, LAYOUT_DETAILPROMOTIONFLOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_promotion_item, LAYOUT_DETAILPROMOTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_voucher_detail_popup, LAYOUT_DETAILVOUCHERDETAILPOPUP);
    // This is the 44th put and uses the highest constant, so the capacity and the constant range
    // both end at 44. A new entry would take constant 45.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taobao.tmoversea.android.R.layout.detail_voucher_item, LAYOUT_DETAILVOUCHERITEM);
  }

  /**
   * Returns a fresh list on each call, holding the androidx base-adapters mapper and the app
   * module's mapper, so that the framework can also resolve layouts this class does not know. Each
   * call also builds new mapper instances instead of reusing earlier ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The library mapper for the base adapters is listed first. The order in this list is the only
    // order this method imposes; how the caller searches the list is decided outside this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The app module's own mapper is fully qualified because its simple name,
    // DataBinderMapperImpl, is the same as the library mapper's on the line above, and neither can
    // be imported without clashing.
    result.add(new app.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a single root view to a binding. The result is null for an unknown id. A known id with no
   * tag throws RuntimeException, and a known id with a tag that does not match throws
   * IllegalArgumentException. So only ids held in the lookup table can ever produce an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Lookup example: the resource id for detail_component_price gives 17
    // (LAYOUT_DETAILCOMPONENTPRICE). An id that was never put, such as one of another module's
    // layouts, gives 0, skips the whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be handled here, so views from other
      // modules' layouts are never asked for a tag. For a handled id, a missing tag is a hard
      // error rather than a null result, because without it no case can confirm which layout the
      // view came from.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through into the next.
      // The switch can end without returning only when a constant that is in the table has no
      // case. None of the 44 current constants is like that, but a put added without its case
      // would be.
      switch(localizedLayoutId) {
        case  LAYOUT_DETAILACTIVITYTMGPRODUCTDETAIL: {
          // Each case calls equals on the string literal, so a tag that is not a String, or a
          // String with different text, never matches and goes to the throw. Example: a view
          // inflated from detail_activity_tmg_product_detail with tag
          // "layout/detail_activity_tmg_product_detail_0" gives 1 here, matches, and gets a new
          // ProductDetailBindingImpl.
          if ("layout/detail_activity_tmg_product_detail_0".equals(tag)) {
            return new ProductDetailBindingImpl(bindingComponent, view);
          }
          // The exception message contains the received tag, so a mismatch, such as a view from a
          // different layout variant or a tag replaced by app code, can be identified from the
          // log. IllegalArgumentException is unchecked, so callers are not required to catch it.
          throw new IllegalArgumentException("The tag for detail_activity_tmg_product_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILBOTTOMBARACTIONITEMPRIMARY: {
          if ("layout/detail_bottom_bar_action_item_primary_0".equals(tag)) {
            return new SelectableItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_bottom_bar_action_item_primary is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILBOTTOMBARACTIONITEMSECONDARY: {
          if ("layout/detail_bottom_bar_action_item_secondary_0".equals(tag)) {
            return new ClickableItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_bottom_bar_action_item_secondary is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTBOTTOMBAR: {
          if ("layout/detail_component_bottom_bar_0".equals(tag)) {
            return new ActionsBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTBUYERSHOW: {
          if ("layout/detail_component_buyer_show_0".equals(tag)) {
            return new BuyerShowBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_buyer_show is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTBUYERSHOWITEM: {
          if ("layout/detail_component_buyer_show_item_0".equals(tag)) {
            return new BuyerShowImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_buyer_show_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTDELIVERY: {
          if ("layout/detail_component_delivery_0".equals(tag)) {
            return new DeliveryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTDELIVERYITEM: {
          if ("layout/detail_component_delivery_item_0".equals(tag)) {
            return new TitleBarrierBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_delivery_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTDISCLIAMER: {
          if ("layout/detail_component_discliamer_0".equals(tag)) {
            return new DisclaimerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_discliamer is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTFLASHSALE: {
          if ("layout/detail_component_flash_sale_0".equals(tag)) {
            return new FlashSaleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_flash_sale is invalid. Received: " + tag);
        }
        // The groupbuy rules label layout is bound with SectionHeaderBinding. The binding class is
        // chosen only by this case, not by any naming rule, so each case must be read on its own
        // when a layout is changed.
        case  LAYOUT_DETAILCOMPONENTGROUPBUYRULESLABEL: {
          if ("layout/detail_component_groupbuy_rules_label_0".equals(tag)) {
            return new SectionHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_groupbuy_rules_label is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTHIGHLIGHTS: {
          if ("layout/detail_component_highlights_0".equals(tag)) {
            return new HighlightsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_highlights is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTIMAGE: {
          if ("layout/detail_component_image_0".equals(tag)) {
            return new ImageViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_image is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTINVALIDPROMPT: {
          if ("layout/detail_component_invalid_prompt_0".equals(tag)) {
            return new ActionButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_invalid_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATION: {
          if ("layout/detail_component_middle_recommendation_0".equals(tag)) {
            return new MiddleRecommendationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_middle_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTMIDDLERECOMMENDATIONITEM: {
          if ("layout/detail_component_middle_recommendation_item_0".equals(tag)) {
            return new RecommendationCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_middle_recommendation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTPRICE: {
          if ("layout/detail_component_price_0".equals(tag)) {
            return new PriceDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_price is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTPRICEATMOSPHERE: {
          if ("layout/detail_component_price_atmosphere_0".equals(tag)) {
            return new PriceAtmosphereBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_price_atmosphere is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTPRICEMASK: {
          if ("layout/detail_component_price_mask_0".equals(tag)) {
            return new PriceWarmUpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_price_mask is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTRATINGSREVIEWS: {
          if ("layout/detail_component_ratings_reviews_0".equals(tag)) {
            return new RatingsReviewsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_ratings_reviews is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTRATINGSREVIEWSITEM: {
          if ("layout/detail_component_ratings_reviews_item_0".equals(tag)) {
            return new ReviewItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_ratings_reviews_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSELLER: {
          if ("layout/detail_component_seller_0".equals(tag)) {
            return new SellerDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_seller is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSEPARATORLINE: {
          if ("layout/detail_component_separator_line_0".equals(tag)) {
            return new SeparatorLineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_separator_line is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSERVICE: {
          if ("layout/detail_component_service_0".equals(tag)) {
            return new ServiceItemsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_service is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSERVICEITEM: {
          if ("layout/detail_component_service_item_0".equals(tag)) {
            return new ItemIconBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_service_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSHOPPROMOTION: {
          if ("layout/detail_component_shop_promotion_0".equals(tag)) {
            return new ShopPromotionSectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_shop_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSHOPPROMOTIONITEM: {
          if ("layout/detail_component_shop_promotion_item_0".equals(tag)) {
            return new ImageLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_shop_promotion_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSMALLRATING: {
          if ("layout/detail_component_small_rating_0".equals(tag)) {
            return new RatingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_small_rating is invalid. Received: " + tag);
        }
        // The specifications and supplier layouts each get their own class, HeaderBinding here and
        // HeaderBindingImpl in the next case. The two are separate types, so changing one does not
        // change the other.
        case  LAYOUT_DETAILCOMPONENTSPECIFICATIONS: {
          if ("layout/detail_component_specifications_0".equals(tag)) {
            return new HeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_specifications is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTSUPPLIER: {
          if ("layout/detail_component_supplier_0".equals(tag)) {
            return new HeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_supplier is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTTEXT: {
          if ("layout/detail_component_text_0".equals(tag)) {
            return new TextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTTEXTHEADER: {
          if ("layout/detail_component_text_header_0".equals(tag)) {
            return new TextComponentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_text_header is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTTITLE: {
          if ("layout/detail_component_title_0".equals(tag)) {
            return new ProductInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_title is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTTITLEATMOSPHERE: {
          if ("layout/detail_component_title_atmosphere_0".equals(tag)) {
            return new ShareComponentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_title_atmosphere is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTVARIATIONS: {
          if ("layout/detail_component_variations_0".equals(tag)) {
            return new VariationsSectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_variations is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTVIDEOGALLERY: {
          if ("layout/detail_component_video_gallery_0".equals(tag)) {
            return new GalleryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_video_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOMPONENTVOUCHER: {
          if ("layout/detail_component_voucher_0".equals(tag)) {
            return new VoucherBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_component_voucher is invalid. Received: " + tag);
        }
        // The popup layout follows the same check as the component layouts: the tag must be
        // exactly "layout/detail_dx_popup_0", with the "_0" suffix included.
        case  LAYOUT_DETAILDXPOPUP: {
          if ("layout/detail_dx_popup_0".equals(tag)) {
            return new DxPopupBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_dx_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILPOPUPDELIVERYITEM: {
          if ("layout/detail_popup_delivery_item_0".equals(tag)) {
            return new ItemDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_popup_delivery_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILPOPUPSERVICEITEM: {
          if ("layout/detail_popup_service_item_0".equals(tag)) {
            return new SelectableItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_popup_service_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILPROMOTIONFLOOR: {
          if ("layout/detail_promotion_floor_0".equals(tag)) {
            return new PromotionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_promotion_floor is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILPROMOTIONITEM: {
          if ("layout/detail_promotion_item_0".equals(tag)) {
            return new PromotionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_promotion_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILVOUCHERDETAILPOPUP: {
          if ("layout/detail_voucher_detail_popup_0".equals(tag)) {
            return new VoucherListViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_voucher_detail_popup is invalid. Received: " + tag);
        }
        // This is the last case and uses constant 44. A tag that does not match here ends in the
        // throw below, like every other case.
        case  LAYOUT_DETAILVOUCHERITEM: {
          if ("layout/detail_voucher_item_0".equals(tag)) {
            return new VoucherItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_voucher_item is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the id is not in the lookup table, or when the table holds a
    // constant with no case. Every tagged view with a handled id either returns from the switch or
    // throws before this point.
    return null;
  }

  /**
   * Takes several root views for one layout id but reads only the first view's tag. It does the
   * same lookup and tag check as the single-view overload, yet never builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before the lookup, so view[0] below always has an element
    // to read. The element itself is not null-checked, so a null first entry would fail at getTag.
    if(view == null || view.length == 0) {
      return null;
    }
    // Uses the same table and the same "> 0 means handled" rule as the single-view overload. An
    // unknown id skips the tag read entirely, so it never throws for views that belong to another
    // mapper's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      // A handled id whose first view has no tag throws the same RuntimeException as the
      // single-view overload. This is the only way this overload ends other than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Whatever passes the checks above, whether the id is known or unknown and whatever the tag
    // is, this overload returns null. No layout in the table gets a binding through it.
    return null;
  }

  /** Layout ids are not looked up by tag here: 0 ("not one of ours") for every tag. */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /** Binding ids have no names here. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
