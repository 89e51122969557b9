/*
 * Carries the settings used when a tree is built from its root: an init flag, a message sync mode,
 * a session sync mode, a merge tag and the node code. As a Node, it always reports type 0 and node
 * type 0, and no parent. It also says it is neither a message node nor a session node, so only its
 * code and merge tag differ between instances.
 */
package com.taobao.message.msgboxtree.tree;

import com.taobao.message.common.code.Code;

/**
 * 	BuildTree的时候用到的配置信息
 */
public class NodeConfig implements Node{

	//根节点是否需要初始化
	public boolean needInit;
	//内容节点的同步配置
	public int messageSyncMode;
	//会话列表的同步配置
	public int SessionSyncMode;
	//合并自相关的标识tag
	public String mergeTag;
	/**
	 * 节点code
	 */
	public Code nodeCode;
	
	@Override
	public int getType() {
		return 0;
	}

	@Override
	public Code getParentCode() {
		// A null parent code means the config node has no parent.
		return null;
	}

	public boolean isNeedInit() {
		return needInit;
	}
	public int getMessageSyncMode() {
		return messageSyncMode;
	}

	public int getSessionSyncMode() {
		return SessionSyncMode;
	}

	@Override
	public String getMergeTag() {
		return mergeTag;
	}

	public void setNodeCode(Code nodeCode) {
		this.nodeCode = nodeCode;
	}

	public void setNeedInit(boolean needInit) {
		this.needInit = needInit;
	}

	public void setMessageSyncMode(int messageSyncMode) {
		this.messageSyncMode = messageSyncMode;
	}

	public void setSessionSyncMode(int sessionSyncMode) {
		SessionSyncMode = sessionSyncMode;
	}

	public void setMergeTag(String mergeTag) {
		this.mergeTag = mergeTag;
	}

	@Override
	public Code getNodeCode() {
		return nodeCode;
	}

	/**
	 * Both kind checks return false, so a config node is never treated as message content or
	 * session content.
	 */
	@Override
	public boolean isMessageNode() {
		return false;
	}

	@Override
	public boolean isSessionNode() {
		return false;
	}

	@Override
	public int getNodeType() {
		return 0;
	}
}
