/*
 * Picks which stored splash material to show next, rotating through the list so that the material
 * after the last shown one is tried first. loadAvailableMaterial reads the list from MaterialDb,
 * and getAvailableMaterial adds the last shown id and the current country and language.
 * selectMaterial scans with MaterialValidator, wraps to the start when needed, then rejects a pick
 * listed as offline. The class also saves materials on the IO pool and reports the time window
 * that region-matching materials cover.
 */
package g.r.j.f0.splash.fetch;

import android.text.TextUtils;

import com.taobao.global.splash.splash.db.MaterialVO;

import app.splash.config.OrangeSplashRules;
import app.splash.config.SplashPrefHelper;
import g.r.j.f0.splash.db.MaterialDb;
import app.common.util.CollectionUtils;
import app.common.util.ConfigValues;
import app.locale.LocaleUtils;
import app.common.util.MaterialValidator;
import app.log.Logger;
import app.threads.Threads;

import java.util.List;

/**
 * 开屏素材fetcher
 */
public class LocalMaterialFetcher {

    /**
     * 异步保存或者更新素材
     *
     * @param material 素材对象
     */
    public void saveMaterialAsync(final MaterialVO material) {
        // Null is ignored; the write runs on the IO pool through MaterialDb's synchronized update,
        // so concurrent saves do not interleave.
        if(material == null){
            return;
        }
        Threads.ioPool().execute(
            () -> {
                try {
                    MaterialDb.getInstance().saveOrUpdateMaterial(material);
                } catch (Exception e) {
                    Logger.error("Splash", "SPLASH_LOCAL_FETCHER", "Failed to saveOrUpdate", e);
                }
            }
        );
    }

    /**
     * 是否离线素材
     * @param material 素材信息
     * @return 是否
     */
    public final boolean isOfflineMaterial(MaterialVO material){
        String [] offlineMaterialIds = OrangeSplashRules.loadOfflineMaterialIds();
        // No configured offline ids, or no material, means not offline; null entries in the array
        // are skipped.
        if(material == null || ConfigValues.isEmptyArray(offlineMaterialIds)){
            return false;
        }
        for(String id: offlineMaterialIds){
            if(id != null && id.equals(material.materialId)){
                return true;
            }
        }
        return false;
    }


    /**
     * 找到下一个开屏素材下标,如果当前ID为空或者为最后一个，则返回0，否则返回下标+1
     *
     * @param materials         素材列表
     * @param lastShowMaterialId 最后显示的素材ID
     * @return 开屏素材下标
     */
    public final int findNextIndex(List<MaterialVO> materials, String lastShowMaterialId) {
        // Returns the index after the first match, wrapping to 0 past the end. For ids [a, b, c],
        // last b gives 2 and last c gives 0, while an id not in the list or a null id gives 0.
        for (int i = 0; i < materials.size(); i++) {
            MaterialVO material = materials.get(i);
            if (lastShowMaterialId != null && ConfigValues.equalsNullable(lastShowMaterialId, material.materialId)) {
                return i < materials.size() - 1 ? i + 1 : 0;
            }
        }
        return 0;
    }

    /**
     * 查询可展示的开屏素材。
     * - 如果只有一个素材，判断此素材是否可用
     * - 如果没有找到可用素材，则从头遍历找到第一个可用素材
     *
     * @param materials 素材列表
     * @param isColdBoot 是否冷启动
     */
    public MaterialVO getAvailableMaterial(
        List<MaterialVO> materials, boolean isColdBoot){
        // SplashPrefHelper supplies the id of the last shown material, which sets where the
        // rotation resumes.
        SplashPrefHelper helper = new SplashPrefHelper();
        String lastMaterialId = helper.getLastShowSplashId();
        String currentCountryCode = LocaleUtils.getCountryCode();
        String language = LocaleUtils.getLanguage();
        Logger.debug("Splash", "SPLASH_LOCAL_FETCHER", "asyncGetAvailableMaterial." +
                "isColdBoot: " + isColdBoot +
                " lastMaterialId: " + lastMaterialId +
                " countryCode： " + currentCountryCode +
                " language： " + language);
        // Any exception during selection yields null, so callers treat it as no material.
        try {
            return selectMaterial(materials, isColdBoot, currentCountryCode, language, lastMaterialId);
        } catch (Exception e) {
            Logger.error("Splash", "SPLASH_LOCAL_FETCHER", "Failed to getAvailableMaterial", e);
            return null;
        }
    }

    public final MaterialVO findAvailable(List<MaterialVO> materials,
                                     boolean isColdBoot,
                                     String currentCountryCode,
                                     String language,
                                     int start) {
        // A start past the last index returns null at once; for a three-item list, start 3 finds
        // nothing.
        if (start > materials.size() - 1) {
            return null;
        }
        for (int i = start; i < materials.size(); i++) {
            MaterialVO material = materials.get(i);
            if (MaterialValidator.isAvailable(material, isColdBoot, currentCountryCode, language)) {
                return material;
            }
        }
        return null;
    }

    public final MaterialVO selectMaterial(List<MaterialVO> materials, boolean isColdBoot,
        String currentCountryCode,
        String language, String lastMaterialId) {
        // The start time is kept only to log how long the selection took.
        long cast = System.currentTimeMillis();
        if(CollectionUtils.isEmpty(materials)){
            return null;
        }
        MaterialVO result;
        int start = 0;// 默认从头开始
        if (!TextUtils.isEmpty(lastMaterialId)) {
            start = findNextIndex(materials, lastMaterialId);
        }

        MaterialVO firstAvailable;
        // With one material the rotation is moot: it is used only if the validator accepts it.
        if (materials.size() == 1) {
            MaterialVO rawObject = materials.get(0);
            firstAvailable = MaterialValidator.isAvailable(rawObject, isColdBoot, currentCountryCode, language) ? rawObject : null;
        } else {
            // 1. 在start 之后的数据查询可用素材
            firstAvailable = findAvailable(materials, isColdBoot, currentCountryCode, language, start);
            // 2. 查询素材列表开始的所有素材
            if (firstAvailable == null) {
                // Wrapping scan from index 0. For [a, b, c] with last shown a, b is tried and then
                // c; if neither is valid, the scan from the start returns a when a is valid, so
                // the last shown material can be picked again.
                firstAvailable = findFirstAvailable(materials, isColdBoot, currentCountryCode, language);
            }
        }

        // The offline check runs on the chosen material only: an offline pick makes the result
        // null instead of moving on to another material.
        if (isOfflineMaterial(firstAvailable)) {
            Logger.debug("Splash", "startUp", "LocalMaterialFetcher.getAvailableMaterial match the offlineMaterialIds ");
            result = null;
        } else {
            result = firstAvailable;
        }

        Logger.debug("Splash", "startUp", "LocalMaterialFetcher.getAvailableMaterial: " + result + " cast: " + (System.currentTimeMillis() - cast));
        return result;
    }

    public MaterialVO loadAvailableMaterial(boolean isColdBoot) {
        try {
            List<MaterialVO> materials = MaterialDb.getInstance().getMaterialList();
            // An empty or missing stored list skips the preference and locale reads.
            if (CollectionUtils.isEmpty(materials)) {
                return null;
            } else {
                return getAvailableMaterial(materials, isColdBoot);
            }
        } catch (Exception e) {
            Logger.error("Splash", "SPLASH_LOCAL_FETCHER", "Failed to getAvailableMaterial", e);
            return null;
        }
    }

    public final MaterialVO findFirstAvailable(List<MaterialVO> materials,
                                          boolean isColdBoot,
                                          String currentCountryCode,
                                          String language) {

        return findAvailable(materials, isColdBoot, currentCountryCode, language, 0);
    }


    /**
     * 查询可展示的开屏素材的最小展示时间和最大分展示时间
     *
     * @param materials
     * @return 返回最小开始时间，最大展示时间
     */
    public long[] getAvailableTimeInterval(List<MaterialVO> materials) {
        try {
            if (CollectionUtils.isEmpty(materials)) {
                return null;
            }
            String currentCountryCode = LocaleUtils.getCountryCode();
            String language = LocaleUtils.getLanguage();
            Logger.debug("Splash", "SPLASH_LOCAL_FETCHER", "getAvailableTimeIntervalForSplash." +
                    "countryCode： " + currentCountryCode +
                    " language： " + language);
            // Zero in either slot means not yet set. For matching materials with start times 100
            // and 50 and expire times 200 and 300, the result is [50, 300]; with no matching
            // material it stays [0, 0] rather than null.
            long[] interval = new long[2];// 最小开始时间，最大分展示时间
            for (int i = 0; i< materials.size(); i++) {
                MaterialVO m = materials.get(i);
                if (MaterialValidator.isRegionMatch(m, currentCountryCode, language)) {
                    if(interval[0] == 0 || interval[0] > m.startTime){
                        interval[0] = m.startTime;// 最小开始时间 = min(startTime)
                    }
                    if(interval[1] == 0 || interval[1] < m.expireTime){
                        interval[1] = m.expireTime;// 最大分展示时间 = max(expireTime)
                    }
                }
            }
            return interval;
        } catch (Exception e) {
            // Any failure is logged and reported as null, the same as an empty list.
            e.printStackTrace();
            Logger.warn("Splash", "SPLASH_LOCAL_FETCHER", "getAvailableTimeIntervalForSplash.error： " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取可用的开屏素材
     */
    public MaterialVO fetchMaterial(boolean isColdBoot) {
        try {
            return loadAvailableMaterial(isColdBoot);
        } catch (Exception e) {
            Logger.error("Splash", "SPLASH_LOCAL_FETCHER", "Failed to getAvailableMaterial", e);
            return null;
        }
    }
}
