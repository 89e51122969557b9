package app.address.core.helper;

import android.content.Context;

import java.util.Locale;

import app.currency.CurrencyProvider;

/**
 * The user's shopping region as three tokens (region, language, currency) that the web pages read
 * from the "hng" cookie.
 */
public class AddressHelper {
    private static final AddressHelper INSTANCE = new AddressHelper();

    public static AddressHelper getInstance() {
        return INSTANCE;
    }

    public String getFirstToken(Context context) {
        return Locale.getDefault().getCountry();
    }

    public String getSecondToken(Context context) {
        return Locale.getDefault().toLanguageTag();
    }

    public String getThirdToken(Context context) {
        return CurrencyProvider.getInstance().getCurrency(context);
    }
}
