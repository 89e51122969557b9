/*
 * Holds one message record (codes, sender and receiver, timestamps, status, summary, a typed body
 * and two string maps) and makes copies of it. clone(Message) starts from the shallow copy given
 * by Object.clone and then gives the copy its own ext and localData maps, filled from the source.
 * Changing those maps on the copy therefore leaves the original untouched, but body, the codes and
 * every other reference stay shared between the two. listClone runs that copy on each element of a
 * list.
 */
package com.taobao.message.ripple.datasource.dataobject;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.Env;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloneable is what lets message.clone() in clone(Message) return a field-by-field copy instead of
 * throwing CloneNotSupportedException.
 */
public class Message<BODY> implements Cloneable{

    public Code messageCode;
    public Code sessionCode;
    public int senderAccountType;
    public String senderId;
    public int receiverAccountType;
    public String receiverId;
    public long sendTime;
    public int status;
    public String summary;
    public int type;
    public BODY body;
    /**
     * On a copy made by clone(Message), this is a new HashMap, never the source's map, so entries
     * can be changed per copy.
     */
    public Map<String,String> ext;
    public long createTime;
    public long modifyTime;
    public long serverTime;
    public String desc;
    public String fromTaskId;

    /**
     * Starts false on every new instance; Object.clone carries the current value over to copies.
     */
    public boolean generateFromLocal = false;
    public Map<String,String> localData;

    static {
        d_2.a(1353663591);
        d_2.a(-723128125);
    }

    /**
     * On failure, including a null argument (the NullPointerException is caught by catch
     * Exception), debug builds throw IllegalStateException. Other builds return the argument
     * itself, so the caller then holds the original, not a copy.
     */
    public static Message clone(Message message) {
        try {
            Message clone = (Message) message.clone();
            // Both maps are replaced before copying, so a copy never has null ext or localData: a
            // source with ext == null yields a copy with an empty ext map.
            clone.ext = new HashMap<String, String>();
            clone.localData = new HashMap<String, String>();
            if (message.ext != null) {
                clone.ext.putAll(message.ext);
            }
            if (message.localData != null) {
                clone.localData.putAll(message.localData);
            }
            return clone;
        } catch (Exception e) {
            if (Env.isDebug()) {
                throw new IllegalStateException(e);
            } else {
                return message;
            }
        }
    }

    /**
     * A null or empty list comes back as the same reference, not a new list. Otherwise a new
     * ArrayList is built in the same order, each element going through clone(Message); for
     * example, a list of two messages yields two fresh copies with separate ext and localData
     * maps.
     */
    public static List<Message> listClone(List<Message> sessions) {
        if (sessions == null) {
            return sessions;
        }
        if (sessions.isEmpty()) {
            return sessions;
        }
        List<Message> clones = new ArrayList<>();
        for (Message session : sessions) {
            clones.add(clone(session));
        }
        return clones;
    }

    public BODY getBody() {
        return this.body;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDesc() {
        return this.desc;
    }

    public Map<String, String> getExt() {
        return this.ext;
    }

    public String getFromTaskId() {
        return this.fromTaskId;
    }

    public boolean getGenerateFromLocal() {
        return this.generateFromLocal;
    }

    public Map<String, String> getLocalData() {
        return this.localData;
    }

    public Code getMessageCode() {
        return this.messageCode;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public int getReceiverAccountType() {
        return this.receiverAccountType;
    }

    public String getReceiverId() {
        return this.receiverId;
    }

    public long getSendTime() {
        return this.sendTime;
    }

    public int getSenderAccountType() {
        return this.senderAccountType;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public Code getSessionCode() {
        return this.sessionCode;
    }

    public int getStatus() {
        return this.status;
    }

    public String getSummary() {
        return this.summary;
    }

    public int getType() {
        return this.type;
    }

    public void setBody(BODY body) {
        this.body = body;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Stores the given map itself, not a copy, so later changes made by the caller show through;
     * clone(Message) is the path that separates maps.
     */
    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void setFromTaskId(String fromTaskId) {
        this.fromTaskId = fromTaskId;
    }

    public void setGenerateFromLocal(boolean generateFromLocal) {
        this.generateFromLocal = generateFromLocal;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }

    public void setMessageCode(Code messageCode) {
        this.messageCode = messageCode;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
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

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setSessionCode(Code sessionCode) {
        this.sessionCode = sessionCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints every field except fromTaskId; body and the maps print through their own toString.
     */
    @Override
    public String toString() {
        return "Message{" +
                "messageCode=" + messageCode +
                ", sessionCode=" + sessionCode +
                ", senderAccountType=" + senderAccountType +
                ", senderId='" + senderId + '\'' +
                ", receiverAccountType=" + receiverAccountType +
                ", receiverId='" + receiverId + '\'' +
                ", sendTime=" + sendTime +
                ", status=" + status +
                ", summary='" + summary + '\'' +
                ", type=" + type +
                ", body=" + body +
                ", ext=" + ext +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", serverTime=" + serverTime +
                ", desc='" + desc + '\'' +
                ", generateFromLocal=" + generateFromLocal +
                ", localData=" + localData +
                '}';
    }
}
