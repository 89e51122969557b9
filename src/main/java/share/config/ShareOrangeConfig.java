/*
 * Decides from remote Orange settings in the "sharesdk-android" group whether sharing should be
 * offered on this device. shouldShare runs the checks in a fixed order: the master switch first,
 * then the utdid whitelist, which returns true at once and skips every later check. After that
 * come the utdid blacklist, the hash bucket rollout, and the excluded API level, brand and model
 * lists. Each check reads its own key from OrangeConfig on every call and splits comma-separated
 * values. List entries are trimmed and compared through StringUtils2.isEqualIgnoreCase, and most
 * checks catch their own exceptions and fall back to a fixed result.
 */
package share.config;

import android.os.Build;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.ut.device.UTDevice;

import app.share.util.StringUtils2;
import app.platform.PlatformInfo;
import app.log.Logger;

import java.util.Map;

/**
 * 处理分享所有的Orange配置
 * <p>
 * 配置生效顺序为: switch =1-->whiteList（AND）--> blackList-->bucketDefinition-->excludeApiLevelList
 * -->excludeBrandList-->excludeDeviceList
 * <p>
 * （AND）表示：白名单优先级高，当在白名单是，跳过其余配置
 */
public class ShareOrangeConfig {

    private static final String TAG = "ShareOrangeConfig";

    /**
     * Orange配置group name
     */
    private static final String SHARE_SDK_CONFIG = "sharesdk-android";

    /**
     * Assigned only inside the synchronized block, and volatile so a thread passing the
     * unsynchronized first null check never sees a partially built instance.
     */
    public static volatile ShareOrangeConfig instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public static ShareOrangeConfig getInstance() {
        if (instance == null) {
            synchronized (ShareOrangeConfig.class) {
                if (instance == null) {
                    instance = new ShareOrangeConfig();
                }
            }
        }
        return instance;
    }

    /**
	 * 判断分享sdk是否开启
	 */
	public final boolean isShareSdkEnabled() {
		try {
			// The default "1" makes the SDK count as enabled when the key is absent; any other
			// value, or an exception while reading, yields false.
			String switchConfg = OrangeConfig.getInstance().getConfig(SHARE_SDK_CONFIG, "switch", "1");
			Logger.infoFormat("Share", TAG, "SHARE_SDK_CONFIG---switch=%s ", switchConfg);
			if ("1".equals(switchConfg)) {
				return true;
			}
		} catch (Exception e) {
			Logger.warn("Share", TAG, "SHARE_SDK_CONFIG---switch  Exception= ", e);
			e.printStackTrace();
		}
		return false;
	}

	public String[] getPlatformOrderConfig() {
		try {
			// Returns the raw comma-separated entries untrimmed, or null when the key is absent,
			// empty or reading it fails.
			String orangeConfig = OrangeConfig.getInstance().getConfig(SHARE_SDK_CONFIG, "platformOrderList", "");
			Logger.infoFormat("Share", TAG, "SHARE_SDK_CONFIG---getPlatformOrderConfig = %s", orangeConfig);
			if (!TextUtils.isEmpty(orangeConfig)) {
				return orangeConfig.split(",");
			}
		} catch (Exception e) {
			Logger.error("Share", TAG, "SHARE_SDK_CONFIG---getPlatformOrderConfig  Exception= ", e);
			e.printStackTrace();
		}
		return null;
	}

	public boolean isShortLinkEnabled() {
		try {
			// Same rule as the master switch: a missing key defaults to "1" and enables short
			// links, while any other value or a failure disables them.
			String switchConfg = OrangeConfig.getInstance().getConfig(SHARE_SDK_CONFIG, "shortLink", "1");
			Logger.infoFormat("Share", TAG, "SHARE_SDK_CONFIG---shortLink= %s", switchConfg);
			if ("1".equals(switchConfg)) {
				return true;
			}
		} catch (Exception e) {
			Logger.warn("Share", TAG, "SHARE_SDK_CONFIG---shortLink ", e);
			e.printStackTrace();
		}
		return false;
	}

    /**
     * 获取utdid
     */
    public final String getUtdid() {
        // Fetched again on each call; the whitelist, blacklist and bucket checks each call this
        // separately.
        String utdid = UTDevice.getUtdid(PlatformInfo.getContext());
        Logger.infoFormat("Share", TAG, " getCurrentUtdId:%s", utdid);
        return utdid;
    }

    /**
     * 判断list中是否包含item
     */
    public final boolean containsItem(String item, String[] list) {
        // Only list entries are trimmed, not item, so a config of "a, b" still matches "b". A null
        // list throws here; String.split never returns null, so the callers in this class always
        // pass an array.
        for (String tmpItem : list) {
            if (StringUtils2.isEqualIgnoreCase(item, tmpItem.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前utdid是否在放量区间
     */
    public final boolean isInUtdIdRange(String utdid, String bucket, String startBucket, String endBucket) {
        if (TextUtils.isEmpty(utdid)) {
            return false;
        }
        // Widening the int hash to long before negating keeps the result non-negative even for
        // Integer.MIN_VALUE, whose int negation would stay negative.
        long utdidHashCode = utdid.hashCode();
        long utdIdHash = utdidHashCode >= 0 ? utdidHashCode : -utdidHashCode;
        // A string that fails to parse throws NumberFormatException, and a bucket count of zero
        // throws ArithmeticException at the modulo; isInBucket catches both.
        long bucketCount = Long.parseLong(bucket.trim());
        long startBucketCode = Long.parseLong(startBucket.trim());
        long endBucketCode = Long.parseLong(endBucket.trim());
        // Example: a hash of -1234 becomes 1234, and with bucket "100" the position is 1234 % 100
        // = 34. Start "0" and end "49" then include it, because both bounds are inclusive.
        long utdIdHashCode = utdIdHash % bucketCount;
        Logger.infoFormat("Share", TAG, "isInUtdIdRange.utdIdHash: %d, begingRage: %d, endRage: %d", utdIdHashCode, startBucketCode, endBucketCode);
        if (utdIdHashCode >= startBucketCode && utdIdHashCode <= endBucketCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否在黑名单中
     */
    public boolean isInBlackList() {
        try {
            // A listed utdid blocks sharing, but shouldShare only reaches this check after the
            // whitelist check has failed.
            String blacklistConfig = OrangeConfig.getInstance().getConfig(SHARE_SDK_CONFIG, "blackList", "");
            Logger.infoFormat("Share", TAG, "SHARE_SDK_CONFIG---blackList  = %s", blacklistConfig);
            if (!TextUtils.isEmpty(blacklistConfig)) {
                String[] blackList = blacklistConfig.split(",");
                String utdid = getUtdid();
                if (containsItem(utdid, blackList)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.warn("Share", TAG, "SHARE_SDK_CONFIG---blackList  Exception= ", e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取utdid分段放量配置
     */
    public boolean isInBucket() {
        try {
            String bucketConfig = OrangeConfig.getInstance().getConfig(SHARE_SDK_CONFIG, "bucketDefinition", "");
            Logger.infoFormat("Share", TAG, "SHARE_SDK_CONFIG---bucketDefinition=%s", bucketConfig);
            if (!TextUtils.isEmpty(bucketConfig)) {
                // Expects bucketCount,start,end such as "100,0,49". Extra entries are ignored, and
                // fewer than three throw ArrayIndexOutOfBoundsException, which the catch below
                // absorbs.
                String[] bucket = bucketConfig.split(",");
                String utdid = getUtdid();
                boolean shareSwitch = isInUtdIdRange(utdid, bucket[0], bucket[1], bucket[2]);
                if (!shareSwitch) {
                    //utdid不在分段放量的范围内
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.error("Share", TAG, "SHARE_SDK_CONFIG---bucketDefinition  Exception= ", e);
            e.printStackTrace();
        }
        // Reached when the key is empty or when any parsing or range error was caught, so in both
        // cases the device counts as inside the rollout. Only a completed check that misses the
        // range returns false.
        return true;
    }

    /**
     * 判断当前手机品牌是否在屏蔽手机列表中
     */
    public boolean isExcludedBrand() {
        // This read sits outside the try, so an exception from OrangeConfig reaches the caller
        // instead of yielding false.
        String excludeBrandsConfig = OrangeConfig.getInstance().getConfig(SHARE_SDK_CONFIG, "excludeBrandList", "");
        try {
            Logger.infoFormat("Share", TAG, "SHARE_SDK_CONFIG---excludeBrandList = %s", excludeBrandsConfig);
            if (!TextUtils.isEmpty(excludeBrandsConfig)) {
                String[] excludeBrands = excludeBrandsConfig.split(",");
                //获取设备品牌
                String currentBrand = Build.BRAND;
                return containsItem(currentBrand, excludeBrands);
            }
        } catch (Exception e) {
            Logger.warn("Share", TAG, "SHARE_SDK_CONFIG---excludeBrandList  Exception= ", e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前手机型号是否在屏蔽手机型号列表中
     */
    public boolean isExcludedDevice() {
        try {
            String excludeDevicesConfig = OrangeConfig.getInstance().getConfig(SHARE_SDK_CONFIG, "excludeDeviceList", "");
            Logger.infoFormat("Share", TAG, "SHARE_SDK_CONFIG---excludeDeviceList = %s", excludeDevicesConfig);
            if (!TextUtils.isEmpty(excludeDevicesConfig)) {
                String[] excludeDevices = excludeDevicesConfig.split(",");
                //获取设备型号
                String currentDevice = Build.MODEL;
                return containsItem(currentDevice, excludeDevices);
            }
        } catch (Exception e) {
            Logger.warn("Share", TAG, "SHARE_SDK_CONFIG---excludeDeviceList  Exception= ", e);
            e.printStackTrace();
        }
        return false;
    }

	/**
     * 屏蔽掉的系统Api版本
     */
    public final boolean isExcludedApiLevel() {
		try {
			String excludeApiLevels = OrangeConfig.getInstance().getConfig(SHARE_SDK_CONFIG, "excludeApiLevelList", "");
			Logger.infoFormat("Share", TAG, "SHARE_SDK_CONFIG---excludeApiLevelList = %s", excludeApiLevels);
			if (!TextUtils.isEmpty(excludeApiLevels)) {
				String[] excludeApiLevelList = excludeApiLevels.split(",");
				//获取当前系统版本号
				String currentAPILevel = Build.VERSION.SDK_INT + "";
				return containsItem(currentAPILevel, excludeApiLevelList);
			}
		} catch (Exception e) {
			Logger.warn("Share", TAG, "SHARE_SDK_CONFIG---excludeApiLevelList  Exception= ", e);
		}
		return false;
	}

    /**
     * 是否在白名单中
     */
    public boolean isInWhiteList() {
        try {
            String whitelistConfig = OrangeConfig.getInstance().getConfig(SHARE_SDK_CONFIG, "whiteList", "");
            Logger.infoFormat("Share", TAG, "SHARE_SDK_CONFIG---whiteList  = %s", whitelistConfig);
            if (!TextUtils.isEmpty(whitelistConfig)) {
                String[] whiteList = whitelistConfig.split(",");
                String utdid = getUtdid();
                if (containsItem(utdid, whiteList)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.warn("Share", TAG, "SHARE_SDK_CONFIG---whiteList  Exception= ", e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 分享全局开关
     *
     * @return true表示能开启分享功能, false表示不能开启分享功能
     */
    public boolean shouldShare() {
        //打印Oragne配置
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs(SHARE_SDK_CONFIG);
        // Logs every key in the group before any check runs; a null map is skipped.
        if (configs != null) {
            for (String key : configs.keySet()) {
                Logger.infoFormat("Share", TAG, "get OrangeConfig: %s=%s", key, configs.get(key));
            }
        }
        //是否开启分享SDK
        if (!isShareSdkEnabled()) {
            return false;
        }
        //白名单中，开启分享功能
        if (isInWhiteList()) {
            return true;
        }
        //黑名单中，不能开启分享功能
        if (isInBlackList()) {
            return false;
        }
        //分段放量，不能使用分享功能
        if (!isInBucket()) {
            return false;
        }
        //排除掉的Api等级
        if (isExcludedApiLevel()) {
            return false;
        }
        //排除掉的手机品牌
        if (isExcludedBrand()) {
            return false;
        }
        //排除掉的手机型号
        if (isExcludedDevice()) {
            return false;
        }
        // Reached only when the switch is on, the device is not whitelisted, and none of the later
        // checks excluded it.
        return true;
    }

}
