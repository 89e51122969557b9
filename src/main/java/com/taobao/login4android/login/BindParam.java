/*
 * Serializable holder for the five strings describing a bind request.
 */
package com.taobao.login4android.login;

import java.io.Serializable;

public class BindParam implements Serializable {

	public static final long serialVersionUID = -3090063464818391781L;
	public String bizSence;
	public String signData;
	public String appKey;
	public String appId;
	public String apdid;

	/**
	 * Joins the fields into one key=value string with & separators; null fields appear as the text
	 * null.
	 */
	public String toString() {
		return "bizScene=" + bizSence + "&signData=" + signData + "&appKey="
				+ appKey + "&appId=" + appId + "&apdid=" + apdid;
	}

}
