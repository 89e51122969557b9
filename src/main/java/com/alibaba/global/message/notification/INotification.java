/*
 * Contract for an object that shows a message notification when called.
 */
package com.alibaba.global.message.notification;

public interface INotification {
	/**
	 * 执行消息通知
	 */
	void performNotify();
}
