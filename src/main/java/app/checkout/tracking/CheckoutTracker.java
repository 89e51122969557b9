/*
 * Declares the checkout analytics events a page can fire: clicks, text inputs, slides and
 * exposures on delivery, vouchers, addresses, certificate fields, SKUs, promos and the pay button.
 * Every method except exposeAllNotAvailable takes a page map of string entries that
 * implementations can read for extra fields, such as the NAME and DeliveryId keys that
 * CheckoutTrackerImpl uses.
 */
package app.checkout.tracking;

import java.util.Map;

public interface CheckoutTracker {
    void exposeAllNotAvailable();
    void clickChangeDelivery(Map<String, String> page);
    void clickVoucherSwitch(Map<String, String> page);
    void clickVoucherClear(Map<String, String> page);
    void clickChangeShippingAddress(Map<String, String> page);
    void clickEditText(Map<String, String> page);
    void clickAddressLead(Map<String, String> page);
    void clickAddNewAddress(Map<String, String> page);
    void clickCertificateSwitch(Map<String, String> page);
    void clearCertificateField(Map<String, String> page);
    void clickDeleteAll(Map<String, String> page);
    void clickVoucherInput(Map<String, String> page);
    void clickVoucherRemove(Map<String, String> page);
    void inputCertificateField(Map<String, String> page);
    void clickVoucherApply(Map<String, String> page);
    void clickProceedToPay(Map<String, String> page);
    void inputTextEditor(Map<String, String> page);
    void slideSkuLeft(Map<String, String> page);
    void slideSkuRight(Map<String, String> page);
    void exposePromo(Map<String, String> page);
    void clickRemoveSku(Map<String, String> page);
    void clickIdentityEditorSwitch(Map<String, String> page);
    void switchCertificateField(Map<String, String> page);
    void editCertificateField(Map<String, String> page);
    void clickVoucherSwitchDialog(Map<String, String> page);
    void exposePlatformVoucher(Map<String, String> page);
    void clickPromo(Map<String, String> page);
}
