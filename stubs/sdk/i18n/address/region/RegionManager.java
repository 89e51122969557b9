// Stand-in for the i18n SDK's region settings (here under the name the app imports,
// sdk.i18n.address.region): region and language of the device's locale, and the header value
// that carries both.
package sdk.i18n.address.region;

import android.content.Context;

import java.util.Locale;

public final class RegionManager {
    private static final RegionManager INSTANCE = new RegionManager();

    private RegionManager() {
    }

    public static RegionManager getInstance() {
        return INSTANCE;
    }

    public String getRegionId(Context context) {
        return Locale.getDefault().getCountry();
    }

    public String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public String getHngValue(Context context) {
        return "lang=" + getLanguage(context) + "&region=" + getRegionId(context);
    }
}
