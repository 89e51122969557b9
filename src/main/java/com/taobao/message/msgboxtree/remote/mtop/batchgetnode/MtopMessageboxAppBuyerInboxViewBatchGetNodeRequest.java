/*
 * Holds the parameters of the buyer inbox batch node fetch as a plain data object for the MTOP
 * SDK: a fixed API name and version, the ECODE and SESSION auth flags, the list of node ids, and
 * the access key and token. Every field is public and also has a plain getter and setter pair.
 */
package com.taobao.message.msgboxtree.remote.mtop.batchgetnode;

import g.q.i.a.g.d_2;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMessageboxAppBuyerInboxViewBatchGetNodeRequest implements IMTOPDataObject {
	/**
	 * 完整的API接口名称
	 */
	public String API_NAME = "mtop.messagebox.app.buyer.inboxView.batchGetNode";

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
	 * Null until setNodeIds is called; the setter stores the caller's list reference, so later
	 * changes to that list show up in this request.
	 */
	public List<String> nodeIds = null;

	/**
	 * Unlike the other request types here, access key and token start as null instead of being
	 * read from Env, and stay null unless their setters are called.
	 */
	public String accessKey = null;

	public String accessToken = null;

	// Runtime hooks invoked on class load
	static {
		d_2.a(-1414384213);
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

	public List<String> getNodeIds() {
		return nodeIds;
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

	public void setNodeIds(List<String> nodeIds) {
		this.nodeIds = nodeIds;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
}
