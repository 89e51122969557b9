package app.search.price;

import android.text.TextUtils;

/**
 * The price text of a search cell: the price as the server formatted it, after its currency.
 */
public class PriceFormatter {

    /** "" for no price; the price alone when there is no currency. */
    public static String format(String price, String currency) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        if (TextUtils.isEmpty(currency)) {
            return price;
        }
        return currency + price;
    }
}
