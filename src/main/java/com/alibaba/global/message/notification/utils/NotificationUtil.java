/*
 * Helpers for showing notifications and for turning push intents into message objects. They cover
 * icon lookup, classifying a message by fields in its exts, and parsing the raw id and JSON body.
 * parseAgooMessage maps the body JSON onto the body model and also keeps its exts object as raw
 * JSON, so the classifier methods can read integer flags from it.
 */
package com.alibaba.global.message.notification.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.global.message.box.push.AgooPushMessage;
import com.alibaba.global.message.box.push.AgooPushMessageBody;
import com.alibaba.global.message.box.push.AgooPushMessgeBodyExts;

import app.config.online.JsonUtils;
import app.log.Logger;

public class NotificationUtil {
	public final static String TAG = "NotificationUtil";

	public static Bitmap getIconResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static int getApplicationIconRes(Context context) {
		// Returns -1 when the package lookup fails.
		int resid = -1;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			resid = info.applicationInfo.icon;
		} catch (Exception e) {
			Logger.logError("Message", TAG, "get package info error", e);
		}
		return resid;
	}

	/**
	 * 判断是否是卖家系统消息
	 */
	public static boolean isSellerSystemMessage(AgooPushMessage pushMessage) {
		// True only when a specific integer flag in the raw exts JSON equals 1; a null message,
		// body or exts JSON gives false.
		if (pushMessage != null
			&& pushMessage.getBody() != null
			&& pushMessage.getBody().getBizJson() != null
			&& pushMessage.getBody().getBizJson().getIntValue("lazadaType") == 1) {
			return true;
		}

		return false;
	}

	/**
	 * 判断是否是买家系统消息
	 */
	public static boolean isBuyerSystemMessage(AgooPushMessage pushMessage) {
		// The same check as the seller test on a different exts flag; one message can pass both.
		if (pushMessage != null
			&& pushMessage.getBody() != null
			&& pushMessage.getBody().getBizJson() != null
			&& pushMessage.getBody().getBizJson().getIntValue("msgBoxType") == 1) {
			return true;
		}

		return false;
	}

	/**
	 * 判断是否是IM消息通知
	 */
	public static boolean isIMMessage(AgooPushMessage pushMessage) {
		// Unlike the two checks above, a null message throws here; an IM message is any message
		// whose exts carry a non-empty message id.
		if (pushMessage.getBody() == null) {
			return false;
		}
		AgooPushMessageBody messageBody = pushMessage.getBody();
		if (messageBody != null && messageBody.getExts() != null) {
			AgooPushMessgeBodyExts exts = messageBody.getExts();
			if (exts != null && !TextUtils.isEmpty(exts.getMessageId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 解析Agoo消息,封装为Message基础模型
	 *
	 * @param userIntent
	 */
	public static AgooPushMessage parseAgooMessage(Intent userIntent) {
		String agooMessageId = userIntent.getStringExtra("id");
		String messageBody = userIntent.getStringExtra("body");
		Log.d(TAG, "onMessage: agooMessageId=" + agooMessageId + " | messageBody=" + messageBody);
		return parseAgooMessage(agooMessageId, messageBody);
	}

	/**
	 * 解析Agoo消息,封装为Message基础模型
	 *
	 * @param agooId      agoo消息id
	 * @param messageBody agoo消息体
	 */
	public static AgooPushMessage parseAgooMessage(String agooId, String messageBody) {
		AgooPushMessage agooPushMessage = new AgooPushMessage();
		agooPushMessage.setMessageId(agooId);

		// The body is parsed twice, once into the typed model and once generically to pull out
		// exts as raw JSON for the classifiers.
		AgooPushMessageBody body = JsonUtils.parseObject(messageBody, AgooPushMessageBody.class);
		body.setBizJson(JsonUtils.parseObject(messageBody).getJSONObject("exts"));
		agooPushMessage.setBody(body);
		return agooPushMessage;
	}
}
