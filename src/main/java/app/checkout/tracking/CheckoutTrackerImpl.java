/*
 * Turns checkout UI events into analytics calls. Each method builds a TrackParams, usually from
 * the caller's page map, and tags it with device "native_app". It derives an spm string by joining
 * the helper's "<spmModule>.<spmPage>" prefix with a section and an action, then hands it to the
 * shared TrackingHelper as a click or an exposure under a short event name. The helper's bizName,
 * spmModule and spmPage are read at send time, so they must be set before any event fires, or the
 * text "null" ends up in the spm and page names.
 */
package app.checkout.tracking;

import android.text.TextUtils;

import com.alibaba.global.util.TrackParams;

import java.util.Map;

public class CheckoutTrackerImpl implements CheckoutTracker {

    /**
     * Helper supplied by the constructor; every event reads its spm prefix from it and sends
     * through it, so one helper configured for the page serves all methods.
     */
    public TrackingHelper trackingHelper;

    public CheckoutTrackerImpl(TrackingHelper helper) {
        this.trackingHelper = helper;
    }

    @Override
    public void exposeAllNotAvailable() {
        // Starts from a fresh TrackParams rather than a page map, since this event takes no
        // arguments.
        TrackParams params = new TrackParams();
        params.put("device", "native_app");
        // With module "m" and page "p" the spm is "m.p.all_not_available_goods", and the exposure
        // name "all_not_available" reaches the tag source as "/m.p.all_not_available" after
        // toFullPage.
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "all_not_available_goods"
        ));
        trackingHelper.sendExposure("all_not_available", params);
    }

    /*
    "device": "native_app",
    "widget_type": "change_delivery_option",
    "spm": "<spm-prefix>.change_delivery_option.change_option",
    "delivery_option": "<delivery_option_id>"
     */
    @Override
    public void clickChangeDelivery(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("widget_type", "change_delivery_option");
        // The page map may be null, in which case no delivery option is added; otherwise the value
        // comes from the DeliveryId entry, which may itself be null when the key is absent.
        if(page != null) {
            params.put("delivery_option", page.get("DeliveryId"));
        }
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "change_delivery_option",
                "change_option"
        ));
        // Clickwidget is shared by many widget events in this class; the spm and widget_type are
        // what tell them apart.
        trackingHelper.sendClick("Clickwidget", params);
    }

    // when click voucher switch/dialog item
    /*
    "device": "native_app",
    "spm": "<spm-prefix>.voucherSwitch.voucherSwitchDialogItem"
     */
    @Override
    public void clickVoucherSwitch(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "voucherSwitch",
                "voucherSwitchDialogItem"
        ));
        trackingHelper.sendClick("Clickwidget", params);
    }

    // when click clear on voucher
    /*
    "device": "native_app",
    "click_type": "remove",
    "spm": "<spm-prefix>.voucher.clear"
     */
    @Override
    public void clickVoucherClear(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("click_type", "remove");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "voucher",
                "clear"
        ));
        // Voucher clear, input, remove and apply all go out as Voucherclick and differ only by
        // click_type and the last spm part.
        trackingHelper.sendClick("Voucherclick", params);
    }

    @Override
    public void clickChangeShippingAddress(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        // Shares the change_address event name with clickAddNewAddress; address_type "shipping"
        // versus "new_address" and the spm section tell the two apart.
        params.put("address_type", "shipping");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "edit_shipping_address",
                "change"
        ));
        trackingHelper.sendClick("change_address", params);
    }

    /*
    "device": "native_app",
    "widget_type": "<NAME, with phone reported as phone_num>",
    "spm": "<spm-prefix>.text_editor.edit_<widget_type>"
     */
    @Override
    public void clickEditText(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        // Stays empty when page is null, which leaves a trailing dot: the spm becomes
        // "<prefix>.text_editor." because joinWithDots still appends the empty part.
        String spm = "";
        if(page != null) {
            String widgetType = page.get("NAME");
            // A missing or empty NAME is reported as "unknown", so the equals checks below never
            // see null.
            if (TextUtils.isEmpty(widgetType)) {
                widgetType = "unknown";
            }
            // Example: NAME "phone" gives widget_type "phone_num" and spm
            // "<prefix>.text_editor.edit_phone_num"; "email" and any other name pass through
            // unchanged.
            if (widgetType.equals("phone")) {
                widgetType = "phone_num";
            } else if (widgetType.equals("email")) {
                widgetType = "email";
            }
            params.put("widget_type", widgetType);
            spm = String.format("edit_%s", widgetType);
        }
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "text_editor",
                spm
        ));
        trackingHelper.sendClick("Clickwidget", params);
    }

    /*
    "device": "native_app",
    "address_type": "shipping",
    "spm": "<spm-prefix>.edit_shipping_address.address-lead"
     */
    @Override
    public void clickAddressLead(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("address_type", "shipping");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "edit_shipping_address",
                "address-lead"
        ));
        trackingHelper.sendClick("address-lead", params);
    }

    @Override
    public void clickAddNewAddress(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        // Reported under the same change_address event as a shipping-address change, but with
        // address_type "new_address" and the edit_address section.
        params.put("address_type", "new_address");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "edit_address",
                "add_new_address"
        ));
        trackingHelper.sendClick("change_address", params);
    }

    @Override
    public void clickCertificateSwitch(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        // Certificate and identity-editor events all share the "<prefix>.switch" section and the
        // Certificates event name; the last spm part names the dialog, item, field or action.
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "switch",
                "identityEditorSelectDialogItem"
        ));
        trackingHelper.sendClick("Certificates", params);
    }

    @Override
    public void clearCertificateField(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        // As in the text-editor events, a null page leaves this empty, and the spm ends in
        // "<prefix>.switch." with a trailing dot.
        String spm = "";
        if(page != null) {
            String widgetType = page.get("NAME");
            if(TextUtils.isEmpty(widgetType)) {
                widgetType = "unknown";
            }
            params.put("widget_type", widgetType);
            // Example: NAME "passport" gives widget_type "passport" and spm
            // "<prefix>.switch.clear_passport"; an empty NAME gives clear_unknown.
            spm = String.format("clear_%s", widgetType);
        }
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "switch",
                spm
        ));
        trackingHelper.sendClick("Certificates", params);
    }

    // click delete all on all not available
    /*
    "device": "native_app",
    "widget_type": "Delete_all",
    "spm": "<spm-prefix>.all_not_available_goods.delete_all"
     */
    @Override
    public void clickDeleteAll(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("widget_type", "Delete_all");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "all_not_available_goods",
                "delete_all"
        ));
        trackingHelper.sendClick("Clickwidget", params);
    }

    @Override
    public void clickVoucherInput(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        // The input click reuses "voucher" as both section and action, so its spm is
        // "<prefix>.voucher.voucher".
        params.put("click_type", "input");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "voucher",
                "voucher"
        ));
        trackingHelper.sendClick("Voucherclick", params);
    }

    @Override
    public void clickVoucherRemove(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        // Same click_type "remove" as clickVoucherClear; only the spm action, remove versus clear,
        // separates the two.
        params.put("click_type", "remove");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "voucher",
                "remove"
        ));
        trackingHelper.sendClick("Voucherclick", params);
    }

    @Override
    public void inputCertificateField(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        String spm = "";
        if(page != null) {
            String widgetType = page.get("NAME");
            if(TextUtils.isEmpty(widgetType)) {
                widgetType = "unknown";
            }
            params.put("widget_type", widgetType);
            // Same derivation as clearCertificateField but with an input_ prefix, e.g. NAME
            // "passport" gives "<prefix>.switch.input_passport".
            spm = String.format("input_%s", widgetType);
        }
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "switch",
                spm
        ));
        trackingHelper.sendClick("Certificates", params);
    }

    @Override
    public void clickVoucherApply(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("click_type", "apply");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "voucher",
                "apply"
        ));
        trackingHelper.sendClick("Voucherclick", params);
    }

    /*
    "device": "native_app",
    "click_type": "remove",
    "spm": "<spm-prefix>.proceed_to_pay.submit"
     */
    @Override
    public void clickProceedToPay(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("click_type", "remove");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "proceed_to_pay",
                "submit"
        ));
        // Proceedtopay is used by no other event here; with module "m" and page "p" it reaches the
        // tag source as "/m.p.Proceedtopay".
        trackingHelper.sendClick("Proceedtopay", params);
    }

    /*
    "device": "native_app",
    "widget_type": "<NAME, with phone reported as phone_num>",
    "spm": "<spm-prefix>.text_editor.input_<widget_type>"
     */
    @Override
    public void inputTextEditor(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        String spm = "";
        if(page != null) {
            String widgetType = page.get("NAME");
            if (TextUtils.isEmpty(widgetType)) {
                widgetType = "unknown";
            }
            // Mirrors clickEditText, including the phone to phone_num mapping, but with an input_
            // action: NAME "phone" yields "<prefix>.text_editor.input_phone_num", and a null page
            // yields "<prefix>.text_editor.".
            if (widgetType.equals("phone")) {
                widgetType = "phone_num";
            } else if (widgetType.equals("email")) {
                widgetType = "email";
            }
            params.put("widget_type", widgetType);
            spm = String.format("input_%s", widgetType);
        }
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "text_editor",
                spm
        ));
        trackingHelper.sendClick("Clickwidget", params);
    }

    /*
    "device": "native_app",
    "widget_type": "slide_left",
    "spm": "<spm-prefix>.sku.slide_left"
     */
    @Override
    public void slideSkuLeft(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("widget_type", "slide_left");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "sku",
                "slide_left"
        ));
        trackingHelper.sendClick("Clickwidget", params);
    }

    /*
    "device": "native_app",
    "widget_type": "slide_right",
    "spm": "<spm-prefix>.sku.slide_right"
     */
    @Override
    public void slideSkuRight(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("widget_type", "slide_right");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "sku",
                "slide_right"
        ));
        trackingHelper.sendClick("Clickwidget", params);
    }

    /*
    "device": "native_app",
    "spm": "<spm-prefix>.exposure.seller_voucher"
     */
    @Override
    public void exposePromo(Map<String, String> page) {
        TrackParams params = new TrackParams();
        params.put("device", "native_app");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "exposure",
                "seller_voucher"
        ));
        // Shares the promo exposure name with exposePlatformVoucher; the spm section and action
        // separate seller vouchers from platform vouchers.
        trackingHelper.sendExposure("promo", params);
    }

    /*
    "device": "native_app",
    "widget_type": "remove",
    "spm": "<spm-prefix>.sku.remove_item"
     */
    @Override
    public void clickRemoveSku(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("widget_type", "remove");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "sku",
                "remove_item"
        ));
        trackingHelper.sendClick("Clickwidget", params);
    }

    @Override
    public void clickIdentityEditorSwitch(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        // Reports opening the identity-editor dialog itself, while clickCertificateSwitch reports
        // an item inside it through the identityEditorSelectDialogItem action.
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "switch",
                "identityEditorSelectDialog"
        ));
        trackingHelper.sendClick("Certificates", params);
    }

    @Override
    public void switchCertificateField(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        String spm = "";
        if(page != null) {
            String widgetType = page.get("NAME");
            if(TextUtils.isEmpty(widgetType)) {
                widgetType = "unknown";
            }
            params.put("widget_type", widgetType);
            // Only the spm shortens "identify" to "id"; widget_type keeps the full name. So NAME
            // "identify" sends widget_type "identify" with spm "<prefix>.switch.id". Unlike the
            // other certificate events, no action prefix is added.
            spm = String.format("%s",
                    widgetType.equals("identify") ? "id" : widgetType
            );
        }
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "switch",
                spm
        ));
        trackingHelper.sendClick("Certificates", params);
    }

    @Override
    public void editCertificateField(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        String spm = "";
        if(page != null) {
            String widgetType = page.get("NAME");
            if(TextUtils.isEmpty(widgetType)) {
                widgetType = "unknown";
            }
            params.put("widget_type", widgetType);
            // Edit variant of the certificate field events, e.g. NAME "passport" gives spm
            // "<prefix>.switch.edit_passport" and an empty NAME gives edit_unknown.
            spm = String.format("edit_%s", widgetType);
        }
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "switch",
                spm
        ));
        trackingHelper.sendClick("Certificates", params);
    }

    @Override
    public void clickVoucherSwitchDialog(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        // Reports the voucher switch dialog itself, while clickVoucherSwitch reports an item
        // inside it with the voucherSwitchDialogItem action; both go out as Clickwidget.
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "voucherSwitch",
                "voucherSwitchDialog"
        ));
        trackingHelper.sendClick("Clickwidget", params);
    }

    /*
    "device": "native_app",
    "spm": "<spm-prefix>.expoure.platform_voucher"
     */
    @Override
    public void exposePlatformVoucher(Map<String, String> page) {
        // Unlike exposePromo, this exposure's params are built from the page map.
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "expoure",
                "platform_voucher"
        ));
        trackingHelper.sendExposure("promo", params);
    }

    @Override
    public void clickPromo(Map<String, String> page) {
        TrackParams params = new TrackParams(page);
        params.put("device", "native_app");
        // Click counterpart of exposePromo: the same seller_voucher action, but under the promo
        // section and the promoclick event name.
        params.put("spm", trackingHelper.joinWithDots(
                trackingHelper.getSpmPrefix(),
                "promo",
                "seller_voucher"
        ));
        trackingHelper.sendClick("promoclick", params);
    }
}
