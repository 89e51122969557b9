/*
 * Lazily created singleton that reads string switches from one fixed remote-config group,
 * returning the caller's default for an empty key.
 */
package com.alibaba.global.message.orange;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

public class MessageOrangeConfig {
	public static volatile MessageOrangeConfig mInstance = null;
	public static final String MESSAGE_GROUP_NAME = "message_switch";

	public static MessageOrangeConfig getInstance() {

		if (mInstance == null) {
			// Double-checked locking; the volatile field makes the published instance visible to
			// other threads.
			synchronized (OrangeConfig.class) {
				if (mInstance == null) {
					mInstance = new MessageOrangeConfig();
				}
			}
		}
		return mInstance;
	}

	public String getConfig(String key, String defaultConfig) {
		if (TextUtils.isEmpty(key)) {
			return defaultConfig;
		}
		return OrangeConfig.getInstance().getConfig(MESSAGE_GROUP_NAME, key, defaultConfig);
	}
}
