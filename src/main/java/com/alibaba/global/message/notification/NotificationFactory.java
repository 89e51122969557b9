/*
 * Builds the notification object for an incoming push message. It returns null when the intent or
 * the message body is missing, or when construction throws, so callers only need a null check.
 */
package com.alibaba.global.message.notification;

import android.content.Context;
import android.content.Intent;

import com.alibaba.global.message.agoo.AgooNotification;
import com.alibaba.global.message.agoo.AgooSystemNotification;
import com.alibaba.global.message.box.push.AgooPushMessage;
import com.alibaba.global.message.box.push.AgooPushMessageBody;

import app.log.Logger;

public class NotificationFactory {
	public static final String TAG = "NotificationFactory";

	/**
	 * 根据消息构造消息通知对象
	 */
	public static AgooNotification createNotification(Intent intent, AgooPushMessage agooMessage, Context context) {
		if (intent == null) {
			return null;
		}
		AgooNotification notification = null;
		// Only the body is null-checked; callers must pass a non-null message.
		AgooPushMessageBody messageBody = agooMessage.getBody();
		if (messageBody == null) {
			return null;
		}
		try {
			// Any Throwable from the constructor is logged and becomes a null result.
			notification = new AgooSystemNotification(context, agooMessage, intent);
		} catch (Throwable e) {
			Logger.logError("Message", TAG, "create agoo system notification error", e);
		}

		return notification;
	}
}
