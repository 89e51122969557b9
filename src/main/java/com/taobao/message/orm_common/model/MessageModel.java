/*
 * Holds one chat message's data and exposes it as a message content node in a message box tree,
 * with its own code as node code and its session's code as parent code. Copies made with the
 * static clone helpers get fresh ext and localData maps; every other reference field is shared
 * with the source. Message and session codes are cached when set and otherwise rebuilt from the
 * plain id strings on each read. restoreSenseableData writes back a name-keyed map of values, and
 * equality and hashing depend only on messageId.
 */
package com.taobao.message.orm_common.model;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.Env;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.profile.datasource.dataobject.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Cloneable so the shallow Object.clone call inside clone(MessageModel) can copy every
 * field at once before the maps are replaced.
 */
public class MessageModel extends ChangeSenseableModel implements Cloneable,ContentNode {
    public Long id;
    /**
     * Defaults to "" so a model built with the no-arg constructor has a non-null id for equals,
     * hashCode and getMessageCode; the full constructor or setMessageId may still store null.
     */
    public String messageId = "";

    /**
     * Defaults to "" for the same reason; getSessionCode builds a Code from it whenever no
     * sessionCode is cached.
     */
    public String sessionId = "";

    public int senderAccountType;

    public String senderId;

    public int receiverAccountType;

    public String receiverId;

    public long sendTime;

    /**
     * Kept in step with the client id of a Code passed to setMessageCode.
     */
    public String clientCode = "";

    public long serverId;

    public int status;
    public String summary;

    public int type;

    public ChatMessageBody body;

    public Map<String, String> ext;

    public long createTime;
    public long modifyTime;
    public long serverTime;

    /**
     * Starts at -1 unlike the other ints, which start at 0; only the full constructor,
     * setTemplateType or a restored "templateType" entry change it.
     */
    public int templateType = -1;
    public int cardType;
    public String desc;
    public Map<String,String> localData;
    public boolean generateFromLocal;

    /**
     * account, messageCode and sessionCode are not set by the full constructor and are absent from
     * restoreSenseableData and toString.
     */
    public Account account;
    public Code messageCode;
    public Code sessionCode;

    /**
     * Opaque object exposed through the overridden getDoData and setDoData; this class never reads
     * it.
     */
    public Object doData;

    /**
     * queryTime and queryId default to 0 and change only through their setters; toString prints
     * them, but neither constructor nor restoreSenseableData sets them.
     */
    public long queryTime = 0;

    public long queryId = 0;

    /**
     * Set only through setFromTaskId; a clone shares it because clone copies all fields.
     */
    public String fromTaskId;

    public MessageModel() {

    }

    /**
     * Stores ext, localData and body by reference, so later changes the caller makes to those maps
     * show up here; account, codes, doData, query fields and fromTaskId keep their defaults.
     */
    public MessageModel(Long id, String messageId, String sessionId, int senderAccountType, String senderId, int receiverAccountType, String receiverId, long sendTime, String clientCode, long serverId, int status, String summary, int type, ChatMessageBody body, Map<String,String> ext, long createTime, long modifyTime, long serverTime, int templateType, int cardType, String desc, Map<String,String> localData, boolean generateFromLocal) {
        this.id = id;
        this.messageId = messageId;
        this.sessionId = sessionId;
        this.senderAccountType = senderAccountType;
        this.senderId = senderId;
        this.receiverAccountType = receiverAccountType;
        this.receiverId = receiverId;
        this.sendTime = sendTime;
        this.clientCode = clientCode;
        this.serverId = serverId;
        this.status = status;
        this.summary = summary;
        this.type = type;
        this.body = body;
        this.ext = ext;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
        this.templateType = templateType;
        this.cardType = cardType;
        this.desc = desc;
        this.localData = localData;
        this.generateFromLocal = generateFromLocal;
    }

    /**
     * Null or empty input comes back as the same list object, not a new one. Otherwise each
     * element is copied through clone(MessageModel) into a new ArrayList, so a list of 3 yields a
     * new list of 3 separate copies in the same order.
     */
    public static List<MessageModel> listClone(List<MessageModel> messageModelList){
        if(messageModelList == null || messageModelList.isEmpty()){
            return messageModelList;
        }
        List<MessageModel> clones = new ArrayList<>();
        for(MessageModel messageModel : messageModelList){
            clones.add(MessageModel.clone(messageModel));
        }
        return clones;
    }
    /**
     * Object.clone gives a shallow copy, and ext and localData are then replaced with new HashMaps
     * holding the same entries. As a result, edits to the copy's maps leave the source's maps
     * unchanged, while body, account, codes and doData stay shared. A null argument throws
     * NullPointerException inside the try, so the method returns null, or throws
     * IllegalStateException in debug mode.
     */
    public static MessageModel clone(MessageModel messageModel) {
        MessageModel clone = null;
        try {
            clone = (MessageModel) messageModel.clone();
            // The copy always gets non-null maps, so a source whose ext or localData is null
            // yields a copy holding an empty map there.
            clone.ext = new HashMap<String, String>();
            clone.localData = new HashMap<String, String>();
            if(messageModel.ext != null) {
                clone.ext.putAll(messageModel.ext);
            }
            if(messageModel.localData != null) {
                clone.localData.putAll(messageModel.localData);
            }
        } catch (Exception e) {
            // On failure the source instance itself is returned, so callers then mutate the
            // original; in debug mode the failure is raised instead.
            clone = messageModel;
            if(Env.isDebug()){
                throw new IllegalStateException(e);
            }
        }
        return clone;
    }

    public Account getAccount() {
        return account;
    }

    public ChatMessageBody getBody() {
        return body;
    }

    public int getCardType() {
        return cardType;
    }

    public String getClientCode() {
        return clientCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public Object getDoData() {
        return doData;
    }

    @Override
    public Map<String, String> getExt() {
        return ext;
    }

    public String getFromTaskId() {
        return fromTaskId;
    }

    public boolean getGenerateFromLocal() {
        return generateFromLocal;
    }

    public Long getId() {
        return id;
    }

    @Override
    public Map<String, String> getLocalData() {
        return localData;
    }

    /**
     * Returns the cached code if one was set, otherwise a new Code from messageId on every call,
     * so two calls can return different instances. Once a code is cached, setMessageId does not
     * change what this returns.
     */
    public Code getMessageCode() {
        if(this.messageCode != null){
            return this.messageCode;
        }else{
            return new Code(messageId);
        }
    }

    public String getMessageId() {
        return messageId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    /**
     * The tree identifies this node by its message code.
     */
    @Override
    public Code getNodeCode() {
        return getMessageCode();
    }


    /**
     * The parent in the tree is the session, identified through getSessionCode.
     */
    @Override
    public Code getParentCode() {
        return getSessionCode();
    }

    public long getQueryId() {
        return queryId;
    }

    public long getQueryTime() {
        return queryTime;
    }

    public int getReceiverAccountType() {
        return receiverAccountType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getSenderAccountType() {
        return senderAccountType;
    }

    public String getSenderId() {
        return senderId;
    }

    public long getServerId() {
        return serverId;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Same caching rule as getMessageCode: a cached code wins, otherwise a new Code is built from
     * sessionId on each call, and setSessionId does not refresh a cached one.
     */
    public Code getSessionCode() {
        if(this.sessionCode != null) {
            return sessionCode;
        }else{
            return new Code(sessionId);
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Orders this node by sendTime, not by createTime or serverTime.
     */
    @Override
    public long getSortKey() {
        return getSendTime();
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public int getTemplateType() {
        return templateType;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Fixed answers: every instance reports as a message node and never as a session node.
     */
    @Override
    public boolean isMessageNode() {
        return true;
    }

    @Override
    public boolean isSessionNode() {
        return false;
    }


    /**
     * The model is its own entity data, so callers get this same object back.
     */
    @Override
    public Node getEntityData() {
        return this;
    }

    /**
     * A message carries no session data and no merge tag; both are always null.
     */
    @Override
    public Map<String, String> getSessionData() {
        return null;
    }

    @Override
    public String getMergeTag() {
        return null;
    }

    /**
     * Constant for every instance, regardless of type or templateType.
     */
    @Override
    public int getNodeType() {
        return 2;
    }


    /**
     * Each known key is applied only when its value has exactly the expected boxed type; missing
     * keys and values of another type leave the field unchanged. For example, "sendTime" mapped to
     * the Integer 5 is skipped because only a Long is accepted. Fields not listed here, such as
     * account, the codes, queryTime, queryId and fromTaskId, are never touched.
     */
    @Override
    public void restoreSenseableData(Map<String, Object> data) {
        //为空时不再处理
        if (data == null || data.isEmpty()) {
            return;
        }
        //这里是验证数据正确性
        if (data.containsKey("createTime")) {
            Object temp = data.get("createTime");
            if (temp instanceof Long) {
                setCreateTime((Long) temp);
            }
        }
        if (data.containsKey("modifyTime")) {
            Object temp = data.get("modifyTime");
            if (temp instanceof Long) {
                setModifyTime((Long) temp);
            }
        }
        if (data.containsKey("serverTime")) {
            Object temp = data.get("serverTime");
            if (temp instanceof Long) {
                setServerTime((Long) temp);
            }
        }

        // A key that is present but mapped to null fails the instanceof check, so id is not
        // cleared to null.
        if (data.containsKey("id")) {
            Object temp = data.get("id");
            if (temp instanceof Long) {
                setId((Long) temp);
            }
        }
        if (data.containsKey("messageId")) {
            Object temp = data.get("messageId");
            if (temp instanceof String) {
                setMessageId((String) temp);
            }
        }
        if (data.containsKey("sessionId")) {
            Object temp = data.get("sessionId");
            if (temp instanceof String) {
                setSessionId((String) temp);
            }
        }
        if (data.containsKey("senderAccountType")) {
            Object temp = data.get("senderAccountType");
            if (temp instanceof Integer) {
                setSenderAccountType((Integer) temp);
            }
        }
        if (data.containsKey("senderId")) {
            Object temp = data.get("senderId");
            if (temp instanceof String) {
                setSenderId((String) temp);
            }
        }
        if (data.containsKey("receiverAccountType")) {
            Object temp = data.get("receiverAccountType");
            if (temp instanceof Integer) {
                setReceiverAccountType((Integer) temp);
            }
        }
        if (data.containsKey("receiverId")) {
            Object temp = data.get("receiverId");
            if (temp instanceof String) {
                setReceiverId((String) temp);
            }
        }
        if (data.containsKey("sendTime")) {
            Object temp = data.get("sendTime");
            if (temp instanceof Long) {
                setSendTime((Long) temp);
            }
        }
        if (data.containsKey("clientCode")) {
            Object temp = data.get("clientCode");
            if (temp instanceof String) {
                setClientCode((String) temp);
            }
        }
        if (data.containsKey("serverId")) {
            Object temp = data.get("serverId");
            if (temp instanceof Long) {
                setServerId((Long) temp);
            }
        }
        if (data.containsKey("status")) {
            Object temp = data.get("status");
            if (temp instanceof Integer) {
                setStatus((Integer) temp);
            }
        }
        if (data.containsKey("summary")) {
            Object temp = data.get("summary");
            if (temp instanceof String) {
                setSummary((String) temp);
            }
        }
        if (data.containsKey("body")) {
            Object temp = data.get("body");
            if (temp instanceof ChatMessageBody) {
                setBody((ChatMessageBody) temp);
            }
        }
        // The cast is unchecked: any Map is accepted as-is and stored by reference, without
        // checking that its keys and values are strings.
        if (data.containsKey("ext")) {
            Object temp = data.get("ext");
            if (temp instanceof Map) {
                setExt((Map<String,String>) temp);
            }
        }
        if (data.containsKey("templateType")) {
            Object temp = data.get("templateType");
            if (temp instanceof Integer) {
                setTemplateType((Integer) temp);
            }
        }
        if (data.containsKey("cardType")) {
            Object temp = data.get("cardType");
            if (temp instanceof Integer) {
                setCardType((Integer) temp);
            }
        }
        if (data.containsKey("desc")) {
            Object temp = data.get("desc");
            if (temp instanceof String) {
                setDesc((String) temp);
            }
        }
        // localData follows the same rule as ext: any Map is stored by reference without a copy.
        if (data.containsKey("localData")) {
            Object temp = data.get("localData");
            if (temp instanceof Map) {
                setLocalData((Map<String,String>) temp);
            }
        }
        // Only a Boolean is accepted; a string such as "true" is ignored.
        if (data.containsKey("generateFromLocal")) {
            Object temp = data.get("generateFromLocal");
            if (temp instanceof Boolean) {
                setGenerateFromLocal((Boolean) temp);
            }
        }

    }



    public void setAccount(Account account) {
        this.account = account;
    }

    public void setBody(ChatMessageBody body) {
        this.body = body;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public void setDoData(Object doData) {
        this.doData = doData;
    }

    @Override
    public void setExt(Map<String,String> ext) {
        this.ext = ext;
    }

    public void setFromTaskId(String fromTaskId) {
        this.fromTaskId = fromTaskId;
    }

    public void setGenerateFromLocal(boolean generateFromLocal) {
        this.generateFromLocal = generateFromLocal;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }

    /**
     * Caches the code and copies its id into messageId and its client id into clientCode, turning
     * a null part into "". Passing null clears the cache but leaves messageId and clientCode
     * unchanged, so getMessageCode then rebuilds a code from the old messageId.
     */
    public void setMessageCode(Code code) {
        this.messageCode = code;
        if(code != null){
            String tempId = code.getId();
            this.messageId = tempId!=null?tempId:"";
            tempId = code.getClientId();
            this.clientCode = tempId!=null?tempId:"";
        }
    }

    /**
     * Does not touch a cached messageCode; getMessageCode keeps returning that cached code until
     * setMessageCode replaces it.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setQueryId(long queryId) {
        this.queryId = queryId;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    public void setReceiverAccountType(int receiverAccountType) {
        this.receiverAccountType = receiverAccountType;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSenderAccountType(int senderAccountType) {
        this.senderAccountType = senderAccountType;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Caches the code and syncs only sessionId from its id, with null becoming ""; passing null
     * clears the cache and keeps the current sessionId.
     */
    public void setSessionCode(Code sessionCode) {
        this.sessionCode = sessionCode;
        if(sessionCode != null){
            String sessionCodeId = this.sessionCode.getId();
            this.sessionId = sessionCodeId!=null?sessionCodeId:"";
        }
    }

    /**
     * Leaves any cached sessionCode in place, so getSessionCode and getParentCode still return it.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves out account, the two cached codes, doData and fromTaskId.
     */
    @Override
    public String toString() {
        return "MessageModel{" +
                "id=" + id +
                ", messageId='" + messageId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", senderAccountType=" + senderAccountType +
                ", senderId='" + senderId + '\'' +
                ", receiverAccountType=" + receiverAccountType +
                ", receiverId='" + receiverId + '\'' +
                ", sendTime=" + sendTime +
                ", clientCode='" + clientCode + '\'' +
                ", serverId=" + serverId +
                ", status=" + status +
                ", summary='" + summary + '\'' +
                ", type=" + type +
                ", body=" + body +
                ", ext=" + ext +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", serverTime=" + serverTime +
                ", templateType=" + templateType +
                ", cardType=" + cardType +
                ", desc='" + desc + '\'' +
                ", localData=" + localData +
                ", generateFromLocal=" + generateFromLocal +
                ", queryTime=" + queryTime +
                ", queryId=" + queryId +
                '}';
    }

    /**
     * Two models are equal when they are the same instance, or when both are exactly MessageModel
     * and their messageIds are equal. No other field is compared, so models that differ in every
     * other field but share a messageId are equal.
     */
    @Override
    public boolean equals(Object otherObject) {
        if(this == otherObject){
            return true;
        }
        // Exact class match, so an instance of a subclass never equals a plain MessageModel.
        if(otherObject != null && MessageModel.class == otherObject.getClass()){
            MessageModel messageModel = (MessageModel) otherObject;
            // A null messageId on this side makes the result false even when the other side's
            // messageId is also null.
            boolean hasSameId = this.messageId != null && this.messageId.equals(messageModel.messageId);
            return hasSameId ;
        }
        return false;
    }

    /**
     * Hashes messageId alone, matching equals; a null messageId hashes to 0.
     */
    @Override
    public int hashCode() {
        return messageId != null ? messageId.hashCode() : 0;
    }
}
