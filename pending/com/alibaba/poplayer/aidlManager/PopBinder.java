/*
 * Exposes the pop-layer runtime state of the hosting process to other processes through the AIDL
 * stub IPopAidlInterface.Stub, so a bound client's calls run against this process's managers. The
 * class has no fields. Apart from getAllCurrentConfigMap and getMockCheckedIndexIDs, each method
 * makes one call to a manager fetched at call time, so all state lives in those managers rather
 * than in the binder. That state covers page info, jump tracking, mock and time-travel settings,
 * frequency and pop counts, the two config stores and page trigger events. The observe-side store
 * PageConfigStoreImpl is only read here, while the increment-side ConfigStoreImpl is both written
 * and read, so remote clients can build up the increment state but can only inspect the observe
 * state.
 */
package com.alibaba.poplayer.aidlManager;

import android.os.RemoteException;

import com.alibaba.poplayer.IPopAidlInterface;
import com.alibaba.poplayer.info.frequency.FrequencyManager;
import com.alibaba.poplayer.info.misc.PopMiscInfoFileHelper;
import com.alibaba.poplayer.info.pageControll.PopPageControlManager;
import com.alibaba.poplayer.layermanager.config.BizConfig;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.Event;
import com.alibaba.poplayer.trigger.FutureEvent;

import app.popup.PopLayerInfoPrefs;
import pop.layer.runtime.info.count.PopCountManager;
import app.popup.frequency.PopFrequencyManager;
import pop.layer.runtime.info.increment.IncrementalConfigManager;
import pop.layer.runtime.info.jump.JumpManager;
import pop.layer.runtime.info.mock.MockManager;
import pop.layer.runtime.trigger.pageinfo.PageInfoManager;
import pop.layer.runtime.trigger.center.current.CurrentConfigManager;
import pop.layer.runtime.trigger.center.current.PageTriggerManager;
import pop.layer.runtime.trigger.center.ConfigCenter;
import config.PopLayerConfigSource;
import dorverex.store.ConfigStoreImpl;
import dorverex.store.PageConfigStoreImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extending the generated Binder stub means these methods run for incoming transactions, and calls
 * from another process arrive on binder pool threads, so several may run at once and any thread
 * safety rests on the managers. None of the bodies throws RemoteException itself; the throws
 * clauses only mirror the interface.
 */
public class PopBinder extends IPopAidlInterface.Stub {

    @Override
    public void updateIsCurActivityMainProcess(boolean isMainProcess) throws RemoteException {
        // Page flags are written by update methods like this one and read by getters such as
        // isCurActivityMainProcess. Both go through PageInfoManager.getInstance(), so a value
        // written by one client is what the next reader gets.
        PageInfoManager.getInstance().updateIsCurActivityMainProcess(isMainProcess);
    }

    @Override
    public boolean isCurActivityMainProcess() throws RemoteException {
        return PageInfoManager.getInstance().isCurActivityMainProcess();
    }

    @Override
    public void addMockCheckedIndexID(String indexID) throws RemoteException {
        // The literal 2 passed here is also passed to getMockCheckedIndexIds in
        // getMockCheckedIndexIDs. Keep the two in step, or ids added here will not be the ones
        // read back there.
        MockManager.getInstance().addMockCheckedIndexId(2, indexID);
    }

    @Override
    public void setMockTimeTravelSec(boolean isMock,long ts,boolean isForce) {
        // The argument order changes on the way through. The interface gives (isMock, ts,
        // isForce), but MockManager.setMockTimeTravel takes (isMock, isForce, ts), so keep this
        // mapping if either signature changes.
        MockManager.getInstance().setMockTimeTravel(isMock,isForce,ts);
    }

    @Override
    public long getTimeTravelSec() {
        return MockManager.getInstance().getTimeTravelSec();
    }


    @Override
    public void onJumpPageResume(String jumpEventId) {
        // onJumpPageResume, onJumpPagePause and updateJumpInfo all hand jumpEventId to JumpManager
        // unchanged, so the id the caller uses is the only key linking these calls.
        JumpManager.getInstance().onJumpPageResume(jumpEventId);
    }

    @Override
    public void onJumpPagePause(String jumpEventId) {

        JumpManager.getInstance().onJumpPagePause(jumpEventId);
    }

    @Override
    public void startJump(BaseConfigItem baseConfigItem, Event event, String preActivity, int showCount) {

        JumpManager.getInstance().startJump(baseConfigItem, event, preActivity, showCount);

    }

    @Override
    public void updateJumpInfo(String jumpEventId, String pageName, String actName) {

        JumpManager.getInstance().updateJumpInfo(jumpEventId, pageName, actName);
    }

    @Override
    public Map getAllCurrentConfigMap() throws RemoteException {

        // refreshConfig runs first, so the map read on the next line is taken after the refresh
        // returns. Swapping the two lines would hand back the map as it stood before refreshing.
        ConfigCenter.getInstance().getConfigManager().refreshConfig();
        Map map = CurrentConfigManager.getInstance().getAllConfigMap();

        // The raw Map goes back as the interface declares it; for a caller in another process it
        // is parceled, so that caller's edits do not reach CurrentConfigManager.
        return map;

    }

    @Override
    public List<String> getDirectlyBlackList() {
        return CurrentConfigManager.getInstance().getDirectlyBlackList();
    }

    @Override
    public boolean isLMConfigUpdating() {
        return PopLayerConfigSource.getInstance().isLMConfigUpdating();
    }

    @Override
    public BizConfig getLMBizConfig(String bizName) {
        return PopLayerConfigSource.getInstance().getLMBizConfig(bizName);
    }

    @Override
    public boolean isPreActivityFinishing() {
        return PageInfoManager.getInstance().isPreActivityFinishing();
    }

    @Override
    public void updateIsPreActivityFinishing(boolean isPreActivityFinishing) {
        PageInfoManager.getInstance().updateIsPreActivityFinishing(isPreActivityFinishing);
    }

    @Override
    public boolean updateConfigFrequencyInfo(BaseConfigItem configItem) throws RemoteException {
        // Each frequency method calls PopFrequencyManager.select() anew. Every call therefore
        // works on whatever instance select returns at that moment, not one captured when the
        // binder was built.
        return PopFrequencyManager.select().updateConfigFrequencyInfo(configItem);
    }

    @Override
    public void clearConfigPercentInfo() {
        PopMiscInfoFileHelper.n().clearConfigPercentInfo();
    }

    @Override
    public void clearMockCheckInfo() {
        MockManager.getInstance().clearMockCheckInfo();
    }

    @Override
    public int checkConfigFrequencyInfo(BaseConfigItem configItem) throws RemoteException {
        return PopFrequencyManager.select().checkConfigFrequencyInfo(configItem);
    }

    @Override
    public void clearAllFrequencyInfo() throws RemoteException {
        PopFrequencyManager.select().clearConfigFrequencyInfo();
    }

    @Override
    public FrequencyManager.FrequencyInfo getFrequencyInfo(BaseConfigItem configItem) throws RemoteException {
        return PopFrequencyManager.select().getFrequencyInfo(configItem);
    }

    @Override
    public void putFrequencyInfos(List<BaseConfigItem> configItems, boolean replace) throws RemoteException {
        PopFrequencyManager.select().putFrequencyInfos(configItems, replace);
    }

    @Override
    public boolean checkPageFreq(BaseConfigItem baseConfigItem, Event event) throws RemoteException {
        return PopPageControlManager.o().checkPageFreq(baseConfigItem, event);
    }

    @Override
    public void updatePageFreq(BaseConfigItem baseConfigItem, Event event) throws RemoteException {
        PopPageControlManager.o().updatePageFreq(baseConfigItem, event);
    }

    @Override
    public boolean getConfigPercentEnableFor(String id, int type) throws RemoteException {
        // This method and the two below all pass the same literal 2 to the helper, with the
        // caller's arguments around it. Keep that constant identical across the three if any of
        // them changes.
        return PopMiscInfoFileHelper.n().f(id, 2, type);
    }

    @Override
    public void putConfigPercentEnableFor(List configItems, boolean replace) throws RemoteException {
        PopMiscInfoFileHelper.n().e(configItems, 2, replace);
    }

    @Override
    public Map getPercentEnableInfo() throws RemoteException {
        return PopMiscInfoFileHelper.n().b(2);
    }

    @Override
    public void putIncrementalConfigs(List<BaseConfigItem> baseConfigItemList) throws RemoteException {
        IncrementalConfigManager.getInstance().putIncrementalConfigs(baseConfigItemList);
    }

    @Override
    public boolean isIncrementEnable() throws RemoteException {
        return PopLayerInfoPrefs.isIncrementEnable();
    }

    @Override
    public void setIncrementMaxEffectTime(long timeByMs) throws RemoteException {
        PopLayerInfoPrefs.setIncrementMaxEffectTimeSec(timeByMs);
    }

    @Override
    public long getIncrementMaxEffectTime() throws RemoteException {
        return PopLayerInfoPrefs.getIncrementMaxEffectTime();
    }

    @Override
    public void setMock(boolean isMockEnable, String uri, boolean isMultiActivity, boolean isH5, long timeTravelSec, String mockConfig) {
        MockManager.getInstance().setMock(isMockEnable, uri, isMultiActivity, isH5, timeTravelSec, mockConfig);
    }

    @Override
    public String getMockConfig() throws RemoteException {
        return MockManager.getInstance().getMockConfig();
    }

    @Override
    public boolean isMocking() throws RemoteException {
        return MockManager.getInstance().isMocking();
    }

    @Override
    public List<String> getObserveCurrentConfigSet() throws RemoteException {
        // Methods named Observe use PageConfigStoreImpl, while those named Increment or
        // PageIncrement use ConfigStoreImpl. Only the Observe getters shown here touch
        // PageConfigStoreImpl.
        return PageConfigStoreImpl.getInstance().getConfigSet();
    }

    @Override
    public boolean isObserveDirty() throws RemoteException {
        // The binder method names do not match the store calls one to one; here isObserveDirty
        // returns isEnabled. When tracing a flag, follow the store method called, not the binder
        // method's name.
        return PageConfigStoreImpl.getInstance().isEnabled();
    }

    @Override
    public void setIsPageIncrementDirty(boolean isDirty) throws RemoteException {
        // The dirty flag goes to ConfigStoreImpl.setEnabled, and isIncrementDirty reads it back
        // through ConfigStoreImpl.isEnabled.
        ConfigStoreImpl.getInstance().setEnabled(isDirty);
    }

    @Override
    public void setIsPageIncrementUpdateTaskUpdating(boolean isUpdating) throws RemoteException {
        // This writes setUpdated, while isIncrementUpdatingConfig reads hasUpdate. The binder
        // itself does nothing to tie the two together.
        ConfigStoreImpl.getInstance().setUpdated(isUpdating);
    }

    @Override
    public List<String> getIncrementCurrentConfigSet() throws RemoteException {
        return ConfigStoreImpl.getInstance().getConfigSet();
    }

    @Override
    public boolean isIncrementDirty() throws RemoteException {
        return ConfigStoreImpl.getInstance().isEnabled();
    }

    @Override
    public boolean isIncrementUpdatingConfig() throws RemoteException {
        return ConfigStoreImpl.getInstance().hasUpdate();
    }


    @Override
    public void putPersistentTimeTravelSec(long ts) {
        MockManager.getInstance().putPersistentTimeTravelSec(ts);
    }

    @Override
    public long getPersistentTimeTravelSec() {
        return MockManager.getInstance().getPersistentTimeTravelSec();
    }


    @Override
    public void setIsPageIncrementInitConfigTaskUpdating(boolean isUpdating) throws RemoteException {
        // This writes setPending, while isIncrementInitedConfig reads isForced, so callers must
        // not assume this setter feeds that getter without checking ConfigStoreImpl.
        ConfigStoreImpl.getInstance().setPending(isUpdating);
    }

    @Override
    public List<String> getMockCheckedIndexIDs() throws RemoteException {

        // The same literal 2 as addMockCheckedIndexID selects which ids come back.
        Set<String> checkedIndexIDs = MockManager.getInstance().getMockCheckedIndexIds(2);
        // The set is copied into a new ArrayList to match the List return type, and a null set
        // becomes an empty list, so callers never get null. For example, a set holding "a" and "b"
        // returns a two-element list in the set's iteration order.
        return checkedIndexIDs != null ? new ArrayList<String>(checkedIndexIDs) : new ArrayList<String>();

    }

    @Override
    public String getCurKeyCode() {
        return PageInfoManager.getInstance().getCurKeyCode();
    }

    /**
     * get cur activity key code
     */
    @Override
    public String getCurActivityKeyCode() {
        return PageInfoManager.getInstance().getCurActivityKeyCode();
    }


    @Override
    public void clearKeyCodeMap(String url) throws RemoteException {
        PageInfoManager.getInstance().clearKeyCodeMap(url);
    }


    @Override
    public String getObserveCurConfigVersion() throws RemoteException {

        // The version string comes from PageConfigStoreImpl, the observe store, so it describes
        // that store's configs and says nothing about ConfigStoreImpl.
        return PageConfigStoreImpl.getInstance().getPageOrangeVersion();

    }

    /**
     * get cur activity info
     */
    @Override
    public String getCurActivityInfo() {
        return PageInfoManager.getInstance().getCurActivityInfo();
    }

    @Override
    public String getCurFragmentName() {
        return PageInfoManager.getInstance().getCurFragmentName();
    }

    @Override
    public String getPreFragmentName(String popID) throws RemoteException {
        return PageInfoManager.getInstance().getPreFragmentName(popID);
    }

    @Override
    public int increasePopCounts(String configID) throws RemoteException {
        // The int from PopCountManager.increasePopCount is returned unchanged, and finishPop and
        // clearPopCounts below go to the same manager for their changes.
        return PopCountManager.getInstance().increasePopCount(configID);
    }

    @Override
    public int getPopCountsFor(String configID, int type) {
        return PopCountManager.getInstance().getPopCountsFor(configID, type);
    }

    @Override
    public void finishPop(String configID) {
        PopCountManager.getInstance().finishPop(configID);
    }

    @Override
    public void clearPopCounts() {
        PopCountManager.getInstance().clearPopCounts();
    }

    @Override
    public Map getAllPopCountData() {
        // getAllPopCountData takes no items and returns getAllData, while getPopCountsInfo below
        // asks only about the items the caller passes in.
        return PopCountManager.getInstance().getAllData();
    }

    @Override
    public Map getPopCountsInfo(List<BaseConfigItem> baseConfigItems) {
        return PopCountManager.getInstance().getPopCountsInfo(baseConfigItems);
    }

    @Override
    public void setMockParamData(String mockData) {
        MockManager.getInstance().putMockParamData(mockData);
    }

    @Override
    public void putConfigMockData(String data) {
        MockManager.getInstance().putConfigMockData(data);
    }

    @Override
    public String getPersistentMockData() {
        return MockManager.getInstance().getPersistentMockData();
    }

    @Override
    public boolean isConstraintMocking() throws RemoteException {
        return MockManager.getInstance().isConstraintMocking();

    }

    @Override
    public boolean isConstraintMockingDone() throws RemoteException {

        return MockManager.getInstance().isConstraintMockingDone();

    }

    @Override
    public boolean isConstraintMockingForceCheck() throws RemoteException {
        return MockManager.getInstance().isConstraintMockingForceCheck();

    }

    @Override
    public boolean isPersistentMocking() throws RemoteException {
        return MockManager.getInstance().isPersistentMocking();

    }

    @Override
    public Map getAllMockData() {
        return MockManager.getInstance().getAllData();
    }

    @Override
    public String getMockParamData() {
        return MockManager.getInstance().getMockParamData();
    }

    @Override
    public String getMockConfigJson() {
        // getMockConfig and getMockConfigJson both call MockManager.getMockConfig, so they always
        // return the same value.
        return MockManager.getInstance().getMockConfig();
    }

    @Override
    public List<BaseConfigItem> getPageObserveCurrentConfigItems() {
        return PageConfigStoreImpl.getInstance().getConfigItems();
    }

    @Override
    public List<BaseConfigItem> getPageIncrementCurrentConfigItems() {
        return ConfigStoreImpl.getInstance().getConfigItems();
    }

    @Override
    public void clearPageIncrementCurrentConfigItems() throws RemoteException {
        // ConfigStoreImpl holds config items and config ids through separate calls.
        // clearConfigItems, addConfigItem and removeConfigItem serve the items, and
        // clearConfigSet, addConfig and removeConfig serve the ids. Nothing in this binder keeps
        // the two in step, so a caller that tracks both must update each side.
        ConfigStoreImpl.getInstance().clearConfigItems();
    }

    @Override
    public void addPageIncrementCurrentConfigItem(BaseConfigItem baseConfigItem) throws RemoteException {
        ConfigStoreImpl.getInstance().addConfigItem(baseConfigItem);
    }

    @Override
    public void removePageIncrementCurrentConfigItem(BaseConfigItem baseConfigItem) throws RemoteException {
        ConfigStoreImpl.getInstance().removeConfigItem(baseConfigItem);
    }

    @Override
    public void clearPageIncrementCurrentConfigIds() throws RemoteException {
        ConfigStoreImpl.getInstance().clearConfigSet();
    }

    @Override
    public void addPageIncrementCurrentConfigId(String configId) throws RemoteException {
        ConfigStoreImpl.getInstance().addConfig(configId);
    }

    @Override
    public void removePageIncrementCurrentConfigId(String configId) throws RemoteException {
        ConfigStoreImpl.getInstance().removeConfig(configId);
    }

    @Override
    public List<Event> getPageTriggerCurrentEvents() {
        // Current trigger events can be read, cleared and added one at a time. Future events can
        // be read, added and removed one at a time, but this binder offers no call to clear them
        // all.
        return PageTriggerManager.getInstance().getCurrentEvents();
    }

    @Override
    public void clearPageTriggerCurrentEvents() {
        PageTriggerManager.getInstance().clearCurrentEvents();
    }

    @Override
    public void addPageTriggerCurrentEvents(Event event) {
        PageTriggerManager.getInstance().addCurrentEvent(event);
    }

    @Override
    public List<FutureEvent> getPageTriggerFutureEvents() {
        return PageTriggerManager.getInstance().getFutureEvents();
    }

    @Override
    public void addPageTriggerFutureEvent(FutureEvent event) {
        PageTriggerManager.getInstance().addFutureEvent(event);
    }

    @Override
    public void removePageTriggerFutureEvent(FutureEvent event) {
        PageTriggerManager.getInstance().removeFutureEvent(event);
    }

    @Override
    public void updateCurPageInfo(String curUrl, String jumpUrl,
                                  String activityName, String actName,
                                  String pageName, boolean recreate) throws RemoteException {
        // Five strings and the recreate flag pass in the same order to
        // PageInfoManager.updateCurPageInfo, whose state the page getters here read back.
        PageInfoManager.getInstance().updateCurPageInfo(curUrl, jumpUrl, activityName, actName, pageName, recreate);
    }

    @Override
    public List<String> getObserveCurrentBlackList() throws RemoteException {
        return PageConfigStoreImpl.getInstance().getBlackList();
    }

    @Override
    public void updateIncrementEnable(boolean isEnable) throws RemoteException {
        // The increment switch goes to the static PopLayerInfoPrefs.updateIsIncrementEnable rather
        // than a manager instance; isIncrementEnable above reads
        // PopLayerInfoPrefs.isIncrementEnable.
        PopLayerInfoPrefs.updateIsIncrementEnable(isEnable);
    }

    @Override
    public boolean isObserveUpdatingConfig() throws RemoteException {
        return PageConfigStoreImpl.getInstance().hasUpdate();
    }

    @Override
    public boolean isIncrementInitedConfig() throws RemoteException {
        return ConfigStoreImpl.getInstance().isForced();
    }

    @Override
    public String getCurUri() {
        // Whatever PageInfoManager returns is passed through as is. Unlike getMockCheckedIndexIDs,
        // no default stands in for a null.
        return PageInfoManager.getInstance().getCurUri();
    }


}
