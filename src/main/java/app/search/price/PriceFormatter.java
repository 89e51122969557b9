package app.search.price;

import android.text.TextUtils;

/**
 * The price text of a search cell: the price as the server formatted it. The cells show the
 * currency in a view of its own before it.
 */
public class PriceFormatter {

    /** "" for no price. */
    public static String format(String price, String currency) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        return price;
    }
}
