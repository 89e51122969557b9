/*
 * Carries the parameters of the init node call for the MTOP SDK: API name, version, auth flags,
 * paging inputs, the target node id and an optional ext string. Access key and token are copied
 * from Env when an instance is constructed. The other fields keep their defaults until the
 * matching setter is called, and API_NAME starts as an empty string.
 */
package com.taobao.message.msgboxtree.remote.mtop.initnode;

import com.taobao.message.kit.util.Env;

import g.q.i.a.g.d_2;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMessageboxInboxViewInitNodeRequest implements IMTOPDataObject {
	/**
	 * 完整的API接口名称
	 */
	public String API_NAME = "";

	/**
	 * API接口版本号
	 */
	public String VERSION = "1.0";

	/**
	 * 是否需要ECODE鉴权
	 */
	public boolean NEED_ECODE = true;

	/**
	 * 是否需要SESSION鉴权
	 */
	public boolean NEED_SESSION = true;

	/**
	 * Read from Env once per instance at construction, so a request made earlier keeps the old
	 * value after Env changes unless setAccessKey replaces it; accessToken below works the same
	 * way.
	 */
	public String accessKey = Env.getMtopAccessKey();

	/**
	 * fetchCount and startTime both hold 0 unless their setters are called.
	 */
	public long fetchCount = 0;

	public long startTime = 0;

	public String accessToken = Env.getMtopAccessToken();

	/**
	 * nodeId and ext stay null unless set.
	 */
	public String nodeId = null;

	public String ext = null;

	// Runtime hooks invoked on class load
	static {
		d_2.a(509235953);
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

	public String getExt() {
		return ext;
	}

	public long getFetchCount() {
		return fetchCount;
	}

	public String getNodeId() {
		return nodeId;
	}

	public long getStartTime() {
		return startTime;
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

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setFetchCount(long fetchCount) {
		this.fetchCount = fetchCount;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
}
