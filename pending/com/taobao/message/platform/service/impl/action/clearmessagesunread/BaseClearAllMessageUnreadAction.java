package com.taobao.message.platform.service.impl.action.clearmessagesunread;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageActionState;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.helper.PathSelector;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.platform.service.impl.IEventPoster;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import androidx.collection.ArraySet;
import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Clears unread state for a batch of messages. It finds the folders above their sessions and asks
 * the server to mark each folder read. After a success it updates local messages and folders.
 * Subclasses choose the message changes and the event type posted.
 */
public abstract class BaseClearAllMessageUnreadAction {

    public final String TAG = "ClearAllMessageUnread";

    public MessageDatasource mMessageDataSource;
    public MessageBoxTree mMessageBoxTree;
    public SessionDatasource mSessionDataSource;
    public NodeRepository nodeRepository;
    public FolderRepository folderRepository;
    public IEventPoster mEventPoster;
    public String mIdentifier;

    static {
        d_2.a(-1848742725);
    }

    public BaseClearAllMessageUnreadAction(String identifier, MessageDatasource messageDataSource, MessageBoxTree messageBoxTree, SessionDatasource sessionDataSource,FolderRepository folderRepository,
            NodeRepository nodeRepository,IEventPoster eventPoster) {
        mMessageDataSource = messageDataSource;
        mMessageBoxTree = messageBoxTree;
        mSessionDataSource = sessionDataSource;
        mEventPoster = eventPoster;
        this.nodeRepository = nodeRepository;
        this.folderRepository = folderRepository;
        mIdentifier = identifier;
    }

    public void execute(final List<Message> messages,final GetResultListener<List<MessageActionState>, Object> listener,List<MessageActionState> list,final Set<String> parentCodes,final  CallContext callContext){
        Log.e(TAG,"start execute...");
        Set<String> visitedParentIds = new ArraySet<>();
        List<Code> queryCodes = new ArrayList<Code>();
        for(Message message : messages){
            Code code = message.getSessionCode();
            if (code==null){
                continue;
            }
            // Every path from the tree to this session is walked, and each node on a path
            // contributes its parent code.
            Set<List<Node>> allLinkPaths = PathSelector.allLinkPath(mMessageBoxTree, 1, code);
            if (allLinkPaths != null) {
                for (List<Node> nodes : allLinkPaths) {
                    if (nodes != null) {
                        for(Node node : nodes){
                            String parentId = MessageCodeConverter.getMessageId(node.getParentCode());
                            // Only parents whose message id is "2", "3" or "4" are queried; other
                            // ancestors are ignored.
                            if (!visitedParentIds.contains(parentId) && ("2".equals(parentId) || "3".equals(parentId) || "4".equals(parentId))) {
                                queryCodes.add(node.getParentCode());
                            }
                        }
                    }
                }

            }
        }
        // With no matching folder there is no request and no local change.
        if (queryCodes.size()==0){
            return;
        }
        // Repeats appear when several messages share an ancestor; this keeps the first occurrence,
        // in order, so each folder is fetched once.
        List<Code> finalQueryCodes = new ArrayList<>();
        for (int i = 0;i<queryCodes.size();i++){
            if (!finalQueryCodes.contains(queryCodes.get(i))) {
                finalQueryCodes.add(queryCodes.get(i));
            }
        }
        if (Env.isDebug())
            Log.e(TAG,"start getFolderList queryCodes size"+finalQueryCodes.size());
        // The callbacks below capture this list, so every successful request passes all folders to
        // updateMessage, not only its own.
        final List<Folder> folders = folderRepository.getFolderList(finalQueryCodes);
        if (folders!=null && !folders.isEmpty()){
            for(int i=0;i<folders.size();i++){
                Folder folder = folders.get(i);
                // Folders without an id are skipped because the request is keyed by node id.
                if (folder!=null && !TextUtils.isEmpty(folder.getFolderId())) {
                    ClearAllUnReadMessageStatusByNodeIdRequest request = new ClearAllUnReadMessageStatusByNodeIdRequest();
                    request.setNodeId(folder.getFolderId());
                    MtopBusiness mtopBusiness = MtopBusiness.build(request, Env.getTTID());
                    mtopBusiness.registerListener(new IRemoteListener() {
                        // A failed request leaves local messages and folders untouched.
                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object o) {
                            if (Env.isDebug())
                                Log.e(TAG,"sendMtopRequest onError ");
                        }

                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                            if (Env.isDebug())
                                Log.e(TAG,"sendMtopRequest onSuccess ");
                            updateMessage(messages,folders,callContext);
                        }
                    });
                    mtopBusiness.startRequest(BaseOutDo.class);
                }

            }

        }

    }


    /**
     * Persists the subclass's change records, then zeroes folder unread counts, refreshes the tree
     * and posts a message update event. Without a message datasource nothing is stored or posted.
     */
    public void updateMessage(final List<Message> messages,final List<Folder> folders ,  final  CallContext callContext) {
        // getChangeRecorder runs even when no datasource is set, so any changes it makes to the
        // messages still happen.
        List<ChangedRecoder> recoders = getChangeRecorder(messages);
        if (mMessageDataSource == null) {
            return;
        }
        mMessageDataSource.updateMessages(recoders, new GetResultListener() {

            @Override
            public void onSuccess(Object o, Object o2) {
                // Folder changes only follow a successful message update.
                if(folders!=null&&folders.size()>0){
                    List<ChangedRecoder> changedRecoders = new ArrayList();
                    for(Folder folder: folders){
                        // Only folders with a positive count are written. The in-memory viewData
                        // is set to "0" first, so the stored record carries the cleared value.
                        if(ValueUtil.getInteger(folder.getViewData(),"nonReadNumber")>0){
                            folder.getViewData().put("nonReadNumber",String.valueOf(0));
                            ChangedRecoder  changedRecoder= new ChangedRecoder();
                            changedRecoder.setEntryCode(new Code(folder.getFolderId()));
                            Map<String, Object> changedMap = new HashMap<>();
                            changedMap.put("viewData", folder.getViewData());
                            changedRecoder.setChangedMap(changedMap);
                            changedRecoders.add(changedRecoder);
                        }
                    }
                    if(changedRecoders.size()>0){
                        folderRepository.update(changedRecoders);
                    }

                    EventNodeData data = new EventNodeData();
                    data.setContentList(folders);
                    data.setType(0);
                    // The folders go to the tree engine as event content at the root node. The
                    // engine is looked up by mIdentifier.
                    Task task = Task.obtain(10003,mMessageBoxTree.getRootNode().getNodeCode(), data);
                    com.taobao.message.kit.core.Module.getInstance()
                            .get(TreeEngine.class,mIdentifier)
                            .execute(task, new SafeTaskObserver(null) {
                                // Engine results are not acted on here.
                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                }

                                @Override
                                public void onError(String code, String message, Object layoutType) {
                                    super.onError(code, message, layoutType);
                                }

                                @Override
                                public void onData(Object data, DataInfo dataInfo) {
                                }
                            }, callContext);
                }
                // Posted whether or not any folder changed, and even when folders is empty.
                handlePostMessageUpdateEvent();
            }

            // On failure there is no folder update and no event.
            @Override
            public void onError(String errorCode, String errorInfo, Object o2) {
            }

            private void handlePostMessageUpdateEvent() {
                List<Node> nodeList = new ArrayList<>();
                for (Message message : messages) {
                    // Nodes are rebuilt from the messages as passed in, so the event carries their
                    // current in-memory state.
                    Node node = ContentNodeBuilder.assembleMessage(message);
                    nodeList.add(node);
                }
                mEventPoster.postMessageUpdateEvent(getMessageUpdateType(), true,nodeList);
            }
        }, callContext);
    }

    /**
     * Event type sent with the message update event.
     */
    public abstract String getMessageUpdateType();


    /**
     * Builds the records stored for the messages. It may return an empty list.
     */
    public abstract List<ChangedRecoder> getChangeRecorder(List<Message> messages);
}
