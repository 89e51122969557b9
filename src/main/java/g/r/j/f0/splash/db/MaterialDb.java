/*
 * Persists the splash material list as one JSON string under a single preferences key, mirrored to
 * an optional static CacheStore that also serves as the read fallback. Reads go through
 * queryWrapper, which tries the preferences first and the store second. Every write builds or
 * edits a MaterialListWrapper and hands it to saveWrapper. Full replacement, deletion and the
 * single and batch updates are synchronized on the shared instance, so each read-modify-write
 * finishes before the next one reads.
 */
package g.r.j.f0.splash.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.global.splash.splash.db.MaterialListWrapper;
import com.taobao.global.splash.splash.db.MaterialVO;

import cache.store2.CacheStore;
import app.log.Logger;
import app.platform.PlatformInfo;
import app.config.online.JsonUtils;

import java.util.List;

/**
 * 素材db
 */
public class MaterialDb {

    /**
     * Static and null unless assigned elsewhere; while it is null, reads use only the preferences
     * and writes skip the mirror.
     */
    public static CacheStore remoteStore = null;

    public SharedPreferences prefs;
    protected static final String SPLASH_LIST_KEY = "SPLASH_LIST_KEY";

    public static MaterialDb instance;

    /**
     * Lazily creates the one shared instance under a lock; the synchronized writers lock on that
     * instance, so their exclusion depends on every caller going through here.
     */
    public static MaterialDb getInstance() {
        synchronized ("splash_db") {
            if (instance == null) {
                instance = new MaterialDb();
            }
            return instance;
        }
    }

    /**
     * Opens the private preferences file on first use and caches it in prefs.
     */
    public final SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = PlatformInfo.getSharedPreferences(
                "splash_materialData_storage", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 获取广告素材列表
     *
     * @return 素材列表
     */
    public List<MaterialVO> getMaterialList() {
        // Returns null, not an empty list, when nothing is stored or reading failed.
        MaterialListWrapper wrapper = queryWrapper();
        if (wrapper != null) {
            return wrapper.materialVOList;
        }
        return null;
    }

    /**
     * Query the MaterialListWrapper from the storage
     *
     * @return MaterialListWrapper
     */
    public final MaterialListWrapper queryWrapper() {
        // A missing or empty JSON string, or one that parses to null, falls back to the store; an
        // exception while parsing jumps to the catch, skips the fallback and yields null.
        MaterialListWrapper wrapper = null;
        try {
            String wrapperVersion = getPrefs().getString(SPLASH_LIST_KEY, null);
            if (!TextUtils.isEmpty(wrapperVersion)) {
                wrapper = JsonUtils.parseObject(wrapperVersion, MaterialListWrapper.class);
            }
            if (wrapper == null && remoteStore != null) {
                wrapper = remoteStore.getObject(
                    SPLASH_LIST_KEY,
                    MaterialListWrapper.class);
            }
        } catch (Exception e) {
            Logger.error("Splash", "SPLASH_DB", "Failed to queryListWrapper", e);
        }
        return wrapper;
    }

    /**
     * Save Material list
     *
     * @param materials Material List
     */
    public synchronized void saveMaterialList(List<MaterialVO> materials) {
        Logger.info("Splash", "SPLASH_DB", "saveOrUpdate: %s", materials);
        // Replaces the whole stored list with the given one; nothing already stored is merged in.
        MaterialListWrapper materialWrapper = new MaterialListWrapper();
        materialWrapper.materialVOList = materials;
        saveWrapper(materialWrapper);
    }

    /**
     * Save the MaterialListWrapper
     *
     * @param listWrapper
     */
    public final void saveWrapper(final MaterialListWrapper listWrapper) {
        try {
            // apply() changes the preferences at once, so the next read-modify-write sees this
            // list (a write queued on a thread was read over: a dropped material came back), and
            // writes the file in the background in submission order.
            getPrefs().edit().putString(SPLASH_LIST_KEY, JsonUtils.toJSONString(listWrapper)).apply();

            // The mirror is written after the preferences, so an exception here is logged while
            // the preferences copy stays updated.
            if (remoteStore != null) {
                remoteStore.putObject(SPLASH_LIST_KEY, listWrapper);
            }
        } catch (Exception e) {
            Logger.error("Splash", "SPLASH_DB",
                "Failed to saveMaterialWrapper", e);
        }
    }

    /**
     * 删除素材
     *
     * @param material MaterialVO对象
     */
    public synchronized void deleteMaterial(final MaterialVO material) {
        Logger.debug("Splash", "SPLASH_DB", "deleteMaterial: " + material);
        // With nothing stored there is nothing to remove, so no write happens.
        MaterialListWrapper wrapper = queryWrapper();
        if (wrapper != null) {
            wrapper.deleteMaterial(material);
            saveWrapper(wrapper);
        }
    }

    /**
     * 保存素材
     *
     * @param material MaterialVO对象
     */
    public synchronized void saveOrUpdateMaterial(final MaterialVO material) {
        Logger.debug("Splash", "SPLASH_DB", "saveOrUpdate Material: " + material);
        MaterialListWrapper wrapper = queryWrapper();
        // No stored list yet: a new one is started holding just this material, with no update
        // lookup.
        if (wrapper == null) {
            wrapper = new MaterialListWrapper();
            wrapper.addMaterialVO(material);
        } else {
            wrapper.saveUpdateMaterial(material);
        }
        saveWrapper(wrapper);
    }

    /**
     * 保存素材(批量)
     *
     * @param materials 素材列表
     */
    public synchronized void saveOrUpdateMaterials(final List<MaterialVO> materials) {
        Logger.debug("Splash", "SPLASH_DB", "saveOrUpdate Material: " + materials);
        MaterialListWrapper wrapper = queryWrapper();
        // With no stored list the batch is added as given; otherwise each item goes through the
        // same per-item update in list order, and the result is written once.
        if (wrapper == null) {
            wrapper = new MaterialListWrapper();
            wrapper.addAll(materials);
        } else {
            for (MaterialVO material : materials) {
                wrapper.saveUpdateMaterial(material);
            }
        }
        saveWrapper(wrapper);
    }
}
