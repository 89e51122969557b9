/*
 * Looks up and stores MixInbox records for one identifier through a DAO wrapper, converting
 * between the persisted MixInboxModel and the MixInbox object with MixInboxUtils in both
 * directions. Reads filter by key and keep the first match, while writes go out as one batch
 * replace. Both paths share the call context built in the constructor.
 */
package com.taobao.message.ripple.manager.impl;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.MixInboxModel;
import com.taobao.message.ripple.db.dao.MixInboxDaoWrapper;
import com.taobao.message.ripple.manager.MixInboxManager;
import com.taobao.message.ripple.segment.MixInbox;
import com.taobao.message.ripple.utils.MixInboxUtils;

import java.util.List;

public class MixInboxManagerImpl implements MixInboxManager {
	public CallContext mCallContext;
	public MixInboxDaoWrapper mixInboxDaoWrapper;
	public String mIdentifier;

	/**
	 * The identifier fixes the DAO wrapper and the call context once, and every later query and
	 * batch write reuses them.
	 */
	public MixInboxManagerImpl(String identifier) {
		this.mixInboxDaoWrapper = new MixInboxDaoWrapper(identifier);
		mIdentifier = identifier;
		mCallContext = CallContext.obtain(mIdentifier);
	}

	@Override
	public MixInbox getMixInbox(String mixId) {
		MixInbox mixInbox = null;
		MixInboxModel mixInboxModel = new MixInboxModel();
		mixInboxModel.setKey(mixId);
		// -1: no limit on the query
		List<MixInboxModel> mixInboxModelList = mixInboxDaoWrapper.
				query(mixInboxModel, -1, null, mCallContext);
		List<MixInbox> mixInboxList = MixInboxUtils.listParseMixInboxModelToMixInboxDo(mixInboxModelList);
		// A null or empty result gives null, and when several rows share the key only the first
		// converted one is returned.
		if(mixInboxList != null && mixInboxList.size() > 0) {
			mixInbox = mixInboxList.get(0);
		}
		return mixInbox;
	}

	@Override
	public void save(List<MixInbox> mixInboxList) {
		List<MixInboxModel> mixInboxModelList = MixInboxUtils.
				listParseMixInboxDoToMixInboxModel(mixInboxList);
		mixInboxDaoWrapper.replaceBatch(mixInboxModelList, mCallContext);
	}
}
