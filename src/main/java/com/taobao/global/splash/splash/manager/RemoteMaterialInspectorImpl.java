/*
 * Fetches the splash material list from the server and sorts it against the locally cached list
 * into changed and expired materials for a caller's callback. inspector stores the callback, takes
 * a snapshot of the cached list from MaterialDb and starts the request. The response handler
 * converts server data to MaterialVO, compares it with that snapshot and records the next
 * available show times in preferences. Failed requests are retried after 30 seconds while the
 * shared attempt counter stays above zero.
 */
package com.taobao.global.splash.splash.manager;

import com.taobao.global.splash.splash.db.MaterialVO;
import com.taobao.global.splash.splash.mtop.IRemoteObjectListener;
import com.taobao.global.splash.splash.mtop.MaterialListRequest;

import app.network.mtop.MtopRequestClient;
import g.r.j.f0.splash.db.MaterialDb;
import g.r.j.f0.splash.fetch.LocalMaterialFetcher;
import g.r.j.f0.splash.fetch.ResultCallback;
import lib.app.modules.splash.core.inspector.result.InspectResult;
import app.splash.config.SplashPrefHelper;
import lib.app.modules.splash.core.remote.model.MaterialData;
import lib.app.modules.splash.core.remote.model.MaterialListParams;
import lib.app.modules.splash.core.remote.model.MaterialListResponse;
import app.common.util.CollectionUtils;
import app.common.util.ConfigValues;
import app.locale.LocaleUtils;
import app.threads.Threads;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopResponse;

public class RemoteMaterialInspectorImpl extends IRemoteObjectListener {
    public static final String TAG = "RemoteMaterialInspectorImpl";
    /**
     * Attempt budget shared by both failure handlers and decremented on each failure: starting at
     * 3, the first two failures schedule a retry and the third does not.
     */
    public int getMaterialTimes = 3;

    public LocalMaterialFetcher availableMaterialInspector = new LocalMaterialFetcher();

    public List<MaterialVO> localMaterialList;

    public ResultCallback<InspectResult> inspectorListener;

    /**
     * A remote material is reported as changed unless a cached match exists that has the same
     * signature and isSynced set. With an empty cache, every remote material is changed and none
     * is expired. The listener gets both lists in one InspectResult.
     */
    private void compareMaterials(List<MaterialVO> list, List<MaterialVO> remoteList) {
        boolean localEmpty = CollectionUtils.isEmpty(list);
        List<MaterialVO> changedList = new ArrayList<>();
        List<MaterialVO> expiredList = new ArrayList<>();
        for (MaterialVO inputMaterial : remoteList) {
            boolean isChangedOrNewComer = true;
            if (!localEmpty) {

                final MaterialVO existCached = findSameMaterial(list, inputMaterial);

                // compare remote material list and cached materials
                if (null != existCached) {

                    // copy lastshow time
                    inputMaterial.setLastShowTime(existCached.lastShowTime);

                    // lastShowTime was copied above even when the material still counts as
                    // changed, so show history survives a new signature.
                    if (ConfigValues.equalsNullable(existCached.signature, inputMaterial.signature)
                        && existCached.isSynced) {
                        isChangedOrNewComer = false;
                    }

                }
            }
            if (isChangedOrNewComer) {
                changedList.add(inputMaterial);
            }

        }
        if (!localEmpty) {
            expiredList = findExpiredMaterialList(remoteList, list);
        }
        if (null != inspectorListener) {
            inspectorListener.onResult(new InspectResult(changedList, expiredList));
        }
    }

    /**
     * Builds new MaterialVO objects field by field. Region and language come from the device's
     * current locale, not from the server, so the locale at fetch time becomes part of each
     * material's identity. Local-only fields such as lastShowTime, retryCount and isSynced stay at
     * their defaults.
     */
    private List<MaterialVO> convertToMaterialVos(List<MaterialData> remoteMaterialList) {
        List<MaterialVO> result = new ArrayList<>();
        MaterialVO materialVO = null;
        for (MaterialData remoteMaterialData : remoteMaterialList) {
            materialVO = new MaterialVO();
            materialVO.setColdStartShow(remoteMaterialData.coldStartShow);
            materialVO.setDuration(remoteMaterialData.duration);
            materialVO.setExpireTime(remoteMaterialData.expireTime);
            materialVO.setHotStartShow(remoteMaterialData.hotStartShow);
            materialVO.setAction(remoteMaterialData.action);
            materialVO.setMaterialId(remoteMaterialData.materialId);
            materialVO.setMaterialType(remoteMaterialData.materialType);
            materialVO.setMobilePreload(remoteMaterialData.mobilePreload);
            materialVO.setResourceUrl(remoteMaterialData.resourceUrl);
            materialVO.setResourceUrlEn(remoteMaterialData.resourceUrlEn);
            materialVO.setExtendInfo(remoteMaterialData.extendInfo);
            materialVO.setShowInterval(remoteMaterialData.showInterval);
            materialVO.setSignature(remoteMaterialData.signature);
            materialVO.setStartTime(remoteMaterialData.startTime);

            materialVO.setResourceConfig("");

            materialVO.setRegionId(LocaleUtils.getCountryCode());
            materialVO.setLanguage(LocaleUtils.getLanguage());
            result.add(materialVO);

        }
        return result;
    }

    /**
     * Returns the cached materials that have no remote match on id, region and language: cached A
     * and B against remote B and C gives A.
     */
    private List<MaterialVO> findExpiredMaterialList(List<MaterialVO> remoteList,
                                                     List<MaterialVO> localList) {
        List<MaterialVO> inputMaterialList = new ArrayList<>();
        for (MaterialVO existCached : localList) {
            final MaterialVO existInput = findSameMaterial(remoteList, existCached);
            if (null == existInput) {
                inputMaterialList.add(existCached);
            }
        }
        return inputMaterialList;
    }

    /**
     * Linear scan that returns the first entry matching on materialId, regionId and language, or
     * null.
     */
    private MaterialVO findSameMaterial(List<MaterialVO> list, MaterialVO inputMaterial) {
        for (MaterialVO tmp : list) {
            if (ConfigValues.equalsNullable(tmp.materialId, inputMaterial.materialId) &&
                ConfigValues.equalsNullable(tmp.regionId, inputMaterial.regionId) &&
                ConfigValues.equalsNullable(tmp.language, inputMaterial.language)) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * Any exception while computing or saving the intervals is logged and swallowed, so it never
     * reaches the response handler.
     */
    private void markNextAvailableTimeInterval(List<MaterialVO> list) {
        try {
            if (null != availableMaterialInspector) {
                long[] availableTimeInterval =
                    availableMaterialInspector.getAvailableTimeInterval(list);
                SplashPrefHelper splashPrefHelper = new SplashPrefHelper();
                splashPrefHelper.setAvailableTime(availableTimeInterval);
            }
        } catch (Exception e) {
            Logger.error("Splash", TAG, "Failed to markNextAvailableTimeInterval", e);
        }
    }

    /**
     * Each call builds a new request and client, with this object as the listener.
     */
    private void requestMaterialList() {
        setUIThread(false);
        final MaterialListParams params = new MaterialListParams();
        MaterialListRequest request = new MaterialListRequest(params);

        final MtopRequestClient autoClient = new MtopRequestClient(request, this);
        autoClient.pause();
    }

    @Override
    public void onError(int actionType, MtopResponse mtopResponse, Object object) {
        super.onError(actionType, mtopResponse, object);
        getMaterialTimes--;
        // The retry runs on the computation pool 30 seconds later, and the counter is checked when
        // the task fires.
        Threads.computationPool().schedule(() -> {

            if (getMaterialTimes > 0) {
                requestMaterialList();
            }
        }, 30, TimeUnit.SECONDS);
    }


    @Override
    public void onResponse(MtopResponse response, Object data) {
        // Casts the untyped payload to reach the typed overload below; a payload of any other type
        // throws ClassCastException here.
        onResponse(response, (MaterialListResponse)data);
    }

    @Override
    public void onSystemError(int actionType, MtopResponse response, Object data) {
        super.onSystemError(actionType, response, data);
        getMaterialTimes--;
        // Same retry path as onError, using the same counter, so system errors and business errors
        // draw from one budget.
        Threads.computationPool().schedule(() -> {

            if (getMaterialTimes > 0) {
                requestMaterialList();
            }
        }, 30, TimeUnit.SECONDS);
    }

    public void onResponse(MtopResponse response, MaterialListResponse materialListResponse){
        Logger.info("Splash", "SPLASH_MATERIAL", " onResponse: " + response + " data: " + materialListResponse);

        if (null != materialListResponse) {
            try {

                SplashPrefHelper prefHelper = new SplashPrefHelper();
                // The sync time is recorded before the list is examined, so it is updated even
                // when the server returns no materials.
                prefHelper.setLastSyncTime(System.currentTimeMillis());

                List<MaterialVO> remoteMaterialList = null;
                final List<MaterialData> serverReturnedMaterialList = materialListResponse.materials;
                if (!CollectionUtils.isEmpty(serverReturnedMaterialList)) {
                    remoteMaterialList = convertToMaterialVos(serverReturnedMaterialList);

                    if (!CollectionUtils.isEmpty(remoteMaterialList)) {
                        compareMaterials(localMaterialList, remoteMaterialList);
                    }

                }

                // Runs whether or not any materials were returned, using the converted list.
                markNextAvailableTimeInterval(remoteMaterialList);

            } catch (Exception e) {
                Logger.error("Splash", TAG, "Failed to onResponse", e);
            }
        }
    }

    public void inspector(String target, ResultCallback<InspectResult> callback) {
        this.inspectorListener = callback;

        // The cached list is read before the request starts, so the response is compared against
        // this snapshot, not against later database changes.
        localMaterialList = MaterialDb.getInstance().getMaterialList();

        requestMaterialList();

    }

    public InspectResult inspector(String target) {
        return null;
    }

}
