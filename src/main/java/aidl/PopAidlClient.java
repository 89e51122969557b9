/*
 * Gives this process blocking access to a bound remote service through one shared client. Each
 * forwarding method passes its arguments to a matching call on the IPopAidlInterface proxy and
 * catches any Throwable. Before every forward, isDisconnected checks the proxy, and if it is null
 * it asks bindService2 to start a bind. That bind runs through AsyncRunner and is gated by an
 * attempt counter and an in-flight flag. The ServiceConnection callbacks store or clear the proxy
 * and release the latch the bind task waits on. With no proxy, or when the remote call throws,
 * each method returns a fixed fallback or does nothing.
 */
package aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alibaba.poplayer.IPopAidlInterface;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.aidlManager.PopAidlService;
import com.alibaba.poplayer.info.frequency.FrequencyManager;
import com.alibaba.poplayer.layermanager.config.BizConfig;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.Event;
import com.alibaba.poplayer.trigger.FutureEvent;

import app.util.AsyncRunner;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PopAidlClient {
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, and shared by every caller of
         * getInstance.
         */
        public static PopAidlClient INSTANCE = new PopAidlClient();

        public static PopAidlClient getInstance() {
            return INSTANCE;
        }
    }

    public static PopAidlClient getInstance() {
        return PopAidlClient.SingletonHolder.getInstance();
    }

    /**
     * The remote proxy. It is null until onServiceConnected stores it and null again after
     * onServiceDisconnected. Every forwarding method checks it through isDisconnected before use.
     */
    public IPopAidlInterface aidlInterface;

    /**
     * Each bind task replaces this with a fresh one-count latch just before bindService, so a
     * callback from that bind ends the task's wait. It is null before the first bind, and the
     * callbacks skip the count-down in that case.
     */
    public volatile CountDownLatch bindLatch;

    /**
     * Counts bind requests. bindService2 adds one on every call that gets past the proxy and
     * PopLayer.l().x() checks, whether or not it then binds, and each bind task adds one more
     * after its wait. Nothing in this class resets it.
     */
    public volatile AtomicInteger bindAttempts = new AtomicInteger(0);

    /**
     * True while a bind is in flight. compareAndSet in bindService2 lets only one caller start a
     * bind, and both the callbacks and the end of the bind task set it back to false.
     */
    public volatile AtomicBoolean binding = new AtomicBoolean(false);

    /**
     * Callbacks for the bind started in bindService2. Both paths count down the latch and clear
     * binding, so the waiting task finishes early and later binds are not blocked.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("PopAidlInfoManager.onServiceConnected.");
            // Stub.asInterface turns the binder into the typed proxy that all forwarding methods
            // use.
            PopAidlClient.this.aidlInterface = IPopAidlInterface.Stub.asInterface(service);
            if (bindLatch != null) {
                bindLatch.countDown();
            }
            binding.set(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("PopAidlInfoManager.onServiceDisconnected.");
            // With the proxy dropped, the next forwarding call goes through bindService2 again,
            // subject to the attempt limit.
            PopAidlClient.this.aidlInterface = null;
            if (bindLatch != null) {
                bindLatch.countDown();
            }
            binding.set(false);
        }
    };

    /**
     * Like every forwarding method below, this checks the proxy via isDisconnected, which may
     * start a bind, then calls the remote method. On any Throwable it prints the trace and keeps
     * the preset fallback, which is 0 here.
     */
    public long getPersistentTimeTravelSec() {
        long ret = 0;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getPersistentTimeTravelSec();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Falls back to the empty string when disconnected or when the call throws. A null from the
     * remote is returned as is.
     */
    public String getPersistentMockData() {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getPersistentMockData();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads false unless a connected remote returns true.
     */
    public boolean isPersistentMocking() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isPersistentMocking();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }


    /**
     * The empty string stays in place unless the remote call returns normally.
     */
    public String getCurFragmentName() {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getCurFragmentName();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Passes curFragment to the remote unchanged. Without a proxy the argument is ignored and the
     * empty string comes back.
     */
    public String getPreFragmentName(String curFragment) {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getPreFragmentName(curFragment);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Empty-string fallback, the same as the other String getters.
     */
    public String getCurUri() {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getCurUri();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * The remote's value is returned as it comes; without a connection the result is the empty
     * string.
     */
    public String getCurKeyCode() {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getCurKeyCode();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Without a proxy the caller gets the empty string rather than null.
     */
    public String getCurActivityInfo() {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getCurActivityInfo();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Empty-string fallback on disconnection or failure.
     */
    public String getCurActivityKeyCode() {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getCurActivityKeyCode();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Unlike most boolean getters here, the fallback is true, so a missing connection or a failed
     * call reads as true.
     */
    public boolean isCurActivityMainProcess() {
        boolean ret = true;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isCurActivityMainProcess();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Falls back to false.
     */
    public boolean isPreActivityFinishing() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isPreActivityFinishing();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Void forwarders such as this one drop the update without notice when no proxy exists. The
     * six values reach the remote in the same order.
     */
    public void updateCurPageInfo(String theKey,
                                  String theUri,
                                  String theFragmentName,
                                  String thePreFragmentName,
                                  String theActivityInfo,
                                  boolean isMainProcess) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.updateCurPageInfo(theKey, theUri, theFragmentName, thePreFragmentName, theActivityInfo, isMainProcess);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The flag is lost if the client is not connected at call time.
     */
    public void updateIsPreActivityFinishing(boolean isFinishing) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.updateIsPreActivityFinishing(isFinishing);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Forwards the flag to the remote setter; it is a no-op while disconnected.
     */
    public void updateIsCurActivityMainProcess(boolean isUpdated) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.updateIsCurActivityMainProcess(isUpdated);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Forwards key to the remote clear call; nothing happens locally.
     */
    public void clearKeyCodeMap(String key) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.clearKeyCodeMap(key);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends theKey to the remote; a missing proxy or a remote failure makes this a no-op.
     */
    public void onJumpPageResume(String theKey) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.onJumpPageResume(theKey);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Counterpart of onJumpPageResume with the same no-op behaviour when disconnected.
     */
    public void onJumpPagePause(String theKey) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.onJumpPagePause(theKey);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The three strings are forwarded in the same order.
     */
    public void updateJumpInfo(String prePageKey, String jumpUri, String fromWeexFragmentName) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.updateJumpInfo(prePageKey, jumpUri, fromWeexFragmentName);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only the remote copy is cleared; this client keeps no local event state.
     */
    public void clearPageTriggerCurrentEvents() {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.clearPageTriggerCurrentEvents();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The Event is sent across the binder. If the call fails, the error is printed and the event
     * is not added.
     */
    public void addPageTriggerCurrentEvents(Event event) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.addPageTriggerCurrentEvents(event);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Starts from a new empty ArrayList. On success the remote's list replaces it, null included.
     */
    public List<Event> getPageTriggerCurrentEvents() {
        List<Event> ret = new ArrayList();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getPageTriggerCurrentEvents();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * The FutureEvent is forwarded as is; it is dropped while disconnected.
     */
    public void addPageTriggerFutureEvent(FutureEvent futureEvent) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.addPageTriggerFutureEvent(futureEvent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Empty list fallback; otherwise whatever list the remote returns.
     */
    public List<FutureEvent> getPageTriggerFutureEvents() {
        List<FutureEvent> ret = new ArrayList();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getPageTriggerFutureEvents();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Removal happens only on the remote side; while disconnected it is a no-op.
     */
    public void removePageTriggerFutureEvent(FutureEvent futureEvent) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.removePageTriggerFutureEvent(futureEvent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * false when disconnected or on failure.
     */
    public boolean isObserveDirty() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isObserveDirty();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads false unless a connected remote returns true.
     */
    public boolean isObserveUpdatingConfig() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isObserveUpdatingConfig();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Calls the remote setIsPageIncrementInitConfigTaskUpdating, the same remote method that the
     * wrapper two below uses.
     */
    public void setIsIncrementInitConfigTaskUpdating(boolean update) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.setIsPageIncrementInitConfigTaskUpdating(update);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Forwards update to the remote setter; it is dropped while disconnected.
     */
    public void setIsPageIncrementDirty(boolean update) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.setIsPageIncrementDirty(update);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same remote call as setIsIncrementInitConfigTaskUpdating above.
     */
    public void setIsPageIncrementInitConfigTaskUpdating(boolean update) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.setIsPageIncrementInitConfigTaskUpdating(update);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * false fallback.
     */
    public boolean isIncrementDirty() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isIncrementDirty();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Falls back to false, like the other state getters.
     */
    public boolean isIncrementUpdatingConfig() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isIncrementUpdatingConfig();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * The fallback is true, so a missing connection reads as enabled.
     */
    public boolean isIncrementEnable() {
        boolean ret = true;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isIncrementEnable();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Also falls back to true rather than false.
     */
    public boolean isIncrementInitedConfig() {
        boolean ret = true;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isIncrementInitedConfig();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Falls back to false when disconnected or on failure.
     */
    public boolean isLMConfigUpdating() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isLMConfigUpdating();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * false unless a connected remote returns true.
     */
    public boolean isMocking() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isMocking();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * false fallback.
     */
    public boolean isConstraintMocking() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isConstraintMocking();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Falls back to false.
     */
    public boolean isConstraintMockingDone() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isConstraintMockingDone();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads false when the remote cannot be reached.
     */
    public boolean isConstraintMockingForceCheck() {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.isConstraintMockingForceCheck();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * A remote-only clear; a no-op while disconnected.
     */
    public void clearConfigPercentInfo() {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.clearConfigPercentInfo();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Forwards to the remote clear; nothing is kept locally.
     */
    public void clearMockCheckInfo() {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.clearMockCheckInfo();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Removes by id on the remote; it does nothing while disconnected.
     */
    public void removePageIncrementCurrentConfigId(String configId) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.removePageIncrementCurrentConfigId(configId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends the whole BaseConfigItem across the binder for removal.
     */
    public void removePageIncrementCurrentConfigItem(BaseConfigItem configItem) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.removePageIncrementCurrentConfigItem(configItem);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A remote-only clear of the id collection.
     */
    public void clearPageIncrementCurrentConfigIds() {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.clearPageIncrementCurrentConfigIds();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A remote-only clear of the item collection.
     */
    public void clearPageIncrementCurrentConfigItems() {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.clearPageIncrementCurrentConfigItems();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Forwards to the remote clear; it is dropped while disconnected.
     */
    public void clearPopCounts() {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.clearPopCounts();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Adds by id on the remote side only.
     */
    public void addPageIncrementCurrentConfigId(String configId) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.addPageIncrementCurrentConfigId(configId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The BaseConfigItem is sent across the binder; it is dropped while disconnected.
     */
    public void addPageIncrementCurrentConfigItem(BaseConfigItem configItem) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.addPageIncrementCurrentConfigItem(configItem);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Forwards to the remote addMockCheckedIndexID, whose name differs from this wrapper only in
     * letter case.
     */
    public void addMockCheckedIndexId(String indexId) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.addMockCheckedIndexID(indexId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * All six arguments are forwarded in the same order; nothing is applied while disconnected.
     */
    public void setMock(boolean isOn, String rootDir, boolean needUpdate,
                        boolean forceCheck, long theTimeTravelSec, String paramData) {

        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.setMock(isOn, rootDir, needUpdate, forceCheck, theTimeTravelSec, paramData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Falls back to null, so callers must check for null before use.
     */
    public FrequencyManager.FrequencyInfo getFrequencyInfo(BaseConfigItem configItem) {
        FrequencyManager.FrequencyInfo ret = null;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getFrequencyInfo(configItem);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns 0 when disconnected or when the remote call throws.
     */
    public int getPopCountsFor(String index, int countCategory) {
        int ret = 0;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getPopCountsFor(index, countCategory);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Raw Map result: a new empty HashMap is the fallback, otherwise the remote's map.
     */
    public Map getPopCountsInfo(List<BaseConfigItem> items) {
        Map ret = new HashMap();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getPopCountsInfo(items);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * The fallback is true, so with no connection every configId counts as enabled.
     */
    public boolean getConfigPercentEnableFor(String configId, int pageOrElement) {
        boolean ret = true;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getConfigPercentEnableFor(configId, pageOrElement);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * The list and flag are forwarded unchanged.
     */
    public void putConfigPercentEnableFor(List<BaseConfigItem> items, boolean enable) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.putConfigPercentEnableFor(items, enable);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Forwards items and onlyIncrement; it is dropped while disconnected.
     */
    public void putFrequencyInfos(List<BaseConfigItem> items, boolean onlyIncrement) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.putFrequencyInfos(items, onlyIncrement);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The value is stored only on the remote side.
     */
    public void putPersistentTimeTravelSec(long timeTravelSec) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.putPersistentTimeTravelSec(timeTravelSec);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Forwards content to the remote; it is a no-op while disconnected.
     */
    public void putConfigMockData(String content) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.putConfigMockData(content);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends the list across the binder; nothing is kept locally.
     */
    public void putIncrementalConfigs(List<BaseConfigItem> items) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.putIncrementalConfigs(items);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Forwards data to the remote setter.
     */
    public void setMockParamData(String data) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.setMockParamData(data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Arguments are reordered for the remote call: the local order is (timeTravel, toLocalConfigs,
     * timeTravelSec), and the remote receives (timeTravel, timeTravelSec, toLocalConfigs).
     */
    public void setMockTimeTravelSec(boolean timeTravel,
                                     boolean toLocalConfigs,
                                     long timeTravelSec) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.setMockTimeTravelSec(timeTravel,
                    timeTravelSec,
                    toLocalConfigs);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * All four arguments go to the remote in the same order; the call is skipped while
     * disconnected.
     */
    public void startJump(BaseConfigItem config,
                          Event bizEvent,
                          String jumpUri,
                          int fromWhere) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.startJump(config, bizEvent, jumpUri, fromWhere);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Falls back to 0.
     */
    public long getTimeTravelSec() {
        long ret = 0;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getTimeTravelSec();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * -1 is the fallback for a missing connection or a failed call.
     */
    public int checkConfigFrequencyInfo(BaseConfigItem configItem) {
        int ret = -1;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.checkConfigFrequencyInfo(configItem);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * false when disconnected or on failure.
     */
    public boolean updateConfigFrequencyInfo(BaseConfigItem configItem) {
        boolean ret = false;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.updateConfigFrequencyInfo(configItem);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Forwards configId; it is a no-op while disconnected.
     */
    public void finishPop(String configId) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.finishPop(configId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns -1 instead of a count when the remote cannot be reached.
     */
    public int increasePopCounts(String configId) {
        int ret = -1;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.increasePopCounts(configId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * A new empty list is the fallback.
     */
    public List<String> getDirectlyBlackList() {
        List<String> ret = new ArrayList();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getDirectlyBlackList();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Empty list unless the remote returns one.
     */
    public List<String> getMockCheckedIndexIDs() {
        List<String> ret = new ArrayList();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getMockCheckedIndexIDs();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * null fallback, as with getFrequencyInfo.
     */
    public BizConfig getLMBizConfig(String bizName) {
        BizConfig ret = null;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getLMBizConfig(bizName);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Falls back to a new empty list.
     */
    public List<String> getIncrementCurrentConfigSet() {
        List<String> ret = new ArrayList();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getIncrementCurrentConfigSet();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * The fallback is the fixed value 15552000L rather than 0. The remote's value replaces it only
     * when the call succeeds.
     */
    public long getIncrementMaxEffectTime() {
        long ret = 15552000L;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getIncrementMaxEffectTime();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Empty-string fallback.
     */
    public String getMockConfig() {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getMockConfig();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the empty string when disconnected or on failure.
     */
    public String getMockConfigJson() {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getMockConfigJson();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Falls back to the empty string.
     */
    public String getMockParamData() {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getMockParamData();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Raw Map; falls back to a new empty HashMap.
     */
    public Map getAllMockData() {
        Map ret = new HashMap();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getAllMockData();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Raw Map with an empty HashMap fallback.
     */
    public Map getAllPopCountData() {
        Map ret = new HashMap();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getAllPopCountData();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Empty HashMap unless the remote returns a map.
     */
    public Map getAllCurrentConfigMap() {
        Map ret = new HashMap();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getAllCurrentConfigMap();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Falls back to a new empty list.
     */
    public List<BaseConfigItem> getPageObserveCurrentConfigItems() {
        List<BaseConfigItem> ret = new ArrayList();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getPageObserveCurrentConfigItems();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * An empty ArrayList is the fallback.
     */
    public List<BaseConfigItem> getPageIncrementCurrentConfigItems() {
        List<BaseConfigItem> ret = new ArrayList();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getPageIncrementCurrentConfigItems();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Empty list fallback; otherwise the remote's list.
     */
    public List<String> getObserveCurrentConfigSet() {
        List<String> ret = new ArrayList();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getObserveCurrentConfigSet();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Falls back to a new empty list.
     */
    public List<String> getObserveCurrentBlackList() {
        List<String> ret = new ArrayList();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getObserveCurrentBlackList();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * A new empty HashMap is the fallback.
     */
    public Map<String, Boolean> getPercentEnableInfo() {
        Map<String, Boolean> ret = new HashMap();
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getPercentEnableInfo();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * The fallback is true, so with no connection the check passes.
     */
    public boolean checkPageFreq(BaseConfigItem configItem, Event bizEvent) {
        boolean ret = true;
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.checkPageFreq(configItem, bizEvent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Both arguments are forwarded; it is a no-op while disconnected.
     */
    public void updatePageFreq(BaseConfigItem configItem, Event bizEvent) {
        try {
            if (isDisconnected() == true) {
                return;
            }
            aidlInterface.updatePageFreq(configItem, bizEvent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Falls back to the empty string.
     */
    public String getObserveCurConfigVersion() {
        String ret = "";
        try {
            if (isDisconnected() == true) {
                return ret;
            }
            ret = aidlInterface.getObserveCurConfigVersion();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    // Starts a bind attempt when no remote interface is available yet.
    public final boolean isDisconnected() {
        if (aidlInterface != null) {
            return false;
        }
        // After asking for a bind, the field is read again. The client counts as connected only if
        // a callback has stored a proxy by then; otherwise the caller takes its fallback.
        bindService2();
        return aidlInterface == null;
    }

    /**
     * Starts at most one bind at a time and stops once the attempt counter is above 2. Trace: the
     * first call reads 0 and binds (counter 1), and its task raises the counter to 2. A second
     * call reads 2 and binds (3, then 4). A third call reads 4 and returns.
     */
    public void bindService2() {
        if (aidlInterface != null) {
            return;
        }
        // While PopLayer.l().x() is false there is no bind. This return comes before the counter,
        // so such calls use up no attempts.
        if (PopLayer.l().x() == false) {
            return;
        }
        // getAndIncrement counts this call even when it returns here or at the flag check below.
        if (bindAttempts.getAndIncrement() > 2) {
            return;
        }
        // Only the caller that flips binding from false to true goes on. Any other caller returns,
        // and its isDisconnected sees the proxy as still missing.
        if (binding.compareAndSet(false, true) == false) {
            return;
        }
        AsyncRunner.execute(() -> {
            LogUtils.d("PopAidlInfoManager.bind.");
            // The latch is created inside the task, right before bindService, so a callback for
            // this bind counts down this latch.
            bindLatch = new CountDownLatch(1);
            Intent intent = new Intent(PopLayer.l().d(), PopAidlService.class);
            // Binds the explicit PopAidlService component with BIND_AUTO_CREATE, so the service is
            // created if it is not running.
            PopLayer.l().d().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            try {
                // Waits up to 20 seconds. The counter is raised whether the wait ends by
                // count-down or by timeout, and the raise is skipped only if await throws.
                bindLatch.await(20, TimeUnit.SECONDS);
                bindAttempts.incrementAndGet();
            } catch (Throwable throwable) {
                LogUtils.error("PopAidlInfoManager.bind.await.error.", throwable);
            }
            // Cleared here as well, so a bind that times out with no callback does not block later
            // attempts.
            binding.set(false);
        });
    }
}
