/*
 * Serializes a method-trace reply for upload. Callers set the public fields first, and may also
 * change replyType from its default. build copies the non-null fields into a data object and wraps
 * it in an envelope with the protocol version, reply type and headers from HeaderBuilder. It then
 * returns the envelope's JSON text after UploadDataBuilder has encoded it.
 */
package com.taobao.android.tlog.protocol.model.reply;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tlog.protocol.Constants;
import com.taobao.android.tlog.protocol.builder.HeaderBuilder;
import com.taobao.android.tlog.protocol.builder.UploadDataBuilder;
import com.taobao.android.tlog.protocol.model.CommandInfo;
import com.taobao.android.tlog.protocol.model.reply.base.LogReplyBaseInfo;
import com.taobao.android.tlog.protocol.model.reply.base.PerformanceInfo;
import com.taobao.android.tlog.protocol.model.reply.base.RemoteFileInfo;
import com.taobao.android.tlog.protocol.model.reply.base.UploadTokenInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class MethodTraceReply {
	public String TAG = "TLOG.Protocol.MethodTraceReply";
	public String uploadId;
	public RemoteFileInfo[] remoteFileInfos;
	public String tokenType;
	public UploadTokenInfo tokenInfo;
	public Map<String, String> extraInfo;
	public PerformanceInfo performanceInfo;

	public String replyType = "REPLY";

	public String build(String requestId, LogReplyBaseInfo baseInfo)
			throws Exception {
		// A null baseInfo yields null rather than content, so callers must handle a null result.
		if (baseInfo == null) {
			return null;
		}
		// This fresh CommandInfo carries only the request id into HeaderBuilder, and all its other
		// fields stay null.
		CommandInfo defaultCommand = new CommandInfo();
		defaultCommand.requestId = requestId;
		Map<String, String> headers = HeaderBuilder.buildReplyHeaders(defaultCommand, baseInfo);

		JSONObject bodyJSON = new JSONObject();

		// Each field is added only when set, so unset fields are left out of the body rather than
		// written as JSON null.
		if (uploadId != null) {
			bodyJSON.put("uploadId", uploadId);
		}
		if (remoteFileInfos != null) {
			bodyJSON.put("remoteFileInfos", remoteFileInfos);
		}
		if (tokenType != null) {
			bodyJSON.put("tokenType", tokenType);
		}

		if (tokenInfo != null) {
			bodyJSON.put("tokenInfo", tokenInfo);
		}
		if (extraInfo != null) {
			bodyJSON.put("extraInfo", extraInfo);
		}
		if (performanceInfo != null) {
			bodyJSON.put("performanceInfo", performanceInfo);
		}

		JSONObject content = new JSONObject();

		if (defaultCommand.forward != null) {
			Map<String, String> forwardMap = new LinkedHashMap<String, String>();
			forwardMap.put("content", new String(defaultCommand.forward,"utf-8"));
			content.put("forward", forwardMap);
		}

		// The envelope and the nested model objects are turned into JSON text when toString is
		// called below.
		content.put("version", Constants.version);
		content.put("type", replyType);
		content.put("headers", headers);
		content.put("data", bodyJSON);

		return UploadDataBuilder.buildLogUploadContent(content.toString());
	}

}
