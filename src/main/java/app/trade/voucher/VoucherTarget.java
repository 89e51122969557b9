package app.trade.voucher;

/**
 * Empty type with no methods, taken as a parameter by showVouchers.
 */
public interface VoucherTarget {
}
