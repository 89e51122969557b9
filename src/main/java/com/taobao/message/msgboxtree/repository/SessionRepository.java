package com.taobao.message.msgboxtree.repository;

import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

import java.util.List;

/**
 * The sessions under a tree node (by its merge tag), paged by sort time, newest first.
 */
public interface SessionRepository {
    List<SessionModel> getListByMergeTag(String mergeTag, int pageSize, long cursor, boolean includeDeleted);

    List<SessionModel> getNonReadListByMergeTag(String mergeTag, int pageSize, long cursor);

    List<SessionModel> getStaredListByMergeTag(String mergeTag, int pageSize, long cursor, String starTag);

    List<SessionModel> getTagsListByMergeTag(String mergeTag, int pageSize, long cursor);

    boolean update(List<ChangedRecoder> changedRecoders);
}
