/*
 * Reads an upload reply body into its three public fields by the same rules as the token reply.
 * Only keys present in the JSON object are copied, and tokenInfos is parsed by ParseHelper.
 */
package com.taobao.android.tlog.protocol.model.reply;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tlog.protocol.model.CommandInfo;
import com.taobao.android.tlog.protocol.model.reply.base.UploadTokenInfo;

import com.alibaba.fastjson.JSON;

public class ApplyUploadReply {
	public String TAG = "TLOG.Protocol.ApplyUploadReplyParser";

	public String uploadId;
	public String tokenType;

	public UploadTokenInfo[] tokenInfos;

	public void parse(JSON data, CommandInfo defaultCommand)
			throws Exception {
		JSONObject bodyJSON = (JSONObject) data;
		if (bodyJSON.containsKey("tokenType")) {
			tokenType = bodyJSON.getString("tokenType");
		}
		if (bodyJSON.containsKey("uploadId")) {
			uploadId = bodyJSON.getString("uploadId");
		}
		if (bodyJSON.containsKey("tokenInfos")) {
			JSONArray tokenInfosJSON = bodyJSON.getJSONArray("tokenInfos");
			// Parsing runs only for a non-empty array. With a missing, null or empty tokenInfos,
			// the field keeps its previous value, which is null on a new object.
			if (tokenInfosJSON != null && tokenInfosJSON.size() > 0) {
				this.tokenInfos = ParseHelper.parseUploadInfos(tokenInfosJSON);
			}
		}
	}
}
