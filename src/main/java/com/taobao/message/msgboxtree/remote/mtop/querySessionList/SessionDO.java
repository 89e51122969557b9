/*
 * Extends Session with a session id and a tag whose setters also keep the inherited session code
 * and merge tag in step.
 */
package com.taobao.message.msgboxtree.remote.mtop.querySessionList;

import com.taobao.message.common.code.Code;
import com.taobao.message.ripple.datasource.dataobject.Session;

import g.q.i.a.g.d_2;

public class SessionDO extends Session {
    public String sessionId;
    public String tag;

    // Runtime hook invoked on class load
    static {
        d_2.a(-1165823928);
    }

    /**
     * Wraps the id in a new Code for the parent; assigning the public field directly skips this
     * and leaves the session code unchanged.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        setSessionCode(new Code(sessionId));
    }

    public void setTag(String tag) {
        this.tag = tag;
        setMergeTag(tag);
    }}
