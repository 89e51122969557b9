// Stand-in for the popup-layer SDK's cross-process interface (an AIDL interface): the calls the
// app's PopAidlClient makes on the popup process, and the Stub whose asInterface(binder) gives it.
// Only the members the app's code calls.
package com.alibaba.poplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.poplayer.info.frequency.FrequencyManager;
import com.alibaba.poplayer.layermanager.config.BizConfig;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.Event;
import com.alibaba.poplayer.trigger.FutureEvent;

import java.util.List;
import java.util.Map;

public interface IPopAidlInterface extends IInterface {
    long getPersistentTimeTravelSec() throws RemoteException;
    String getPersistentMockData() throws RemoteException;
    boolean isPersistentMocking() throws RemoteException;
    String getCurFragmentName() throws RemoteException;
    String getPreFragmentName(String curFragment) throws RemoteException;
    String getCurUri() throws RemoteException;
    String getCurKeyCode() throws RemoteException;
    String getCurActivityInfo() throws RemoteException;
    String getCurActivityKeyCode() throws RemoteException;
    boolean isCurActivityMainProcess() throws RemoteException;
    boolean isPreActivityFinishing() throws RemoteException;
    void updateCurPageInfo(String theKey, String theUri, String theFragmentName, String thePreFragmentName, String theActivityInfo, boolean isMainProcess) throws RemoteException;
    void updateIsPreActivityFinishing(boolean isFinishing) throws RemoteException;
    void updateIsCurActivityMainProcess(boolean isUpdated) throws RemoteException;
    void clearKeyCodeMap(String key) throws RemoteException;
    void onJumpPageResume(String theKey) throws RemoteException;
    void onJumpPagePause(String theKey) throws RemoteException;
    void updateJumpInfo(String prePageKey, String jumpUri, String fromWeexFragmentName) throws RemoteException;
    void clearPageTriggerCurrentEvents() throws RemoteException;
    void addPageTriggerCurrentEvents(Event event) throws RemoteException;
    List<Event> getPageTriggerCurrentEvents() throws RemoteException;
    void addPageTriggerFutureEvent(FutureEvent futureEvent) throws RemoteException;
    List<FutureEvent> getPageTriggerFutureEvents() throws RemoteException;
    void removePageTriggerFutureEvent(FutureEvent futureEvent) throws RemoteException;
    boolean isObserveDirty() throws RemoteException;
    boolean isObserveUpdatingConfig() throws RemoteException;
    void setIsPageIncrementInitConfigTaskUpdating(boolean update) throws RemoteException;
    void setIsPageIncrementDirty(boolean update) throws RemoteException;
    boolean isIncrementDirty() throws RemoteException;
    boolean isIncrementUpdatingConfig() throws RemoteException;
    boolean isIncrementEnable() throws RemoteException;
    boolean isIncrementInitedConfig() throws RemoteException;
    boolean isLMConfigUpdating() throws RemoteException;
    boolean isMocking() throws RemoteException;
    boolean isConstraintMocking() throws RemoteException;
    boolean isConstraintMockingDone() throws RemoteException;
    boolean isConstraintMockingForceCheck() throws RemoteException;
    void clearConfigPercentInfo() throws RemoteException;
    void clearMockCheckInfo() throws RemoteException;
    void removePageIncrementCurrentConfigId(String configId) throws RemoteException;
    void removePageIncrementCurrentConfigItem(BaseConfigItem configItem) throws RemoteException;
    void clearPageIncrementCurrentConfigIds() throws RemoteException;
    void clearPageIncrementCurrentConfigItems() throws RemoteException;
    void clearPopCounts() throws RemoteException;
    void addPageIncrementCurrentConfigId(String configId) throws RemoteException;
    void addPageIncrementCurrentConfigItem(BaseConfigItem configItem) throws RemoteException;
    void addMockCheckedIndexID(String indexId) throws RemoteException;
    void setMock(boolean isOn, String rootDir, boolean needUpdate, boolean forceCheck, long theTimeTravelSec, String paramData) throws RemoteException;
    FrequencyManager.FrequencyInfo getFrequencyInfo(BaseConfigItem configItem) throws RemoteException;
    int getPopCountsFor(String index, int countCategory) throws RemoteException;
    Map getPopCountsInfo(List<BaseConfigItem> items) throws RemoteException;
    boolean getConfigPercentEnableFor(String configId, int pageOrElement) throws RemoteException;
    void putConfigPercentEnableFor(List<BaseConfigItem> items, boolean enable) throws RemoteException;
    void putFrequencyInfos(List<BaseConfigItem> items, boolean onlyIncrement) throws RemoteException;
    void putPersistentTimeTravelSec(long timeTravelSec) throws RemoteException;
    void putConfigMockData(String content) throws RemoteException;
    void putIncrementalConfigs(List<BaseConfigItem> items) throws RemoteException;
    void setMockParamData(String data) throws RemoteException;
    void setMockTimeTravelSec(boolean timeTravel, long timeTravelSec, boolean toLocalConfigs) throws RemoteException;
    void startJump(BaseConfigItem config, Event bizEvent, String jumpUri, int fromWhere) throws RemoteException;
    long getTimeTravelSec() throws RemoteException;
    int checkConfigFrequencyInfo(BaseConfigItem configItem) throws RemoteException;
    boolean updateConfigFrequencyInfo(BaseConfigItem configItem) throws RemoteException;
    void finishPop(String configId) throws RemoteException;
    int increasePopCounts(String configId) throws RemoteException;
    List<String> getDirectlyBlackList() throws RemoteException;
    List<String> getMockCheckedIndexIDs() throws RemoteException;
    BizConfig getLMBizConfig(String bizName) throws RemoteException;
    List<String> getIncrementCurrentConfigSet() throws RemoteException;
    long getIncrementMaxEffectTime() throws RemoteException;
    String getMockConfig() throws RemoteException;
    String getMockConfigJson() throws RemoteException;
    String getMockParamData() throws RemoteException;
    Map getAllMockData() throws RemoteException;
    Map getAllPopCountData() throws RemoteException;
    Map getAllCurrentConfigMap() throws RemoteException;
    List<BaseConfigItem> getPageObserveCurrentConfigItems() throws RemoteException;
    List<BaseConfigItem> getPageIncrementCurrentConfigItems() throws RemoteException;
    List<String> getObserveCurrentConfigSet() throws RemoteException;
    List<String> getObserveCurrentBlackList() throws RemoteException;
    Map<String, Boolean> getPercentEnableInfo() throws RemoteException;
    boolean checkPageFreq(BaseConfigItem configItem, Event bizEvent) throws RemoteException;
    void updatePageFreq(BaseConfigItem configItem, Event bizEvent) throws RemoteException;
    String getObserveCurConfigVersion() throws RemoteException;

    /**
     * Unlike a generated AIDL Stub, this one has no descriptor, does not attach itself as the
     * local interface and does not override onTransact, so calls that arrive over the binder from
     * another process are not dispatched to these methods.
     */
    abstract class Stub extends Binder implements IPopAidlInterface {
        /** The interface a binder of the popup service stands for (in this process: the binder itself). */
        public static IPopAidlInterface asInterface(IBinder binder) {
            // A generated AIDL Stub gives null only for a null binder and wraps any binder from
            // another process in a proxy. Here every binder that is not itself an
            // IPopAidlInterface gives null, so a remote popup service cannot be reached through
            // this method.
            return binder instanceof IPopAidlInterface ? (IPopAidlInterface) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
