/*
 * Decides whether a splash material may be shown by checking record state, launch type, region and
 * language, the gap since its last showing, and its start and expiry times. isShowable runs the
 * state and region checks in isAvailable first, and only after they pass does it run the two
 * clock-based checks against System.currentTimeMillis. Time bounds of zero or less mean no limit.
 */
package app.common.util;

import com.taobao.global.splash.splash.db.MaterialVO;

public class MaterialValidator {

    /**
     * showInterval is in seconds and lastShowTime in milliseconds: with lastShowTime 10000 and
     * showInterval 5, the material is allowed again once the clock reaches 15000. The record must
     * not be null.
     */
    public static boolean isWithinShowInterval(MaterialVO materialVO) {
        long interval = materialVO.showInterval;
        if (interval <= 0) {
            return true;
        }
        long lastShow = materialVO.lastShowTime;
        return lastShow <= 0 || ((lastShow + interval * 1000) <= System.currentTimeMillis());
    }

    public static boolean isAvailable(MaterialVO materialVO,
                                      Boolean coldStart,
                                      String country,
                                      String language) {
        if (materialVO == null) {
            return false;
        }
        if (!materialVO.isSynced) {
            return false;
        }
        if (1 != materialVO.getMaterialType()
                && 2 != materialVO.getMaterialType()) {
            return false;
        }
        // A null coldStart skips the launch-type check; otherwise the material must allow the
        // given cold or warm launch.
        if (coldStart != null) {
            if ((coldStart && !materialVO.isColdStartShow)
                    || (!coldStart && !materialVO.isHotStartShow)) {
                return false;
            }
        }
        // Region and language must match exactly: two nulls match, and a single null fails.
        if (!ConfigValues.equalsNullable(materialVO.regionId, country)) {
            return false;
        }
        if (!ConfigValues.equalsNullable(materialVO.language, language)) {
            return false;
        }

        return true;
    }

    /**
     * Same type, region and language rules as isAvailable, without the sync and launch-type
     * checks.
     */
    public static boolean isRegionMatch(MaterialVO materialVO, String country, String language) {
        if (materialVO == null) {
            return false;
        }
        if (1 != materialVO.getMaterialType()
                && 2 != materialVO.getMaterialType()) {
            return false;
        }

        if (!ConfigValues.equalsNullable(materialVO.regionId, country)) {
            return false;
        }
        if (!ConfigValues.equalsNullable(materialVO.language, language)) {
            return false;
        }

        return true;
    }

    public static boolean isShowable(MaterialVO materialVO,
                                     Boolean coldStart,
                                     String country,
                                     String language) {
        boolean b = isAvailable(materialVO, coldStart, country, language);
        if (b) {
            if (!isWithinShowInterval(materialVO)) {
                return false;
            }
            if (!isWithinValidPeriod(materialVO)) {
                return false;
            }
        }
        return b;
    }

    public static boolean isWithinValidPeriod(MaterialVO materialVO) {
        long now = System.currentTimeMillis();
        // Both boundaries are inclusive, so a clock equal to startTime or expireTime still passes.
        if (materialVO.startTime > 0 && now < materialVO.startTime) {
            return false;
        }

        if (materialVO.expireTime > 0 && now > materialVO.expireTime) {
            return false;
        }

        return true;
    }

    public static boolean isInAvailableTime(long start, long end) {
        long now = System.currentTimeMillis();
        if (start > 0 && now < start) {
            return false;
        }
        if (end > 0 && now > end) {
            return false;
        }
        return true;
    }
}
