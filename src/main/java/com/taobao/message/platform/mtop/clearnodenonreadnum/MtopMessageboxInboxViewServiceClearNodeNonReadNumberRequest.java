/*
 * Parameter object for the mtop.messagebox.inboxViewService.clearNodeNonReadNumber call at version
 * 1.0, asking for both ECODE and session checks. Every value is a public mutable field with a
 * plain getter and setter. The access key and token are read from Env once, when each instance is
 * constructed, so later changes in Env do not reach an object already built. A caller fills in
 * nodeId, which is otherwise null.
 */
package com.taobao.message.platform.mtop.clearnodenonreadnum;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMessageboxInboxViewServiceClearNodeNonReadNumberRequest implements IMTOPDataObject {

    /**
     * API name
     */
    public String API_NAME = "mtop.messagebox.inboxViewService.clearNodeNonReadNumber";

    /**
     * 版本
     */
    public String VERSION = "1.0";

    /**
     * 是否需要ECODE鉴权
     */
    public boolean NEED_ECODE = true;

    /**
     * 是否需要session
     */
    public boolean NEED_SESSION = true;

    /**
     * accessKey
     */
    public String accessKey = Env.getMtopAccessKey();

    /**
     * accessToken
     */
    public String accessToken = Env.getMtopAccessToken();

    /**
     * 节点Id
     */
    public String nodeId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getAccessKey() {
        return accessKey;
    }

    /**
     * Replaces the key copied from Env at construction; the setter does not read Env again.
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNodeId() {
        return nodeId;
    }

    /**
     * nodeId stays null until this is called.
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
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

}
