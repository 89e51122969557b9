/*
 * Collects device identifiers and caches each one in a static volatile field after its first
 * successful lookup. Values come from the caller (utdid, tid), from pluggable providers, from
 * SharedPreferences, or from Android system services and network interfaces, and every getter
 * returns "" rather than null. Fields are not locked, so two threads may both run a lookup and the
 * last write wins. Failures are swallowed and give empty results.
 */
package app.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.sdk.config.util.MacHasher;
import app.sdk.config.util.TextCodec;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceInfo2 {
    /**
     * Consulted by both utdid getters only while no utdid is held; an exception it throws is
     * swallowed.
     */
    public static FallbackIdProvider altIdProvider;
    /**
     * Asked for a tid only when the stored preference value is empty.
     */
    public static TidProvider tidProvider;
    /**
     * Defaults to true. Setting it false stops new tid, IMEI and subscriber-id lookups but leaves
     * values already cached in place.
     */
    public static volatile boolean enabled = true;
    public static volatile String utdid;
    public static volatile String imei;
    public static volatile String subscriberId;
    public static volatile String macAddress;
    public static volatile String tid;

    public static String getUtdid() {
        // An empty result from the provider leaves utdid empty, so the provider is asked again on
        // the next call.
        if (TextUtils.isEmpty(utdid)) {
            try {
                if (altIdProvider != null) {
                    utdid = altIdProvider.provideId();
                }
            } catch (Exception e) {
            }
        }
        return utdid == null ? "" : utdid;
    }

    public static String getUtdidWithContext(Context context) {
        if (TextUtils.isEmpty(utdid)) {
            try {
                if (altIdProvider != null) {
                    utdid = altIdProvider.provideId();
                }
            } catch (Exception e) {
            }
        }
        return utdid == null ? "" : utdid;
    }

    public static void setUtdid(String utdid) {
        // Empty or null values are ignored, so a held utdid can be replaced but not cleared.
        if (!TextUtils.isEmpty(utdid)) {
            DeviceInfo2.utdid = utdid;
        }
    }

    public static void setUtdidWithContext(Context context, String utdid) {
        if (!TextUtils.isEmpty(utdid)) {
            DeviceInfo2.utdid = utdid;
        }
    }

    public static String getTid(Context context) {
        // A stored value is used as decoded. With none stored, the provider's value is persisted
        // in encoded form and cached, or "" is cached if it returned nothing, which ends further
        // lookups. When disabled, or when nothing is stored and no provider is set, tid can stay
        // null and the lookup repeats on the next call.
        if (tid == null) {
            try {
                if (enabled) {
                    SharedPreferences sp = context.getSharedPreferences("sp_common", Context.MODE_PRIVATE);
                    String storedTid = TextCodec.decode(sp.getString("tid", null));
                    if (TextUtils.isEmpty(storedTid) && tidProvider != null) {
                        String newTid = tidProvider.provideTid(context);
                        if (!TextUtils.isEmpty(newTid)) {
                            sp.edit().putString("tid", TextCodec.encode(newTid)).apply();
                            tid = newTid;
                        } else {
                            tid = "";
                        }
                    } else {
                        tid = storedTid;
                    }
                }
            } catch (Exception e) {
            }
        }
        return tid == null ? "" : tid;
    }

    public static void saveTid(Context context, String tidData) {
        // This ignores the enabled flag. The cache is updated before the write, so it keeps the
        // new value even if the preference write throws. apply() commits to disk asynchronously.
        if (!TextUtils.isEmpty(tidData) && !tidData.equals(tid)) {
            tid = tidData;
            try {
                context.getSharedPreferences("sp_common", Context.MODE_PRIVATE).edit().putString("tid", TextCodec.encode(tidData)).apply();
            } catch (Exception e) {
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        DeviceInfo2.enabled = enabled;
    }

    public static String getImei(Context context) {
        // Disabled calls cache nothing, so enabling later still allows a read. A failed read,
        // including a missing permission, is caught as Throwable and cached as "", so the service
        // is not queried again.
        if (imei == null && enabled) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    imei = telephonyManager.getImei();
                } else {
                    imei = telephonyManager.getDeviceId();
                }
            } catch (Throwable t) {
            }

            if (imei == null) {
                imei = "";
            }
        }
        return imei == null ? "" : imei;
    }

    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer;
    }

    public static String getSubscriberId2(Context context) {
        if (subscriberId == null) {
            try {
                if (enabled) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    subscriberId = telephonyManager.getSubscriberId();
                }
            } catch (Exception e) {
            }

            // This fallback runs even while disabled, so a disabled call caches "" and a later
            // setEnabled(true) no longer triggers a read.
            if (subscriberId == null) {
                subscriberId = "";
            }
        }
        return subscriberId == null ? "" : subscriberId;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    // Hardware address of the first "wlan0" interface, as colon-separated hex
    public static String getWlanMac() {
        StringBuilder mac = new StringBuilder();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            List<NetworkInterface> interfaceList = Collections.list(interfaces);
            // Only the first interface named wlan0, in any letter case, decides the result.
            for (NetworkInterface netWork : interfaceList) {
                if (!netWork.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macArray = null;
                if (Build.VERSION.SDK_INT >= 9) {
                    macArray = netWork.getHardwareAddress();
                }
                if (macArray == null) {
                    return "";
                }
                for (byte b : macArray) {
                    // Formatter adds 256 to negative bytes, so each byte prints as two uppercase
                    // hex digits. Six bytes give 17 characters once the trailing colon is dropped,
                    // e.g. "0A:1B:2C:3D:4E:5F".
                    mac.append(String.format("%02X:", b));
                }

                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        String mac = "";
        // Only a non-empty address is cached, so a failed lookup is retried on every call.
        if (TextUtils.isEmpty(macAddress)) {
            // do/while(false) lets each failed step break to the "" fallback below; an exception
            // also ends there.
            do {
                try {
                    WifiManager wifi = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                    if (wifi == null) {
                        break;
                    }
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info == null) {
                        break;
                    }
                    mac = info.getMacAddress();
                    // From API 23 the framework reports a fixed placeholder; read the interface instead
                    if (Build.VERSION.SDK_INT >= 23 && mac != null && mac.equals("02:00:00:00:00:00")) {
                        mac = getWlanMac();
                    }
                    if (mac == null || mac.length() <= 0) {
                        break;
                    }
                    // E.g. "0A:1B:2C:3D:4E:5F" becomes "0A1B2C3D4E5F"; this form is both cached
                    // and returned.
                    mac = mac.replace(":", "");
                    if (mac != null && mac.length() > 0) {
                        macAddress = mac;
                    }
                    return mac;
                } catch (Exception ex) {
                }
            } while (false);

            mac = "";
        } else {
            mac = macAddress;
        }

        return mac;
    }

    public static long getMacHash(Context context) {
        // Hashes the colon-free address, or "" when none could be read.
        return MacHasher.hash(getMacAddress(context));
    }

    public interface FallbackIdProvider {

        String provideId();
    }

    /**
     * Called with the caller's context; a non-empty result is persisted encoded.
     */
    public interface TidProvider {

        String provideTid(Context context);
    }
}
