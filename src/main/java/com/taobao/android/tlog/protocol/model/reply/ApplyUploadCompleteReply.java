/*
 * Stands for the reply to an upload-complete message. Its parse method takes the JSON body and
 * command but sets no fields.
 */
package com.taobao.android.tlog.protocol.model.reply;

import com.taobao.android.tlog.protocol.model.CommandInfo;

import com.alibaba.fastjson.JSON;

public class ApplyUploadCompleteReply {
	public String TAG = "TLOG.Protocol.ApplyUploadCompleteReply";

	public void parse(JSON data, CommandInfo defaultCommand)
			throws Exception {

	}
}
