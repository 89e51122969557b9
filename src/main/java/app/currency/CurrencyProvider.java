package app.currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Currency;
import java.util.Locale;

/**
 * The currency prices are shown in: the one the user chose, else the currency of the device's
 * region, else TWD.
 */
public class CurrencyProvider {
    public static final String PREFS = "app_currency";
    public static final String KEY = "currency";

    private static final CurrencyProvider INSTANCE = new CurrencyProvider();

    public static CurrencyProvider getInstance() {
        return INSTANCE;
    }

    public String getCurrency(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String chosen = sp.getString(KEY, null);
        if (!TextUtils.isEmpty(chosen)) {
            return chosen;
        }
        try {
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "TWD";
        }
    }
}
