package com.taobao.android.tlog.protocol.model.reply;

import com.taobao.android.tlog.protocol.model.CommandInfo;

import app.config.online.JsonUtils;

public class ApplyUploadCompleteReply {
	public String TAG = "TLOG.Protocol.ApplyUploadCompleteReply";

	/**
	 * This reply carries no fields, so parsing ignores the data.
	 */
	public void parse(JsonUtils data, CommandInfo defaultCommand)
			throws Exception {

	}
}
