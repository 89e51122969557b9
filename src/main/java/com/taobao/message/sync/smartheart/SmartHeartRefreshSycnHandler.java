/*
 * Drives the periodic heartbeat sync. Callers register account identifiers, and a daemon Timer
 * task then calls triggerSync, which asks MessageSyncFacade to sync each logged-in identifier with
 * fromType 2; scheduleSmartHeartBeatFrequency swaps the task for one with a new interval. A
 * broadcast receiver, registered when the timer is created, stops the timer on screen off and
 * restarts it on screen on. It also slows the timer to 270 s in the background and syncs at once
 * on returning to the foreground or regaining the network. Public methods synchronize on the
 * instance, and the identifier set is also locked on its own.
 */
package com.taobao.message.sync.smartheart;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.NetworkUtil;
import com.taobao.message.sync.MessageSyncFacade;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：智能心跳能力处理
 */
public class SmartHeartRefreshSycnHandler {

    public static final String TAG = "SmartHeartRefreshSycnHandler";
    public Timer mTimer;
    public TimerTask mTimeTask;
    public BroadcastReceiver receiver;
    public final String APP_FROM_BACKGROUND_TO_FOREGROUND = "APP_FROM_BACKGROUND_TO_FOREGROUND";
    public final String APP_FROM_FOREGROUND_TO_BACKGROUND = "APP_FROM_FOREGROUND_TO_BACKGROUND";

    /**
     * Mutated and iterated under its own lock because triggerSync runs on the timer thread without
     * holding the instance lock.
     */
    public Set<String> mIdentifierSet = new HashSet<>();
    public boolean isAppForeground = true;
    public boolean isNetWorkError = false;

    /**
     * Order matters: identifiers are added and the switch is opened before realStartSyncTask,
     * which does nothing for an empty set. A null or empty list still starts the timer if earlier
     * identifiers remain.
     */
    public synchronized void startSyncTask(List<String> identifierList) {
        appendIdentifier(identifierList);
        openSmartHeartController();
        realStartSyncTask();
    }

    public synchronized void cancelSyncTask(String identifier) {
        synchronized (mIdentifierSet) {
            mIdentifierSet.remove(identifier);
        }
        // Removing the last identifier stops the timer and the receiver; an unknown identifier
        // leaves the set unchanged.
        if (mIdentifierSet.isEmpty()) {
            onlyCancelSyncTask();
            unRegisterReceiver();
        }
    }

    private void appendIdentifier(List<String> identifierList) {
        if (identifierList == null || identifierList.isEmpty()) {
            return;
        }
        Set<String> identifierSet = new HashSet<>(identifierList);
        synchronized (mIdentifierSet) {
            mIdentifierSet.addAll(identifierSet);
        }
    }

    /**
     * Syncs immediately instead of waiting for the timer, then resets the manager so that later
     * results start again from 90 s.
     */
    private synchronized void startSyncTask() {
        SmartHeartManager model = SmartHeartManager.getInstance();
        if (!model.isOpenSmartHeart()) {
            MessageLog.i(TAG, "智能心跳任务开关没有打开");
            return;
        }
        triggerSync();
        SmartHeartManager.getInstance().clearTag();
    }

    private synchronized void realStartSyncTask() {
        if (mIdentifierSet == null || mIdentifierSet.isEmpty()) {
            MessageLog.e(TAG, "identifier is null");
            return;
        }
        MessageLog.i(TAG, "start sync task");
        // A non-null timer means a task is already running, so repeated starts do not stack
        // timers. registerReceiver returns early while a receiver exists, so unregistering first
        // lets it install a fresh one.
        if (mTimer == null) {
            unRegisterReceiver();
            registerReceiver();
            // Daemon timer, so its thread does not keep the process alive; the first run comes
            // after 90 s, then one every 90 s.
            mTimer = new Timer(true);
            mTimeTask = new TimerTask() {
                public boolean isCancel = false;
                @Override
                public boolean cancel() {
                    // Records whether this cancel stopped future runs; run checks the flag before
                    // syncing.
                    isCancel = super.cancel();
                    return isCancel;
                }
                @Override
                public void run() {
                    if(!isCancel) {
                        triggerSync();
                    }
                }
            };
            mTimer.schedule(mTimeTask, 90 * 1000, 90 * 1000);
        }
    }

    private void triggerSync() {
        if (mIdentifierSet == null || mIdentifierSet.isEmpty()) {
            return;
        }
        synchronized (mIdentifierSet) {
            Iterator<String> iterator = mIdentifierSet.iterator();
            while (iterator.hasNext()) {
                String identifier = iterator.next();
                // Skips empty identifiers and accounts that are not logged in; each remaining one
                // is synced with fromType 2.
                if (!TextUtils.isEmpty(identifier) && ConfigManager.getInstance().getLoginAdapter().isLogin(identifier)) {
                    int namespace = ConfigManager.getInstance().getEnvParamsProvider().getNamespace(identifier);
                    int type = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
                    String userId = ConfigManager.getInstance().getLoginAdapter().getUserId(identifier);
                    MessageSyncFacade.getInstance().sync(namespace, type, userId, 2);
                }
            }
        }
    }

    /**
     * Intervals are in milliseconds, for example 120000 from SmartHeartManager after a fourth
     * success; nothing happens while the manager's switch is off.
     */
    public synchronized void scheduleSmartHeartBeatFrequency(long delay, long period) {
        SmartHeartManager model = SmartHeartManager.getInstance();
        if (!model.isOpenSmartHeart()) {
            MessageLog.i(TAG, "智能心跳任务开关没有打开");
            return;
        }
        //这里，如果app已经退到了后台，刷新时间间隔为4.5min
        if (!isAppForeground) {
            delay = 270 * 1000;
            period = 270 * 1000;
        }
        // A cancelled TimerTask cannot be scheduled again, so the old one is cancelled and a new
        // task is built for the new interval.
        if (mTimeTask != null) {
            mTimeTask.cancel();
        }
        mTimeTask = new TimerTask() {
            public boolean isCancel = false;
            @Override
            public boolean cancel() {
                isCancel = super.cancel();
                return isCancel;
            }
            @Override
            public void run() {
                if(!isCancel) {
                    Application application = Env.getApplication();
                    if (application != null) {
                        try {
                            // Skips this run when no network is reported; if the check throws, the
                            // exception is ignored and the sync still happens.
                            boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(application);
                            if (!isNetworkAvailable) {
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                    triggerSync();
                }
            }
        };
        // While the timer is null, before the first start or after a screen-off cancel, the new
        // task is stored but not scheduled; realStartSyncTask later replaces it with its own 90 s
        // task.
        if (mTimer != null) {
            mTimer.schedule(mTimeTask, delay, period);
        }
    }

    public synchronized void cancelSyncTask() {
        synchronized (mIdentifierSet) {
            if (mIdentifierSet != null) {
                mIdentifierSet.clear();
            }
        }
        onlyCancelSyncTask();
        unRegisterReceiver();
    }

    /**
     * A cancelled Timer cannot accept new tasks, so the field is nulled to let realStartSyncTask
     * build a new one. Identifiers and the receiver are kept, which screen-off relies on.
     */
    private synchronized void onlyCancelSyncTask() {
        MessageLog.i(TAG, "cancel sync task");
        if (mTimeTask != null) {
            mTimeTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        SmartHeartManager.getInstance().clearTag();
    }

    private synchronized void openSmartHeartController() {
        SmartHeartManager model = SmartHeartManager.getInstance();
        model.setOpenSmartHeart(true);
    }

    private synchronized void registerReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            public boolean screenOn = false;

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    screenOn = false;
                    // Screen off keeps the identifiers and the receiver, so screen on can sync at
                    // once and then restart the 90 s timer.
                    onlyCancelSyncTask();
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    screenOn = true;
                    startSyncTask();
                    realStartSyncTask();
                } else if (APP_FROM_BACKGROUND_TO_FOREGROUND.equals(action)) {
                    // Returning to the foreground syncs at once; the 270 s task keeps running
                    // until a later reschedule.
                    isAppForeground = true;
                    startSyncTask();
                } else if (APP_FROM_FOREGROUND_TO_BACKGROUND.equals(action)) {
                    isAppForeground = false;
                    scheduleSmartHeartBeatFrequency(270 * 1000, 270 * 1000);
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        isNetWorkError = true;
                    } else if (isNetWorkError) {
                        startSyncTask();
                    }
                }
                MessageLog.d(TAG, "onReceive | screenOn:", Boolean.valueOf(screenOn));
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(APP_FROM_BACKGROUND_TO_FOREGROUND);
        filter.addAction(APP_FROM_FOREGROUND_TO_BACKGROUND);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        EnvParamsProvider provider = ConfigManager.getInstance().getEnvParamsProvider();
        if (provider != null) {
            Context application = provider.getApplication();
            if (application != null) {
                // The same receiver is registered with the application context and with
                // LocalBroadcastManager, so it hears these actions whether they are sent
                // system-wide or in-process.
                application.registerReceiver(receiver, filter);
                LocalBroadcastManager.getInstance(application).registerReceiver(receiver, filter);
            }
        }
    }

    public synchronized void unRegisterReceiver() {
        try {
            if (receiver == null) {
                return;
            }
            EnvParamsProvider provider = ConfigManager.getInstance().getEnvParamsProvider();
            if (provider != null) {
                Context application = provider.getApplication();
                if (application != null) {
                    // Unregisters from both places. If that throws, the exception is swallowed and
                    // the field keeps its value; otherwise it is nulled so registerReceiver can
                    // create a new receiver.
                    LocalBroadcastManager.getInstance(application).unregisterReceiver(receiver);
                    application.unregisterReceiver(receiver);
                }
            }
            receiver = null;
        } catch (Exception e) {

        }
    }
}
