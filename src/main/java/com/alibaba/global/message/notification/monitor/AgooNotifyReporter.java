/*
 * Tracks taps and dismissals of push notifications and reports each one as an analytics event.
 * assembleUserCommand wires a notification's tap and swipe-away to broadcast command intents that
 * carry the message extras. When such a broadcast comes back, handleUserCommand reparses the
 * message, reports the click or delete event and forwards it to the push SDK. Each report goes to
 * both the tracking reporter and the client cache stats, tagged with the ids built by
 * assembleMessageBuryInfo.
 */
package com.alibaba.global.message.notification.monitor;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.global.message.box.push.AgooPushMessage;
import com.alibaba.global.message.notification.utils.NotificationUtil;
import com.taobao.agoo.TaobaoRegister;

import app.core.monitor.analytics.AnalyticsFacade;
import app.reporting.tracking.TrackingReporter;
import app.log.Logger;

import org.android.agoo.intent.IntentUtil;

public class AgooNotifyReporter {
	// Notification点击
	public static final String AGOO_CLICK_ID = "agoo_click";
	// Notification点击跳转Intent异常
	public static final String AGOO_CLICK_INTENT_NULL_ID = "agoo_click_intent_null";
	// Notification删除
	public static final String AGOO_DELETE_ID = "agoo_delete";
	// Notification删除跳转Intent异常
	public static final String AGOO_DELETE_INTENT_NULL_ID = "agoo_delete_intent_null";
	/**
	 * 消息到达
	 */
	public static final String AGOO_ARRIVE_ID = "agoo_arrive";
	public static final String AGOO_NOTIFY_ID = "agoo_notify";

	public static final String TAG = "AgooNotifyReporter";
	public Context mContext = null;

	public AgooNotifyReporter(Context context) {
		mContext = context;
	}

	/**
	 * Sets the content and delete PendingIntents on the builder; if a command intent cannot be
	 * created, that slot stays unset and an intent-null event is reported instead. Request codes
	 * notifyId+1 and notifyId+2 keep the two broadcasts apart: notifyId 100 gives 101 for click
	 * and 102 for delete. FLAG_UPDATE_CURRENT refreshes the extras when a matching PendingIntent
	 * already exists. A null builder is returned unchanged.
	 */
	public static Notification.Builder assembleUserCommand(Notification.Builder builder, Context context, Bundle extInfo, int notifyId) {
		if (builder == null) {
			return builder;
		}

		Intent intent = IntentUtil.createComandIntent(context, "message_readed");
		if (intent != null) {
			// The id and body extras copied here are what handleUserCommand reads back to rebuild
			// the message.
			intent.putExtras(extInfo);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId + 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
		} else {
			reportAction(extInfo, AGOO_CLICK_INTENT_NULL_ID);
		}
		Intent intent2 = IntentUtil.createComandIntent(context, "message_deleted");
		if (intent2 != null) {
			intent2.putExtras(extInfo);
			PendingIntent deleteIntent = PendingIntent.getBroadcast(context, notifyId + 2, intent2,
				PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setDeleteIntent(deleteIntent);
		} else {
			reportAction(extInfo, AGOO_DELETE_INTENT_NULL_ID);
		}
		return builder;
	}

	/**
	 * Rebuilds the message from the bundle's id and body strings before reporting; any exception
	 * from parsing or reporting is logged instead of thrown.
	 */
	public static void reportAction(Bundle buryInfo, String eventId) {
		String agooMessageId = "";
		String messageBody = "";
		try {
			agooMessageId = buryInfo != null ? buryInfo.getString("id") : agooMessageId;
			messageBody = buryInfo != null ? buryInfo.getString("body") : messageBody;
			AgooPushMessage agooPushMessage = NotificationUtil.parseAgooMessage(agooMessageId, messageBody);
			reportAction(agooPushMessage, eventId);
		} catch (Exception e) {
			Logger.logError("Message", TAG, "report action error", e);
		}
	}

	public static void reportAction(AgooPushMessage agooPushMessage, String eventId) {
		if (agooPushMessage == null) {
			return;
		}
		// Event code 19999 is passed to the tracker as it stands; the cache-stats commit records
		// the push message id with a zero value.
		TrackingReporter.track(TAG, 19999, eventId,
			null, null, assembleMessageBuryInfo(agooPushMessage));
		AnalyticsFacade.ClientCacheStats.commit(TAG, eventId, agooPushMessage.getMessageId(),0d);
	}

	/**
	 * Always returns three slots; for a null message they stay null, and a missing body or exts
	 * leaves only the key, as in messageId=.
	 */
	public static String[] assembleMessageBuryInfo(AgooPushMessage agooPushMessage) {
		String[] buryInfoArr = new String[3];
		if (agooPushMessage == null) {
			return buryInfoArr;
		}
		buryInfoArr[0] = "agooMessageId=" + agooPushMessage.getMessageId();
		buryInfoArr[1] = "messageId=" + (agooPushMessage.getBody() != null && agooPushMessage.getBody().getExts() != null ? agooPushMessage.getBody().getExts().getMessageId() : "");
		buryInfoArr[2] = "accountId=" + (agooPushMessage.getBody() != null && agooPushMessage.getBody().getExts() != null ? agooPushMessage.getBody().getExts().getPublicAccountId() : "");
		return buryInfoArr;
	}

	/**
	 * 处理消息点击和消息消除
	 *
	 * @param userIntent
	 */
	public final void handleUserCommand(Intent userIntent) {
		try {
			String command = userIntent.getStringExtra("command");
			// Intents without a command extra are ignored, and a command other than the two known
			// ones does nothing.
			if (TextUtils.isEmpty(command)) {
				return;
			}
			String agooMessageId = userIntent.getStringExtra("id");
			AgooPushMessage agooPushMessage = NotificationUtil.parseAgooMessage(userIntent);
			if (TextUtils.equals(command, "message_deleted")) {
				reportAction(agooPushMessage, AGOO_DELETE_ID);
				TaobaoRegister.dismissMessage(mContext, agooMessageId, null);
			} else if (TextUtils.equals(command, "message_readed")) {
				reportAction(agooPushMessage, AGOO_CLICK_ID);
				TaobaoRegister.clickMessage(mContext, agooMessageId, null);
			}
		} catch (Throwable e) {
			// Any failure, including a null intent, is counted as a bare exception event rather
			// than propagated.
			AnalyticsFacade.ClientCacheStats.commit(TAG, "handleUserCommand_exception", "", 0d);
		}

	}

}
