/*
 * Process-wide holder of the system notification and power services that turns a push message into
 * a posted notification. sendNotify may first pass the intent and message through a pluggable
 * converter. It then builds the notification through the factory and queues its display on the
 * main thread. cancelNotify removes one notification or all of them. The nested holder class
 * creates the single instance, which looks up both services from the application.
 */
package com.alibaba.global.message.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.alibaba.global.message.agoo.AgooNotification;
import com.alibaba.global.message.box.push.AgooPushMessage;

import app.log.Logger;
import app.platform.PlatformInfo;

public class NotificationManger {
	public static final String TAG = "NotificationManger";
	public Handler mHandler;
	public NotificationManager mNotifyManager;
	public PowerManager mPowerManager;

	/**
	 * 消息转换接口
	 */
	public AgooMessageConvert agooMessageConvert;

	/**
	 * 消息转换接口
	 */
	public interface AgooMessageConvert {

		/**
		 * 消息内容转换
		 *
		 * @param message 消息体
		 */
		AgooPushMessage convertMessage(AgooPushMessage message);

		/**
		 * 消息Intent转换
		 */
		Intent convertIntent(Intent intent);
	}

	public static NotificationManger instance() {
		return SingletonHolder.instance;
	}

	public static class SingletonHolder {
		public static NotificationManger instance = new NotificationManger();
	}

	public NotificationManger() {
		// Bound to the main looper, so performNotify runs on the UI thread whichever thread calls
		// sendNotify.
		mHandler = new Handler(Looper.getMainLooper());
		mNotifyManager = (NotificationManager)PlatformInfo.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		mPowerManager = (PowerManager)PlatformInfo.getApplication().getSystemService(Context.POWER_SERVICE);
	}

	/**
	 * 取消消息通知, notifyId为0时取消全部
	 *
	 * @param notifyId
	 */
	public void cancelNotify(int notifyId) {
		// Looks the service up again if the constructor's lookup returned null.
		if (mNotifyManager == null) {
			mNotifyManager = (NotificationManager)PlatformInfo.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		try {
			// Zero means all: cancelNotify(0) clears every notification this manager can cancel,
			// so an id of 0 cannot be cancelled on its own.
			if (notifyId == 0) {
				mNotifyManager.cancelAll();
			} else {
				mNotifyManager.cancel(notifyId);
			}
		} catch (Exception e) {
			Logger.logError("Message", TAG, "cancel notify error", e);
		}
	}

	public NotificationManager getNotifyManager() {
		return mNotifyManager;
	}

	public PowerManager getPowerManager() {
		return mPowerManager;
	}

	/**
	 * 转换推送消息体并发送消息通知
	 *
	 * @return 是否已发送通知
	 */
	public boolean sendNotify(Intent intent, AgooPushMessage agooMessage, final Context context) {
		if (this.agooMessageConvert != null) {
			intent = this.agooMessageConvert.convertIntent(intent);
			agooMessage = this.agooMessageConvert.convertMessage(agooMessage);
			if (agooMessage == null) {
				return false;
			}
		}
		final AgooNotification notification = NotificationFactory.createNotification(intent, agooMessage, context.getApplicationContext());
		if (notification == null) {
			return false;
		}

		// The method returns true once display is queued, before performNotify runs; failures
		// inside it are only logged.
		mHandler.post(() -> {
			try {
				notification.performNotify();
			} catch (Throwable e) {
				Logger.logThrowable(TAG, e);
			}
		});
		return true;
	}

}
