package payment.core;

/**
 * The page a payment engine or floor reports its tracking under (the cashier or result page).
 */
public interface PageInfo2 {
    String getPageName();
}
