/*
 * Downloads the image for one splash material. When the image arrives, it stores the local file on
 * the material, marks it synced and saves it to the material database, which
 * MaterialValidator.isAvailable requires before showing it. preload builds a one-item request with
 * this object as listener, so onDownloadFinish sees the same material. The remaining callbacks
 * only log.
 */
package app.splash.preload;

import android.text.TextUtils;

import com.taobao.global.splash.splash.db.MaterialVO;

import app.common.util.ConfigValues;
import app.download.DownloadConfig;
import app.download.Downloader;
import app.download.request.DownloadItem;
import app.download.request.DownloadListener;
import app.download.request.DownloadParam;
import app.download.request.DownloadRequest;
import app.log.Logger;
import app.platform.PlatformInfo;
import g.r.j.f0.splash.db.MaterialDb;

import java.util.ArrayList;
import java.util.List;

public class SplashImagePreloader extends MaterialHolder implements DownloadListener {

    public SplashImagePreloader(MaterialVO material) {
        super(material);
    }

    public void preload() {
        Logger.debug("Splash", "SPLASH_IMAGE", "start to preload image："+ material);
        try {
            Downloader.init(PlatformInfo.getApplication());
            // The executor goes into a static field on DownloadConfig, so each preload also sets
            // it for every later download.
            DownloadConfig.threadExecutor = new PreloadExecutor();
            DownloadRequest req = new DownloadRequest();
            // The network restriction is applied only when the material forbids mobile preload;
            // otherwise the request keeps its default setting.
            if (!material.isMobilePreload) {
                req.downloadParam.network = 1;
            }
            DownloadItem item = new DownloadItem();
            item.url = material.resourceUrl;
            if (material.getExtendInfo() != null ) {
                item.md5 = material.getExtendInfo().imageMd5;
            }
            // The English image replaces the default when it has a URL and the language contains
            // en, as in en_US. Its checksum is swapped in with it, so URL and checksum stay
            // paired.
            if (!TextUtils.isEmpty(material.resourceUrlEn) &&
                    !TextUtils.isEmpty(material.getLanguage()) &&
                    material.getLanguage().contains("en")) {
                item.url = material.resourceUrlEn;
                if (material.getExtendInfo() != null ) {
                    item.md5 = material.getExtendInfo().imageMd5En;
                }
            }
            req.downloadList.add(item);
            req.downloadParam.tag = material.materialId;
            Downloader.getInstance().download(req, this);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("Splash", "SPLASH_IMAGE", "preload video error: "+ e.getMessage());
        }
    }

    @Override
    public void onDownloadError(String url, int errorCode, String errorMessage) {
        Logger.debug("Splash", "SPLASH_IMAGE", "onDownloadError："+ url + " errorCode: "+ errorCode + " errorMessage: "+ errorMessage);
    }

    @Override
    public void onDownloadFinish(String url, String localPath) {
        Logger.debug("Splash", "SPLASH_IMAGE", "onDownloadFinish："+ url + " localPath: "+ localPath);
        // Only a URL equal to one of the material's two image URLs updates the record.
        if (ConfigValues.equalsNullable(url, material.resourceUrl) ||
                ConfigValues.equalsNullable(url, material.resourceUrlEn)) {
            material.resourceLocal = "file://"+ localPath;
            material.isSynced = true;
            List<MaterialVO> materials = new ArrayList<>();
            materials.add(material);
            MaterialDb.getInstance().saveOrUpdateMaterials(materials);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        Logger.debug("Splash", "SPLASH_IMAGE", "onDownloadProgress："+ progress);
    }

    @Override
    public void onDownloadStateChange(String url, boolean state) {
        Logger.debug("Splash", "SPLASH_IMAGE", "onDownloadStateChange："+ url + " boolean: "+ state);
    }

    @Override
    public void onFinish(boolean success) {
        Logger.debug("Splash", "SPLASH_IMAGE", "onFinish："+ success);
    }

    @Override
    public void onNetworkLimit(int netType, DownloadParam param, DownloadListener.NetworkLimitCallback callback) {
        Logger.debug("Splash", "SPLASH_IMAGE", "onNetworkLimit："+ netType + " param: "+ param);
    }
}
