/*
 * Decides at launch whether the splash screen should be skipped, and schedules material syncing.
 * shouldSkipSplash returns true at the first failing check, in this order: no application, the
 * remote rules, a skipad query parameter, the minimum gap since the last showing, and the stored
 * time window. Any exception also causes a skip.
 */
package app.splash.util;

import android.app.Activity;
import android.net.Uri;

import app.common.util.MaterialValidator;
import app.common.util.RegionProvider;
import app.log.Logger;
import app.platform.PlatformInfo;
import app.splash.config.OrangeSplashRules;
import app.splash.config.SplashPrefHelper;
import g.r.j.f0.splash.fetch.SplashMaterialManager;

public class SplashUtils {
    public static String tag = "SplashUtils";

    public static void scheduleSplash() {
        long delay = OrangeSplashRules.getMaterialSyncDelay();
        SplashMaterialManager.getInstance().scheduleSync(delay);
    }

    public static boolean shouldSkipSplash(Activity activity, boolean isColdBoot) {
        if (PlatformInfo.getApplication() == null) {
            return true;
        }
        try {
            String country = RegionProvider.getRegion();

            if (!OrangeSplashRules.shouldShowSplash(isColdBoot, country, isColdBoot)) {
                Logger.debug("Splash", tag, "SkipSplash.OrangeConfig, isColdBoot: " + isColdBoot + " country: " + country);
                return true;
            }
            if (activity != null && activity.getIntent() != null) {
                Uri uri = activity.getIntent().getData();
                // getBooleanQueryParameter reads skipad=0 or skipad=false as false and any other
                // present value as true, so ?skipad=1 skips.
                boolean hasSkipAd = uri != null && uri.getBooleanQueryParameter("skipad", false);
                if (hasSkipAd) {
                    Logger.debug("Splash", tag, "SkipSplash.getIntent uri has skip ad params, uri: " + uri);
                    return true;
                }
            }
            SplashPrefHelper splashPrefHelper = new SplashPrefHelper();
            // The interval is in seconds: a last showing at 100000 with an interval of 60 gives
            // 160000, and the splash is skipped until the clock reaches that value. The 1000L
            // literal keeps the sum in long arithmetic.
            long nextShowTime = splashPrefHelper.getLastShowTime()
                    + OrangeSplashRules.getShowSplashInterval() * 1000L;
            // 未到达下次展示时间
            if (nextShowTime > System.currentTimeMillis()) {
                return true;
            }
            // The window needs both a start and an end, and missing data causes a skip.
            // isInAvailableTime treats a bound of zero or less as open.
            long[] availableTime = splashPrefHelper.getAvailableTime();
            if (availableTime == null || availableTime.length < 2) {
                Logger.debug("Splash", tag, "SkipSplash with empty available time");
                return true;
            } else if (!MaterialValidator.isInAvailableTime(availableTime[0], availableTime[1])) {
                Logger.debug("Splash", tag, "SkipSplash not in available time: " + availableTime[0] + "," + availableTime[1]);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }
}
