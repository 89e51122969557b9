package app.global.login.util.country;

import java.util.Locale;

/**
 * Country (ISO 3166 code, as a Locale gives it) to the app's country code: the same code in lower
 * case ("TW" -> "tw"); empty for none.
 */
public class CountryCodeMapper {
    public static String toCode(String country) {
        if (country == null) {
            return "";
        }
        return country.trim().toLowerCase(Locale.ROOT);
    }
}
