/*
 * Persists change records for event tasks, but keeps only records whose content node is a session
 * node. transform reduces each NodeChangedData to a list holding its ChangedRecoder, or to null
 * when the change does not concern a session. store writes a non-empty list through the
 * SessionRepository passed to the constructor.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.operator.BaseChangedListStoreHandler;
import com.taobao.message.msgboxtree.engine.operator.data.NodeChangedData;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

import java.util.Collections;
import java.util.List;

/**
 * 负责Task变更的存储，只将其中的Session变更通过SessionRepository存储
 */
public class SessionChangedStoreHandler
    extends BaseChangedListStoreHandler<EventNodeData<MessageModel>, NodeChangedData, ChangedRecoder>
    implements TaskHandler<EventNodeData<MessageModel>, NodeChangedData> {

  /**
   * This is the repository given to the constructor, and store writes every update through it.
   */
  public SessionRepository mSessionRepository;

  public SessionChangedStoreHandler(SessionRepository sessionRepository) {
    this.mSessionRepository = sessionRepository;
  }

  @Override
  public void store(List<ChangedRecoder> list) {
    // A null or empty list returns early, so the repository is never called with nothing to
    // update.
    if (null == list || list.isEmpty()) {
      return;
    }
    mSessionRepository.update(list);
  }

  @Override
  public List<ChangedRecoder> transform(NodeChangedData data, DataInfo dataInfo) {
    //是否是Session变更
    if (null == data ||
        null == data.getContentNode() ||
        !data.getContentNode().isSessionNode()) {
      // Null data, a missing content node, or a non-session node yields null rather than an empty
      // list.
      return null;
    }
    // A session change becomes a one-element immutable list holding its record. The record itself
    // is not checked for null.
    return Collections.singletonList(data.getChangedRecoder());
  }
}
