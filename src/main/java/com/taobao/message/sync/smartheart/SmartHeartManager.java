/*
 * Adapts the heartbeat interval to sync results. After each success or failure it computes a new
 * interval and asks the handler from MessageSyncFacade to reschedule the heartbeat, using that
 * interval as both delay and period. The counters and the current interval are shared state that
 * clearTag resets, and nothing is done while openSmartHeart is false.
 */
package com.taobao.message.sync.smartheart;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.MessageSyncFacade;

public class SmartHeartManager implements OnSyncTaskCallBack {

    public static final String TAG = "SmartHeartManager";
    /**
     * Interval in milliseconds that the two helpers move in 30 s steps, kept between 45 s and 270
     * s; it starts at 90 s and clearTag returns it there.
     */
    public int curSmartHeartFrequency = 90 * 1000;
    public static volatile SmartHeartManager mInstance;
    public int successCount = 0;
    public int continousFailcount = 0;
    public volatile boolean openSmartHeart = false;

    public static SmartHeartManager getInstance() {
        if(mInstance == null) {
            synchronized (SmartHeartManager.class) {
                if (mInstance == null) {
                    mInstance = new SmartHeartManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onStart(int fromType) {
    }

    @Override
    public void onSuccess(int fromType) {
        MessageLog.e(TAG, "onSuccess() fromType:" + fromType + " isOpenSmartHeart: " + isOpenSmartHeart());
        if (!openSmartHeart) { //保险起见做个过滤
            return;
        }
        // Example: the first three successes keep 90 s. From the fourth on, each success adds 30 s
        // (120 s, 150 s, and so on), reaching 270 s on the ninth and staying there.
        successCount++;
        continousFailcount = 0;
        if (successCount <= 3) {
            MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().scheduleSmartHeartBeatFrequency(90 * 1000, 90 * 1000);
        } else {
            int frequency = getSmartHeartFrequencyIncrease(successCount - 3);
            MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().scheduleSmartHeartBeatFrequency(frequency, frequency);
        }
    }

    @Override
    public void onError(int fromType) {
        MessageLog.e(TAG, "onError() fromType:" + fromType + " isOpenSmartHeart: " + isOpenSmartHeart());
        if (!openSmartHeart) { //保险起见做个过滤
            return;
        }
        MessageLog.e(TAG, "onError() fromType:" + fromType);
        // An error zeroes successCount, so the next three successes use 90 s again, but
        // curSmartHeartFrequency is kept and the fourth success continues from it.
        continousFailcount++;
        successCount = 0;
        // Errors one to three subtract 30 s each, so 270 s becomes 240, 210 and then 180 s. From
        // the fourth consecutive error a fixed 45 s is scheduled and curSmartHeartFrequency is
        // left unchanged.
        if (continousFailcount > 3) {
            MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().scheduleSmartHeartBeatFrequency(45 * 1000, 45 * 1000);
        } else {
            int frequency = getSmartHeartFrequencyDecrease(continousFailcount);
            MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().scheduleSmartHeartBeatFrequency(frequency, frequency);
        }
    }

    //智能心跳时间频率
    private int getSmartHeartFrequencyIncrease(int rounds) {
        if (curSmartHeartFrequency >= 270 * 1000) {
            curSmartHeartFrequency = 270 * 1000;
        } else {
            curSmartHeartFrequency += 30 * 1000;
        }
        return curSmartHeartFrequency;
    }

    private int getSmartHeartFrequencyDecrease(int rounds) {
        //心跳时间频率递减逻辑
        if (curSmartHeartFrequency <= 45 * 1000) {
            curSmartHeartFrequency = 45 * 1000;
        } else {
            curSmartHeartFrequency = Math.max(curSmartHeartFrequency - 30 * 1000, 45 * 1000);
        }
        return curSmartHeartFrequency;
    }

    public boolean isOpenSmartHeart() {
        return openSmartHeart;
    }

    /**
     * Restores the initial 90 s state; the handler calls this after an immediate sync and whenever
     * its timer is cancelled.
     */
    public void clearTag() {
        successCount = 0;
        continousFailcount = 0;
        curSmartHeartFrequency = 90 * 1000;
    }

    //控制智能心跳功能的开关
    public void setOpenSmartHeart(boolean openSmartHeart) {
        this.openSmartHeart = openSmartHeart;
    }
}
