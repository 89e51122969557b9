/*
 * Builds and sends the cart page's analytics events, one public method per tracked click or
 * exposure. Each method fills a new TrackParams, in most cases with device "native_app". It adds
 * an spm that CartTrackUtils.joinSpm builds from "a2w01.cart" plus one or two more segments, and
 * usually a content, widget_type or click_type value. The event then goes to
 * CartTrackUtils.sendClick or sendExposure with an event path under "/a2w01.cart.". Most click
 * methods pass their string argument on as the page-parameter source that sendClick merges in,
 * while exposures never merge page parameters. The class keeps no state, so its methods can be
 * called in any order.
 */
package app.cart.trace;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.global.util.TrackParams;

import app.color.SafeParser;

import java.util.Map;

/**
 * 购物车埋点
 */
public class CartTracker {

    /**
     * 加入心愿单提示
     */
    public void showWishlistPrompt() {
        // Sent as a global prompt exposure with spm "a2w01.cart.global_prompt.prompt".
        String spm = CartTrackUtils.joinSpm("a2w01.cart", "global_prompt", "prompt");
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("content", "wishlist");
        trackParams.put("spm", spm);
        CartTrackUtils.sendExposure("/a2w01.cart.Globalprompt", trackParams);
    }

    /**
     * 订单免运费金额门槛
     */
    public void clickEnjoyFreeShipping(String params) {
        // Unlike most clicks, this one goes to the Singleprompt event path and identifies itself
        // by content rather than widget_type.
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("content", "enjoy_freeshipping");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku", "promo"));
        CartTrackUtils.sendClick("/a2w01.cart.Singleprompt", trackParams, params);
    }

    /**
     * 结算栏优惠提示曝光
     */
    public void showCheckoutPromo(Map<String, String> data) {
        String spm = CartTrackUtils.joinSpm("a2w01.cart", "proceed_to_checkout");
        // TYPE is parsed with 0 as the fallback value. "0" gives "promo_saved", "1" gives
        // "shipping_fee_free", and any other number, such as 2, keeps "unknown".
        int type = SafeParser.parseInt(data.get("TYPE"), 0);
        String content = "unknown";
        if (type == 0) {
            // 已满足订单优惠门槛
            content = "promo_saved";
        } else if (type == 1) {
            // 已满足订单免运费条件
            content = "shipping_fee_free";
        }
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("content", content);
        trackParams.put("spm", spm);
        CartTrackUtils.sendExposure("/a2w01.cart.Globalprompt", trackParams);
    }

    /**
     * 店铺免运费提示曝光
     */
    public void showStorePromo(Map<String, String> resultMap) {
        String spm = CartTrackUtils.joinSpm("a2w01.cart", "store", "store_shippingpromo_text");
        String subType = resultMap.get("SUBTYPE");
        // A null or empty SUBTYPE is sent as an empty textScenario rather than being left out.
        String textScenario = TextUtils.isEmpty(subType) ? "" : subType;
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("textScenario", textScenario);
        trackParams.put("content", "store_shippingpromo_text");
        trackParams.put("spm", spm);
        CartTrackUtils.sendExposure("/a2w01.cart.Singleprompt", trackParams);
    }

    /**
     * 结算栏全选点击
     */
    public void clickSelectAll(String params) {
        // Select-all shares the Proceedtocheckout event path with clickCheckoutSubmit; only the
        // last spm segment, "select_all" versus "submit", tells the two apart.
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "proceed_to_checkout", "select_all"));
        CartTrackUtils.sendClick("/a2w01.cart.Proceedtocheckout", trackParams, params);
    }

    /**
     * 提示消息曝光
     */
    public void showNoticePrompt() {
        String spm = CartTrackUtils.joinSpm("a2w01.cart", "notice", "notice");
        TrackParams trackParams = new TrackParams();
        trackParams.put("content", "notice");
        trackParams.put("device", "native_app");
        trackParams.put("spm", spm);
        CartTrackUtils.sendExposure("/a2w01.cart.Globalprompt", trackParams);
    }

    /**
     * 提示消息中的链接点击
     */
    public void clickNoticeLink(String params) {
        // Shares the "notice" spm section with the notice exposure, adds "link", and is sent as a
        // Clickwidget event with widget_type "notice_link".
        String spm = CartTrackUtils.joinSpm("a2w01.cart", "notice", "link");
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "notice_link");
        trackParams.put("device", "native_app");
        trackParams.put("spm", spm);
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, params);
    }

    /**
     * 打开批量bar 顶部操作中提示
     */
    public void showBatchBarPrompt() {
        // Only device and spm are sent, with no content value, so the batch bar is identified by
        // spm "a2w01.cart.batch_bar" alone.
        String spm = CartTrackUtils.joinSpm("a2w01.cart", "batch_bar");
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("spm", spm);
        CartTrackUtils.sendExposure("/a2w01.cart.Globalprompt", trackParams);
    }

    /**
     * 批量bar” 顶部操作“批量删除”
     */
    public void clickBatchDelete(String params) {
        // The batch-bar and confirm-delete clicks all use the Clickwidget event and differ only by
        // widget_type and the last spm segment.
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "batch_delete");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "batch_bar", "delete"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, params);
    }

    /**
     * 批量bar” 顶部操作“心愿单
     */
    public void clickBatchMoveToWishlist(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "batch_move_to_wishlist");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "batch_bar", "move_to_wishlist"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, params);
    }

    /**
     * 打开批量删除弹框中提示
     */
    public void showConfirmDeletePrompt() {
        // The cancel and remove clicks below reuse this exposure's "confirm_delete" spm section.
        String spm = CartTrackUtils.joinSpm("a2w01.cart", "confirm_delete");
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("spm", spm);
        CartTrackUtils.sendExposure("/a2w01.cart.Globalprompt", trackParams);
    }

    /**
     * 批量删除中的 “取消”按钮
     */
    public void clickBatchDeleteCancel(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "batch_delete_cancel");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "confirm_delete", "cancel"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, params);
    }

    /**
     * 批量删除中的 “移除”按钮
     */
    public void clickBatchDeleteRemove(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "batch_delete_remove");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "confirm_delete", "remove"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, params);
    }

    /**
     * 购物车页面打开埋点
     */
    public void trackCartExposure() {
        // This is the only event whose spm is the bare "a2w01.cart", set directly without joinSpm,
        // and it has its own cartpageexposure event path.
        TrackParams params = new TrackParams();
        params.put("device", "native_app");
        params.put("spm", "a2w01.cart");
        CartTrackUtils.sendExposure("/a2w01.cart.cartpageexposure", params);
    }


    /**
     * 点击完成按钮
     */
    public void clickCompete(String params) {
        // Pairs with clickEdit under the "action_bar" spm section; only widget_type and the last
        // segment differ.
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "complete");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "action_bar", "complete"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, params);
    }

    /**
     * 点击编辑按钮
     */
    public void clickEdit(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "edit");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "action_bar", "edit"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, params);
    }

    /**
     * 移到心愿单按钮点击
     */
    public void clickMoveToWishlist(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "move_to_wishlist");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku", "add_to_wishlist"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, params);
    }


    /**
     * voucher apply按钮点击
     */
    public void clickApplyVoucher(String params) {
        // Voucher clicks use the Voucherclick event and tell actions apart with click_type
        // ("apply", "input", "remove") instead of widget_type.
        TrackParams trackParams = new TrackParams();
        trackParams.put("click_type", "apply");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "voucher", "apply"));
        CartTrackUtils.sendClick("/a2w01.cart.Voucherclick", trackParams, params);
    }

    /**
     * voucher输入框点击
     */
    public void clickVoucherInput(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("click_type", "input");
        trackParams.put("device", "native_app");
        // The input click and the incorrect-voucher exposure share spm
        // "a2w01.cart.voucher.voucher", so only the event path and fields separate them.
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "voucher", "voucher"));
        CartTrackUtils.sendClick("/a2w01.cart.Voucherclick", trackParams, params);
    }

    /**
     * voucher错误提示曝光
     */
    public void showIncorrectVoucher(View view) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("content", "incorrect_voucher");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "voucher", "voucher"));
        CartTrackUtils.sendExposure("/a2w01.cart.Singleprompt", trackParams);
    }

    /**
     * remove按钮
     */
    public void clickVoucherRemove(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("click_type", "remove");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "voucher", "remove"));
        CartTrackUtils.sendClick("/a2w01.cart.Voucherclick", trackParams, params);
    }

    /***
     * 所有商品不可用提示
     */
    public void trackAllNotAvailable(View view) {
        TrackParams params = new TrackParams();
        params.put("device", "native_app");
        // The spm section "all_not_available_goods" is shared with the delete-all and
        // add-all-to-wishlist clicks further down.
        params.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "all_not_available_goods"));
        CartTrackUtils.sendExposure("/a2w01.cart.all_not_available", params);
    }

    /**
     * buy more提示曝光
     */
    public void showBuyMorePrompt(Map<String, String> data) {
        // CONTENT fills both the content field and the last spm segment, so CONTENT "tier" gives
        // spm "a2w01.cart.buymore.tier". An absent CONTENT is null from Map.get, which joinSpm
        // writes as "a2w01.cart.buymore.null".
        String type = data.get("CONTENT");
        String subType = data.get("SUBTYPE");
        // PLATFORM_LEVEL chooses the event path: true sends a Globalprompt exposure, and false
        // (also the fallback) sends a Singleprompt one.
        boolean platFormLevel = SafeParser.parseBoolean(data.get("PLATFORM_LEVEL"), false);
        String spm = CartTrackUtils.joinSpm("a2w01.cart", "buymore", type);
        TrackParams params = new TrackParams();
        params.put("device", "native_app");
        params.put("content", type);
        params.put("textScenario", subType);
        params.put("spm", spm);
        CartTrackUtils.sendExposure(platFormLevel ? "/a2w01.cart.Globalprompt" : "/a2w01.cart.Singleprompt", params);
    }

    /**
     * 点击buy more
     */
    public void clickBuyMore(Map<String, String> data, String param) {
        // Uses the same CONTENT-derived spm as showBuyMorePrompt, and the same CONTENT value also
        // becomes widget_type.
        String type = data.get("CONTENT");
        String spm = CartTrackUtils.joinSpm("a2w01.cart", "buymore", type);
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", type);
        trackParams.put("device", "native_app");
        trackParams.put("spm", spm);
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, param);
    }

    /**
     * 点击店铺页
     */
    public void clickShopPage(String param) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "shop_page");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "seller", "shop_page"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, param);
    }

    /**
     * 店铺中的voucher提示
     */
    public void showVoucherPopup() {
        // Only content and spm are sent, with no device field; spm is "a2w01.cart.seller".
        TrackParams trackParams = new TrackParams();
        trackParams.put("content", "voucherpopup");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "seller"));
        CartTrackUtils.sendExposure("/a2w01.cart.Globalprompt", trackParams);
    }

    /**
     * get voucher按钮点击
     */
    public void clickGetVoucher(String param) {
        // The seller-section clicks (get_voucher, collectvoucher, shop_page) each end the
        // "a2w01.cart.seller" spm with their own segment.
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("widget_type", "get_voucher");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "seller", "voucher"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, param);
    }

    /**
     * Collect voucher按钮
     */
    public void clickCollectVoucher(String param) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("widget_type", "collectvoucher");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "seller", "collectvoucher"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, param);
    }

    /**
     * 心愿单商品点击
     */
    public void clickWishlistItem() {
        TrackParams trackParams = new TrackParams();
        trackParams.put("click_type", "clickitem");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "wishlist", "click_item"));
        // Passing null makes sendClick skip the page-parameter merge, so this click carries only
        // the fixed fields.
        CartTrackUtils.sendClick("/a2w01.cart.WishlistClick", trackParams, null);
    }

    /**
     * sku提示曝光
     */
    public void showSkuPrompt(String params) {
        // The SKU exposure and clickItem both tag section "package"; the click goes to its own
        // Clickitem event path.
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("section", "package"); // 整单包裹 section 参数
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku"));
        CartTrackUtils.sendExposure("/a2w01.cart.Singleprompt", trackParams);
    }


    /**
     * 点击sku
     */
    public void clickItem(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("section", "package"); // 整单包裹 section 参数
        trackParams.put("widget_type", "click_item"); // 点击了宝贝详情
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku", "click_item"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickitem", trackParams, params);
    }

    /**
     * 商品选中状态点击
     */
    public void clickSelectItem(Map<String, String> data, String param) {
        // widget_type is set only when data is non-null and non-empty and holds a non-empty
        // "Checked" value. "true" gives "select_item" and "false" gives "unselect_item"; in every
        // other case the click goes out without widget_type.
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        if (data != null && !data.isEmpty()) {
            String checked = data.get("Checked");
            if (!TextUtils.isEmpty(checked)) {
                boolean selected = SafeParser.parseBoolean(checked, false);
                trackParams.put("widget_type", selected ? "select_item" : "unselect_item");
            }
        }
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku", "select"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, param);
    }

    /**
     * 数量点击，打开编辑
     */
    public void clickEditQuantity(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "edit_quantity");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku", "edit_quantity"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, params);
    }

    /**
     * remove
     */
    public void clickRemove(String param) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "remove");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku", "remove"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, param);
    }

    /**
     * 商品选中状态点击
     */
    public void clickSelectSku(Map<String, String> data, String param) {
        // Builds the same event as clickSelectItem, with the same "Checked" rule and spm
        // "a2w01.cart.sku.select".
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        if (data != null && !data.isEmpty()) {
            String checked = data.get("Checked");
            if (!TextUtils.isEmpty(checked)) {
                boolean selected = SafeParser.parseBoolean(checked, false);
                trackParams.put("widget_type", selected ? "select_item" : "unselect_item");
            }
        }
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku", "select"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, param);
    }

    /**
     * 商品选中状态点击
     */
    public void clickSelectCheckbox(Map<String, String> data, String param) {
        // Also builds the same event as clickSelectItem, so the sent data does not show which of
        // the three methods produced it.
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        if (data != null && !data.isEmpty()) {
            String checked = data.get("Checked");
            if (!TextUtils.isEmpty(checked)) {
                boolean selected = SafeParser.parseBoolean(checked, false);
                trackParams.put("widget_type", selected ? "select_item" : "unselect_item");
            }
        }
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku", "select"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, param);
    }

    /**
     * 分期不可用提示曝光
     */
    public void trackUnavailableInstallment(View view) {
        TrackParams params = new TrackParams();
        params.put("device", "native_app");
        params.put("content", "unavailable_installment");
        // The installment notice is an exposure under spm "a2w01.cart.sku.error", told apart by
        // content "unavailable_installment".
        params.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku", "error"));
        CartTrackUtils.sendExposure("/a2w01.cart.Singleprompt", params);
    }

    /**
     * delete all
     */
    public void clickDeleteAll(String param) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "delete_all");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "all_not_available_goods", "delete_all"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, param);
    }

    /**
     * add all to wishlist
     */
    public void clickAddAllToWishlist(String param) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "add_all_to_wishlist");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "all_not_available_goods", "add_all_to_wishlist"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, param);
    }

    /**
     * 点击继续购物
     */
    public void clickContinueShopping(String params) {
        // Continue shopping has its own event path, and its spm repeats the segment:
        // "a2w01.cart.continue_shopping.continue_shopping".
        String spm = CartTrackUtils.joinSpm("a2w01.cart", "continue_shopping", "continue_shopping");
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("spm", spm);
        CartTrackUtils.sendClick("/a2w01.cart.continue_shopping", trackParams, params);
    }

    /**
     * 点击提交订单
     */
    public void clickCheckoutSubmit(String param) {
        // Shares the Proceedtocheckout path with clickSelectAll; here the spm ends in "submit".
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "proceed_to_checkout", "submit"));
        CartTrackUtils.sendClick("/a2w01.cart.Proceedtocheckout", trackParams, param);
    }

    /**
     * 商品分类标签曝光
     */
    public void trackCategoryTagExposure(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("content", "category_tag");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "sku", "category_tag"));
        CartTrackUtils.sendExposure("/a2w01.cart.Singleprompt", trackParams);
    }

    /**
     * voucher输入框曝光
     */
    public void trackVoucherInputExposure(View view) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("content", "voucher_input");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "voucher", "input"));
        CartTrackUtils.sendExposure("/a2w01.cart.Singleprompt", trackParams);
    }

    /**
     * 活动条曝光
     */
    public void exposeCampaignBar() {
        // The campaign bar exposure goes to Globalprompt. Its buy-more click below is a
        // Clickwidget event with widget_type "campaign_bar" and an spm ending in "buy_more".
        TrackParams trackParams = new TrackParams();
        trackParams.put("device", "native_app");
        trackParams.put("content", "campaign_bar");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "campaign_bar"));
        CartTrackUtils.sendExposure("/a2w01.cart.Globalprompt", trackParams);
    }

    /**
     * 活动条buy more点击
     */
    public void clickCampaignBuyMore(String params) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("widget_type", "campaign_bar");
        trackParams.put("device", "native_app");
        trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "campaign_bar", "buy_more"));
        CartTrackUtils.sendClick("/a2w01.cart.Clickwidget", trackParams, params);
    }
}
