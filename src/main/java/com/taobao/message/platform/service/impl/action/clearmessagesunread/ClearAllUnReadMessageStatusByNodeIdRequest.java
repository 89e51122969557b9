/*
 * Request data object for an MTOP call that marks a node's messages read. The caller sets nodeId;
 * the API name, version, ecode and session flags have defaults; the access key and token are taken
 * from Env when the object is created. Each public field has a plain getter and setter.
 */
package com.taobao.message.platform.service.impl.action.clearmessagesunread;

import com.taobao.message.kit.util.Env;

import g.q.i.a.g.d_2;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ClearAllUnReadMessageStatusByNodeIdRequest implements IMTOPDataObject {


    /**
     * Null until setNodeId is called; it is the only per-call input.
     */
    public String nodeId;
    /**
     * These upper-case fields are mutable instance fields, not constants, so a setter can change
     * them on a single request.
     */
    public String API_NAME = "mtop.messagebox.app.buyer.inboxView.markNodeMessageRead";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    /**
     * Read once at construction, so a later change in Env does not reach an existing request
     * unless a setter is called.
     */
    public String accessKey = Env.getMtopAccessKey();
    public String accessToken = Env.getMtopAccessToken();

    static {
        d_2.a(696678769);
        d_2.a(-350052935);
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
