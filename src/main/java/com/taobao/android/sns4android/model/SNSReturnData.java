/*
 * Plain holder for a social account's returned details: open id, network type, email, first and
 * last name, and head image URL.
 */
package com.taobao.android.sns4android.model;

/**
 * 社交账号返回的信息
 *
 */
public class SNSReturnData {

	// 社交账户
	public String openId;

	public String snsType;

	public String email;

	public String firstName;

	public String lastName;

	public String headUrl;
}
