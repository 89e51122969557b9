/*
 * Receives a voucher's type, id and spread id when its button is pressed.
 */
package app.trade.voucher;

public interface VoucherActionListener {
    void onVoucherAction(int type, String voucherId, String spreadId);
}
