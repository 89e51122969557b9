/*
 * Decides whether the splash screen may show, using keys in the splash_android config namespace,
 * and reads a few timing and material settings from it. shouldShowSplash runs the checks in a
 * fixed order. A device whose utdid is on the white list passes at once; otherwise the cold or hot
 * boot switch, black list, utdid bucket, API level, brand and model checks can each veto. The
 * local flag on each check chooses between the cached map and live OrangeConfig. Most checks catch
 * their own exceptions and fall back to a fixed answer. List values are comma-separated and
 * matched entry by entry with containsAnyMatch.
 */
package app.splash.config;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ut.device.UTDevice;

import app.log.Logger;
import app.platform.PlatformInfo;
import app.common.util.ConfigValues;

public class OrangeSplashRules extends OrangeConfigCache {
    /**
     * Holds the last non-empty OfflineMaterials result and stays null until one is read.
     */
    public static String[] offlineMaterialIds = null;

    public static boolean isExcludedApiLevel(boolean local) {
        try {
            String value = OrangeConfigCache.getConfigOrLocal("splash_android", "excludeApiLevelList", "", local);
            Logger.debug("Splash", "SPLASH_ORANGE", "---excludeApiLevelList = " + value);
            // SDK_INT is turned into a string to match list entries; for example the value "28,
            // 29" on API 29 matches the trimmed entry 29.
            if (!TextUtils.isEmpty(value) && containsAnyMatch(Build.VERSION.SDK_INT + "", value.split(","))) {
                return true;
            }
        } catch (Exception e) {
            Logger.debug("Splash", "SPLASH_ORANGE", "---excludeApiLevelList  Exception= " + e);
        }

        return false;
    }

    public static boolean isInWhiteList(boolean local) {
        try {
            String value = OrangeConfigCache.getConfigOrLocal("splash_android", "whiteList", "", local);
            Logger.debug("Splash", "SPLASH_ORANGE", "---whiteList  = " + value);
            if (!TextUtils.isEmpty(value)) {
                String[] filters = value.split(",");
                // An empty utdid returned by getUtdid is still compared against the entries.
                return containsAnyMatch(getUtdid(), filters);
            }
        } catch (Exception e) {
            Logger.warn("Splash", "SPLASH_ORANGE", "---whiteList  Exception= " + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    public static boolean shouldShowSplash(boolean cold, String country, boolean local) {
        // The white list overrides every other rule, including boot switches that are off.
        if (!isInWhiteList(local)) {
            if (cold) {
                if (!isColdBootEnabled(country, local)) {
                    return false;
                }
            } else if (!isHotBootEnabled(country, local)) {
                return false;
            }

            // Each remaining check can only veto; the first one that fails returns false, and
            // later ones are not read.
            if (isInBlackList(local)) {
                return false;
            } else if (!isInBucket(local)) {
                return false;
            } else if (isExcludedApiLevel(local)) {
                return false;
            } else if (isExcludedBrand(local)) {
                return false;
            } else {
                return !isExcludedDevice(local);
            }
        } else {
            return true;
        }
    }

    /**
     * Both the global ColdBootSwitch key and the key ColdBootSwitch_ followed by the country must
     * equal 1, and a missing key counts as 1. For country SG with ColdBootSwitch 1 and
     * ColdBootSwitch_SG 0, the result is false.
     */
    public static boolean isColdBootEnabled(String country, boolean local) {
        try {
            String mainSwitch = OrangeConfigCache.getConfigOrLocal("splash_android", "ColdBootSwitch", "1", local);
            String countrySwitch = OrangeConfigCache.getConfigOrLocal("splash_android", "ColdBootSwitch_" + country, "1", local);
            Logger.debug("Splash", "SPLASH_ORANGE", "---getColdBootMainSwitch  = " + mainSwitch + " countryCode: " + country + " countrySwitch: " + countrySwitch);
            if ("1".equals(mainSwitch)) {
                return "1".equals(countrySwitch);
            }
            return false;
        } catch (Exception e) {
            Logger.warn("Splash", "SPLASH_ORANGE", "---mSwitch  Exception= " + e);
            e.printStackTrace();
            // A failed lookup enables cold boot rather than blocking it.
            return true;
        }
    }

    /**
     * Same rule as isColdBootEnabled applied to the HotBootSwitch keys, and it also returns true
     * on any exception.
     */
    public static boolean isHotBootEnabled(String country, boolean local) {
        try {
            String mainSwitch = OrangeConfigCache.getConfigOrLocal("splash_android", "HotBootSwitch", "1", local);
            String countrySwitch = OrangeConfigCache.getConfigOrLocal("splash_android", "HotBootSwitch_" + country, "1", local);
            Logger.debug("Splash", "SPLASH_ORANGE", "---getHotBootMainSwitch  = " + mainSwitch + " countrySwitch: " + countrySwitch + " countryCode: " + country);
            if ("1".equals(mainSwitch)) {
                return "1".equals(countrySwitch);
            }
            return false;
        } catch (Exception e) {
            Logger.warn("Splash", "SPLASH_ORANGE", "---getHotBootMainSwitch  Exception= " + e);
            e.printStackTrace();
            return true;
        }
    }

    // config format is "min-max"; returns a random delay within that range
    public static long getMaterialSyncDelay() {
        try {
            // Always read live, not from the local cache.
            String value = OrangeConfigCache.getConfig3("splash_android", "MaterialSyncDelayInterval", "5-10");
            Logger.debug("Splash", "SPLASH_ORANGE", "---MaterialSyncDelayInterval = " + value);
            String[] parts = value.split("-");
            long first;
            long second;
            // Only a two-part value is parsed. A single number, or a value with a minus sign
            // inside a bound such as -1-5 (three parts), falls back to 5 and 10.
            if (parts.length == 2) {
                first = Long.parseLong(parts[0]);
                second = Long.parseLong(parts[1]);
            } else {
                first = 5L;
                second = 10L;
            }

            // Bounds may come in either order: 10-5 is treated as 5-10, and equal bounds such as
            // 7-7 always give 7.
            if (second > first) {
                return randomInRange(first, second);
            }
            return randomInRange(second, first);
        } catch (Exception e) {
            Logger.error("Splash", "SPLASH_ORANGE", "---MaterialSyncDelayInterval Exception= ", e);
            // Non-numeric parts throw NumberFormatException and land here with the default range.
            return randomInRange(5L, 10L);
        }
    }

    public static String[] loadOfflineMaterialIds() {
        try {
            String value = OrangeConfigCache.getConfig3("splash_android", "OfflineMaterials", "");
            Logger.debug("Splash", "SPLASH_ORANGE", "---getOfflineMaterialIds = " + value);
            // An empty or missing value leaves the array from an earlier call in place, so the
            // result can be null or ids read before.
            if (!TextUtils.isEmpty(value)) {
                if (value.indexOf(",") >= 0) {
                    offlineMaterialIds = value.split(",");
                } else {
                    offlineMaterialIds = new String[]{value};
                }
            }
        } catch (Exception e) {
            Logger.debug("Splash", "SPLASH_ORANGE", "---getOfflineMaterialIds Exception= " + e);
            e.printStackTrace();
        }
        return offlineMaterialIds;
    }

    /**
     * Inclusive on both ends: Math.random() is below 1, so for min 5 and max 10 the factor is 6,
     * the truncated offset runs from 0 to 5, and the result runs from 5 to 10.
     */
    public static long randomInRange(long min, long max) {
        double rangeFactor = max - min + 1L;
        return min + (int) (Math.random() * rangeFactor);
    }

    public static long getShowSplashInterval() {
        try {
            // Unlike getSplashDataInterval, this always reads the cached map, so the value comes
            // from that map or, when there is no map, the default 1800.
            String value = OrangeConfigCache.getConfigOrLocal("splash_android", "showSplashInterval", String.valueOf(1800L), true);
            Logger.debug("Splash", "SPLASH_ORANGE", "---getShowSplashInterval = " + value);
            if (!TextUtils.isEmpty(value)) {
                return Long.parseLong(value);
            }
        } catch (Exception e) {
            Logger.debug("Splash", "SPLASH_ORANGE", "---getShowSplashInterval Exception= " + e);
        }

        // Reached on an empty value or an unparseable number.
        return 1800L;
    }

    public static long getSplashDataInterval() {
        try {
            // Read live through getConfig3; a bad number also falls back to 1800.
            String value = OrangeConfigCache.getConfig3("splash_android", "getSplashDataInterval", "1800");
            Logger.debug("Splash", "SPLASH_ORANGE", "---getSplashDataInterval = " + value);
            if (!TextUtils.isEmpty(value)) {
                return Long.parseLong(value);
            }
        } catch (Exception e) {
            Logger.debug("Splash", "SPLASH_ORANGE", "---getSplashDataInterval Exception= " + e);
            e.printStackTrace();
        }

        return 1800L;
    }

    public static String getUtdid() {
        try {
            return UTDevice.getUtdid(PlatformInfo.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            // An empty utdid makes isInUtdIdRange return false, so a configured bucket then
            // excludes the device.
            return "";
        }
    }

    public static void registerOrangeListener() {
        // Keeps the cached map and its stored copy for splash_android in step with OrangeConfig
        // updates.
        registerConfigListener("splash_android");
    }


    /**
     * Each filter is trimmed before comparison, so spaces after commas in config lists are
     * tolerated; an empty filters array gives false.
     */
    public static boolean containsAnyMatch(String value, String[] filters) {
        for (String filter : filters) {
            if (ConfigValues.equalsIgnoreCaseNullable(value, filter.trim())) {
                return true;
            }
        }

        return false;
    }

    // buckets the device by |utdid.hashCode()| % modulo and checks it against [begin, end]
    public static boolean isInUtdIdRange(String utdid, String modulo, String begin, String end) {
        if (TextUtils.isEmpty(utdid)) {
            return false;
        } else {
            // The hash is widened to long before negating, so Integer.MIN_VALUE becomes 2147483648
            // instead of staying negative.
            long hash = utdid.hashCode();
            if (hash < 0L) {
                hash = -hash;
            }

            long moduloValue = Long.parseLong(modulo.trim());
            long beginValue = Long.parseLong(begin.trim());
            long endValue = Long.parseLong(end.trim());
            // Example: hash 12345 with modulo 100 gives bucket 45, which is inside 0 to 49 but not
            // inside 50 to 99. A modulo of 0 throws ArithmeticException and non-numeric parts
            // throw NumberFormatException; both are left to the caller.
            long bucket = hash % moduloValue;
            Log.d("SPLASH_ORANGE", "isInUtdIdRange.utdIdHash: " + bucket + " beginRange: " + begin + " endRange: " + end);
            return bucket >= beginValue && bucket <= endValue;
        }
    }


    public static boolean isInBlackList(boolean local) {
        try {
            String value = OrangeConfigCache.getConfigOrLocal("splash_android", "blackList", "", local);
            Logger.debug("Splash", "SPLASH_ORANGE", "---blackList  = " + value);
            if (!TextUtils.isEmpty(value)) {
                String[] filters = value.split(",");
                String utdid = getUtdid();
                if (containsAnyMatch(utdid, filters)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.warn("Splash", "SPLASH_ORANGE", "---blackList  Exception= " + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    // bucketDefinition format is "modulo,begin,end"
    public static boolean isInBucket(boolean local) {
        // The device counts as in the bucket when there is no definition, or when any exception
        // occurs, such as fewer than three parts or a zero modulo.
        try {
            String value = OrangeConfigCache.getConfigOrLocal("splash_android", "bucketDefinition", "", local);
            Logger.debug("Splash", "SPLASH_ORANGE", "---bucketDefinition  = " + value);
            if (!TextUtils.isEmpty(value)) {
                String[] parts = value.split(",");
                String utdid = getUtdid();
                if (isInUtdIdRange(utdid, parts[0], parts[1], parts[2])) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            Logger.warn("Splash", "SPLASH_ORANGE", "---bucketDefinition  Exception= " + e);
            e.printStackTrace();
        }

        return true;
    }

    public static boolean isExcludedBrand(boolean local) {
        // The lookup sits outside the try, so an exception from it reaches the caller instead of
        // giving false.
        String value = OrangeConfigCache.getConfigOrLocal("splash_android", "excludeBrandList", "", local);
        try {
            Logger.debug("Splash", "SPLASH_ORANGE", "---excludeBrandList = " + value);
            if (!TextUtils.isEmpty(value) && containsAnyMatch(Build.BRAND, value.split(","))) {
                return true;
            }
        } catch (Exception e) {
            Logger.warn("Splash", "SPLASH_ORANGE", "---excludeBrandList  Exception= " + e);
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isExcludedDevice(boolean local) {
        try {
            String value = OrangeConfigCache.getConfigOrLocal("splash_android", "excludeDeviceList", "", local);
            Logger.debug("Splash", "SPLASH_ORANGE", "---excludeDeviceList = " + value);
            // Matched against Build.MODEL, while isExcludedBrand uses Build.BRAND.
            if (!TextUtils.isEmpty(value) && containsAnyMatch(Build.MODEL, value.split(","))) {
                return true;
            }
        } catch (Exception e) {
            Logger.debug("Splash", "SPLASH_ORANGE", "---excludeDeviceList  Exception= " + e);
            e.printStackTrace();
        }

        return false;
    }
}
