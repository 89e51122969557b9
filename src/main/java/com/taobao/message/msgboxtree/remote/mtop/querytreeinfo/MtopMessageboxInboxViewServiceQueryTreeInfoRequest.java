/*
 * Holds the parameters of the tree info query for the MTOP SDK, which takes no arguments beyond
 * the API name, version, auth flags and access credentials. API_NAME has no initializer, so it is
 * null, not an empty string as in the other request types here, until setAPI_NAME is called.
 */
package com.taobao.message.msgboxtree.remote.mtop.querytreeinfo;

import com.taobao.message.kit.util.Env;

import g.q.i.a.g.d_2;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMessageboxInboxViewServiceQueryTreeInfoRequest implements IMTOPDataObject {
	/**
	 * 完整的API接口名称
	 */
	public String API_NAME;

	/**
	 * API接口版本号
	 */
	public String VERSION = "1.0";

	/**
	 * 是否需要ECODE鉴权
	 */
	public boolean NEED_ECODE = false;

	/**
	 * 是否需要SESSION鉴权
	 */
	public boolean NEED_SESSION = true;

	/**
	 * Copied from Env once when the request is constructed; setAccessKey or setAccessToken
	 * replaces the copy.
	 */
	public String accessKey = Env.getMtopAccessKey();

	public String accessToken = Env.getMtopAccessToken();

	// Runtime hooks invoked on class load
	static {
		d_2.a(1607695414);
		d_2.a(-350052935);
	}

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getVERSION() {
		return VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
}
