package com.taobao.android.sns4android.model;

import com.ali.user.mobile.model.request.LoginRequestBase;

/**
 * Login request that adds a numeric target site to the base login request fields.
 */
public class TrustLoginRequest extends LoginRequestBase {

	/**
	 * 需要登录的站点
	 */
	public int targetSite;

}
