/*
 * Recomputes read state for chat messages before they reach the screen and reports newly read
 * incoming messages to the server. hookBeforePostToScreen collects status-0 messages and loads
 * their sessions in one batch. updateMessageStatus then tags the user's own messages with a
 * toMessageReadStatus ext taken from the session's toPosition, and it tracks the latest unread
 * incoming send time per session and sends that time as a read offset; a 200 reply stores it as
 * the session's localReadTime. onStart and onDestory add and remove a NodeEventListener on the
 * identifier's event channel, which re-tags own messages already in the provider's list when their
 * sessions change.
 */
package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.mtop.putrangeoffset.PutRangeReadOffsetRequest;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hook bound to one data provider and one account identifier; the identifier selects the event
 * channel used by the listener.
 */
public class MessageStatusDataProviderHook implements IDataProviderHook {
    public static final String TAG = "MessageStatus";
    public String       mIdentifier;
    /**
     * Non-null only between onStart and onDestory; the null check lets onStart register at most
     * one listener.
     */
    public EventListener mEventListener;
    /**
     * Source of the current node list and target of change notifications sent by the listener.
     */
    public IDataProvider mDataProvider;

    public MessageStatusDataProviderHook(IDataProvider dataProvider, String identifier){
        mDataProvider = dataProvider;
        mIdentifier = identifier;
    }

    /**
     * Returns the list it was given, with ext entries on its message models changed in place; null
     * or empty input comes back untouched and no session lookup is made.
     */
    @Override
    public List<ContentNode> hookBeforePostToScreen(List<ContentNode> nodes, CallContext callContext) {
        if(nodes==null||nodes.isEmpty()){
            return nodes;
        }
        // Session codes of status-0 messages; a code repeats once for each such message in that
        // session.
        List<Code> messageListIn = new ArrayList<Code>();
        for(ContentNode node:nodes){
            if(node.isMessageNode()&&node.getEntityData()!=null&&node.getEntityData() instanceof MessageModel) {
                MessageModel messageModel = (MessageModel) node.getEntityData();
                if(messageModel.getStatus()==0&&messageModel.getSessionCode()!=null) {
                    messageListIn.add(messageModel.getSessionCode());
                }
            }
        }
        // One batch lookup for all collected codes through the session data source of the call's
        // identifier.
        List<SessionModel> sessionModeList = DataSourceManager.getInstance().get(SessionDatasource.class, callContext.getIdentifier()).getSessionsWithCodeList(messageListIn, callContext);
        // If no sessions are found, no message can be tagged and no read offset is sent.
        if(sessionModeList!=null&&!sessionModeList.isEmpty()){
            nodes = updateMessageStatus(nodes,sessionModeList,callContext);
        }
        return nodes;
    }

    /**
     * Tags own messages and sends read offsets; the network calls are asynchronous, so the list is
     * returned before any reply and localReadTime is written later from the callback.
     */
    private List<ContentNode> updateMessageStatus(List<ContentNode> contentNodes,List<SessionModel> sessionModeList,CallContext callContext){
        MessageLog.i(TAG,"updateMessageStatus");
        //构建会话map
        Map<Code,SessionModel> sessionMap = new HashMap<Code, SessionModel>();
        // Index sessions by code so each message finds its session in one lookup; with duplicate
        // codes the last session wins.
        for(SessionModel sessionModel:sessionModeList){
            sessionMap.put(sessionModel.getSessionCode(),sessionModel);
        }
        // Per session, the latest send time among incoming messages newer than localReadTime; this
        // is the offset reported below.
        Map<Code,Long> sessionReadTimeMap = new HashMap<Code, Long>();
        // Own messages are recognized by matching both the logged-in user id and the account type
        // for the call's identifier.
        int accoutType = ConfigManager.getInstance().getLoginAdapter().getAccountType(callContext.getIdentifier());
        String accountId = ConfigManager.getInstance().getLoginAdapter().getUserId(callContext.getIdentifier());
        for(ContentNode node:contentNodes){
            if(node.isMessageNode()&&node.getEntityData()!=null&&node.getEntityData() instanceof MessageModel) {
                MessageModel messageModel = (MessageModel) node.getEntityData();
                if(messageModel.getStatus()==0&&messageModel.getSessionCode()!=null) {
                    SessionModel sessionModel = sessionMap.get(messageModel.getSessionCode());
                    // Messages whose session was not returned are left untouched.
                    if(sessionModel == null){
                        continue;
                    }
                    //如果发件人accoutId accountType与登录态相同则是自己发的消息
                    if(TextUtils.equals(accountId,messageModel.getSenderId())
                            && accoutType == messageModel.getSenderAccountType()){
                        // -2 is the default when the session data has no toPosition, and in that
                        // case no tag is written.
                        Long sdkReadTime = ValueUtil.getLong(sessionModel.getSessionData(), "toPosition", -2L);
                        Long messageSendTime = messageModel.getSendTime();
                        if(sdkReadTime != -2){
                            // Example: toPosition 1000 and sendTime 900 give oldStatus 1, stored
                            // as "2"; sendTime 1100 gives oldStatus 0, stored as "1".
                            int oldStatus = sdkReadTime>=messageSendTime?1:0;
                            // Ext is created on demand so the put below cannot hit a null map.
                            if(null == messageModel.getExt()){
                                messageModel.setExt(new HashMap<String, String>());
                            }
                            messageModel.getExt().put("toMessageReadStatus", String.valueOf((oldStatus==0?1:2)));
                        }
                    }else{//如果发件人与登录者不同则是对方发送的消息
                        Long localReadTime = ValueUtil.getLong(sessionModel.getLocalData(), "localReadTime");
                        // Only incoming messages sent after the stored localReadTime count; with
                        // localReadTime 500 and messages at 600 and 800, the session ends up with
                        // 800.
                        if(messageModel.getSendTime()>localReadTime){//晚于本地已读时间
                            // Keep the larger send time so one request per session covers every
                            // newer message.
                            Long hasReaded = sessionReadTimeMap.get(sessionModel.getSessionCode());
                            //如果已读时间比较早则置换
                            if(hasReaded == null){
                                sessionReadTimeMap.put(sessionModel.getSessionCode(),messageModel.getSendTime());
                            }else if(hasReaded<messageModel.getSendTime()){
                                sessionReadTimeMap.put(sessionModel.getSessionCode(),messageModel.getSendTime());
                            }
                        }
                    }
                }
            }
        }
        //更新sdk已读时间 同时更新本地已读时间
        Map map = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accoutType);
        // The API name comes from the remote API table for the user's account type; a missing name
        // throws even when no session needs an update.
        final String putRangeOffsetApi = (String) map.get("put_range_offset_api_key");
        if(TextUtils.isEmpty(putRangeOffsetApi)){
            throw new IllegalStateException("putRangeOffsetApi not registered");
        }
        // One request per session that has newer incoming messages.
        for(final Map.Entry<Code,Long> entry:sessionReadTimeMap.entrySet()){
            final SessionModel sessionModel = sessionMap.get(entry.getKey());
            // The session target must carry a non-zero userAccountType and a targetId; otherwise
            // debug builds throw and other builds skip that session.
            Integer tatgetType = ValueUtil.getInteger(sessionModel.getTarget(),"userAccountType");
            String targetId = ValueUtil.getString(sessionModel.getTarget(),"targetId");
            if(tatgetType==0 || TextUtils.isEmpty(targetId)){
                if(Env.isDebug()) {
                    throw new IllegalStateException("session " + sessionModel.toString() + " accountType or accountId is null");
                } else {
                    continue;
                }
            }
            // The peer id and type go into the request ext, next to the session id and the read
            // timestamp.
            Map<String,Object> exts = new HashMap<String, Object>();
            exts.put("toUserId",targetId);
            exts.put("toUserType",tatgetType);
            PutRangeReadOffsetRequest putRangeReadOffsetRequest = new PutRangeReadOffsetRequest();
            putRangeReadOffsetRequest.setAPI_NAME(putRangeOffsetApi);
            putRangeReadOffsetRequest.setSessionId(SessionCodeConverter.getSessionId(entry.getKey()));
            putRangeReadOffsetRequest.setTimestamp(entry.getValue());
            putRangeReadOffsetRequest.setExt(exts);
            // The callback may run after this method has returned; it captures the session and the
            // map entry, not the node list.
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(putRangeReadOffsetRequest.toRequestMap(), new IResultListener() {
                @Override
                public void onResult(int code, Map<String, Object> map) {
                    if (map == null||map.isEmpty()) {
                        MessageLog.i(TAG, "updateMessageStatus result：",code);
                    }else {
                        MessageLog.i(TAG, "updateMessageStatus result：",String.valueOf(map.get("retCode")));
                    }
                    // Only a 200 reply updates localReadTime, so after a failed request the
                    // messages still count as unread on the next pass.
                    if(code==200){//成功才更新本地已读时间
                        if(sessionModel.getLocalData() == null){
                            sessionModel.setLocalData(new HashMap<String, String>());
                        }
                        // Stored as a string under the same localData key that is read above
                        // through ValueUtil.getLong.
                        sessionModel.getLocalData().put("localReadTime",String.valueOf(entry.getValue()));
                        // Persist only the localData column through a single change record keyed
                        // by the session code.
                        List<ChangedRecoder> changedRecoders = new ArrayList<ChangedRecoder>();
                        ChangedRecoder changedRecoder = new ChangedRecoder();
                        changedRecoder.setEntryCode(entry.getKey());
                        Map<String,Object> map1 = new HashMap<String, Object>();
                        map1.put("localData",sessionModel.getLocalData());
                        changedRecoder.setChangedMap(map1);
                        changedRecoders.add(changedRecoder);
                        // A failed persist throws in debug builds and is otherwise ignored, while
                        // the in-memory value stays updated.
                        if(!DataSourceManager.getInstance().get(SessionDatasource.class, callContext.getIdentifier()).updateSessions(changedRecoders,callContext)) {
                            if(Env.isDebug()) {
                                throw new IllegalStateException("update session localData localReadTime error");
                            }
                        }
                    }
                }
            });
        }
        return contentNodes;
    }

    /**
     * Unregisters the listener from the identifier's event channel and clears the field so a later
     * onStart registers a new one.
     */
    @Override
    public void onDestory() {
        if(mEventListener != null) {
            EventChannelSupport eventSupport = Module.getInstance().get(EventChannelSupport.class,mIdentifier);
            if (eventSupport != null) {
                eventSupport.removeEventListener(mEventListener);
            }
            mEventListener = null;
        }
    }

    /**
     * Creates and registers the listener once; if no event channel exists the field is still set,
     * so later calls do not retry until onDestory clears it.
     */
    @Override
    public void onStart() {
        if(mEventListener == null){
            mEventListener = new NodeEventListener();
            EventChannelSupport eventSupport = Module.getInstance().get(EventChannelSupport.class,mIdentifier);
            if (eventSupport != null) {
                eventSupport.addEventListener(mEventListener);
            }
        }
    }

    /**
     * Keeps own-message read tags current when sessions change after their messages are already on
     * screen.
     */
    public class NodeEventListener implements EventListener {
        private NodeEventListener(){

        }
        /**
         * Handles only NodeChangedTypeUpdate events whose content is a list of nodes; other event
         * types are ignored.
         */
        @Override
        public void onEvent(Event<?> event) {
            if(EventType.NodeChangedTypeUpdate.name().equals(event.type)){
                List<ContentNode> list = (List<ContentNode>)event.content;
                if(list==null||list.isEmpty()){
                    return;
                }
                List<SessionModel> sessionModeList = new ArrayList<SessionModel>();
                //存储变更会话的code
                Set<Code> sessionSet = new HashSet<Code>();
                // Collect the changed sessions and their codes; an event carrying no session nodes
                // ends here.
                for(ContentNode node:list){
                    if(node.isSessionNode()&&node.getEntityData()!=null&&node.getEntityData() instanceof SessionModel){
                        sessionModeList.add((SessionModel)node.getEntityData());
                        sessionSet.add(((SessionModel) node.getEntityData()).getSessionCode());
                    }
                }
                if(sessionModeList.isEmpty()){
                    return;
                }
                // Messages are taken from the provider's current data, not from the event, and
                // kept only if they belong to a changed session.
                List<ContentNode> contentNodes = mDataProvider.getDataList();
                if(contentNodes==null||contentNodes.isEmpty()){
                    return;
                }
                //构建需要刷新已读到UI的消息
                List<ContentNode> messageListIn = new ArrayList<ContentNode>();
                for(ContentNode contentNode:contentNodes){
                    if(contentNode.isMessageNode()&&contentNode.getEntityData()!=null&&contentNode.getEntityData() instanceof MessageModel) {
                        MessageModel messageModel = (MessageModel) contentNode.getEntityData();
                        if(sessionSet.contains(messageModel.getSessionCode())) {
                            messageListIn.add(contentNode);
                        }
                    }
                }
                if(messageListIn.isEmpty()){
                    return;
                }
                // A fresh call context is built from the hook's identifier, since the event
                // carries none.
                List<ContentNode> updateList = filterContentNodes(messageListIn,sessionModeList, CallContext.obtain(mIdentifier));
                // filterContentNodes always returns a list, so a notify is sent even when nothing
                // changed.
                if(updateList!=null) {
                    mDataProvider.notifyDataSetChanged(updateList);
                }
            }
        }

        /**
         * Applies the same own-message tagging as updateMessageStatus but sends no read offsets,
         * and returns only the nodes whose toMessageReadStatus value actually changed.
         */
        private List<ContentNode> filterContentNodes(List<ContentNode> contentNodes,List<SessionModel> sessionModeList, CallContext callContext){
            //构建会话map
            Map<Code,SessionModel> sessionMap = new HashMap<Code, SessionModel>();
            for(SessionModel sessionModel:sessionModeList){
                sessionMap.put(sessionModel.getSessionCode(),sessionModel);
            }
            Map<Code,Long> sessionReadTimeMap = new HashMap<Code, Long>();
            List<ContentNode> updateList = new ArrayList<ContentNode>();
            int accoutType = ConfigManager.getInstance().getLoginAdapter().getAccountType(callContext.getIdentifier());
            String accountId = ConfigManager.getInstance().getLoginAdapter().getUserId(callContext.getIdentifier());
            for(ContentNode node:contentNodes){
                if(node.isMessageNode()&&node.getEntityData()!=null&&node.getEntityData() instanceof MessageModel) {
                    MessageModel messageModel = (MessageModel) node.getEntityData();
                    if(messageModel.getStatus()==0&&messageModel.getSessionCode()!=null) {
                        SessionModel sessionModel = sessionMap.get(messageModel.getSessionCode());
                        if(sessionModel == null){
                            continue;
                        }
                        //如果发件人accoutId accountType与登录态相同则是自己发的消息
                        if(TextUtils.equals(accountId,messageModel.getSenderId())
                            && accoutType == messageModel.getSenderAccountType()){
                            Long sdkReadTime = ValueUtil.getLong(sessionModel.getSessionData(), "toPosition", -2L);
                            Long messageSendTime = messageModel.getSendTime();
                            if(sdkReadTime != -2){
                                int oldStatus = sdkReadTime>=messageSendTime?1:0;
                                if(null == messageModel.getExt()){
                                    messageModel.setExt(new HashMap<String, String>());
                                }
                                // The existing value is read with -1 as default; a node is added
                                // only when the new value differs, e.g. stored "2" and computed 2
                                // means no update.
                                if(ValueUtil.getInteger(messageModel.getExt(), "toMessageReadStatus", -1) != (oldStatus==0?1:2)) {
                                    messageModel.getExt().put("toMessageReadStatus", String.valueOf((oldStatus == 0 ? 1 : 2)));
                                    updateList.add(node);
                                }
                            }
                        }
                    }
                }
            }
            return updateList;
        }
    }
}
