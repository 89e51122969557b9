/*
 * Applies the result of a remote material check in three steps. The updated materials replace the
 * stored list, expired ones are removed from storage and disk, and updated ones still needing
 * files are handed to SplashImagePreloader. Only material types 1 and 2 are deleted or downloaded;
 * type 4 and other types are left untouched. The steps run in that order on the thread that calls
 * onResult.
 */
package g.r.j.f0.splash.fetch;

import android.text.TextUtils;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.taobao.global.splash.splash.db.MaterialVO;

import g.r.j.f0.splash.db.MaterialDb;
import lib.app.modules.splash.core.inspector.result.InspectResult;
import app.common.util.CollectionUtils;
import app.splash.preload.SplashImagePreloader;
import app.utils.FileUtils2;
import app.log.Logger;
import app.platform.PlatformInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 素材同步结果处理
 */
public class MaterialSyncResultHandler implements ResultCallback<InspectResult> {

    /**
     * 远程请求结果返回，顺序：
     * 1. 保存从接口中更新的最新素材列表
     * 2. 删除已经过期的素材
     * 3. 下载更新的素材
     * @param result 同步结果
     */
    @Override
    public void onResult(InspectResult result) {
        if(result == null){
            return;
        }
        // The updated materials are copied out of the result; an empty or missing update leaves
        // the stored list as it is rather than replacing it with nothing.
        List<MaterialVO> updated = new ArrayList<>();
        // 保存更新素材
        if (!CollectionUtils.isEmpty(result.updatedMaterials)) {
            updated.addAll(result.updatedMaterials);
        }
        if(!CollectionUtils.isEmpty(updated)){
            // Saving first means the removals below edit the list just written.
            MaterialDb.getInstance().saveMaterialList(updated);
        }

        // 去除过期素材
        removeExpiredMaterials(result.expiredMaterials);
        // 下载素材
        syncUpdatedMaterials(updated);
    }

    /**
     * 删除已经过期的素材，注意以下几点：
     * 1. 删除过期素材要包含缓存；
     * 2. 资源文件存在，在删除文件。
     * 3. 仅处理类型为 1、2 的素材，其他类型暂不处理
     *
     * @param materials 素材列表
     */
    public final void removeExpiredMaterials(List<MaterialVO> materials) {
        Logger.debug("Splash", "SPLASH_SYNC", "start remove expired materials: " + (materials != null ? materials.size() : null));

        if (CollectionUtils.isEmpty(materials)) {
            return;
        }
        // Each entry's sync flag is checked before its type; a synced type 1 or 2 material loses
        // both its store record and its local file.
        for (MaterialVO material : materials) {
            // Unsynced materials have no local file; only their store entry is removed.
            if (!material.isSynced) {
                if (1 == material.getMaterialType() ||
                    2 == material.getMaterialType()) {
                    MaterialDb.getInstance().deleteMaterial(material);
                }
                continue;
            }

            if (1 == material.getMaterialType() ||
                2 == material.getMaterialType()) {
                MaterialDb.getInstance().deleteMaterial(material);
                // 删除本地资源文件
                if (!TextUtils.isEmpty(material.resourceLocal)) {
                    // An empty local path means there is no file to remove; the record is already
                    // gone either way.
                    FileUtils2.delete(new File(material.resourceLocal));
                }
            } else if (4 == material.getMaterialType()) {
                // 暂不处理
            }
        }
    }

    /**
     * 同步素材资源，注意以下几点：
     * 1. 已同步的素材跳过
     * 2. 不允许移动网络预加载时，需满足网络条件才下载
     * 3. 仅下载类型为 1、2 的素材
     *
     * @param materials 同步的素材
     */
    public final void syncUpdatedMaterials(List<MaterialVO> materials) {
        Logger.debug("Splash", "SPLASH_SYNC", "start sync updated materials: "
                + (materials != null ? materials.size() : null));
        if (CollectionUtils.isEmpty(materials)) {
            return;
        }
        for (MaterialVO material : materials) {
            // Materials already marked synced are not downloaded again.
            if (material.isSynced) {
                continue;
            }
            // A material without isMobilePreload is downloaded only when NetworkUtil.p returns
            // true for the application; otherwise it is skipped in this pass.
            if(!material.isMobilePreload && !NetworkUtil.p(PlatformInfo.getApplication())){
                continue;
            }
            if (1 == material.getMaterialType() ||
                2 == material.getMaterialType()) {
                // Each material gets its own preloader instance.
                SplashImagePreloader downloader = new SplashImagePreloader(material);
                downloader.preload();
            } else if (4 == material.getMaterialType()) {
                // 暂不处理
            }
        }
    }
}
