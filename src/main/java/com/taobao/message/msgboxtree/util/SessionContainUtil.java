/*
 * Checks by session id whether a list of sessions already holds a given session.
 */
package com.taobao.message.msgboxtree.util;

import android.text.TextUtils;

import com.taobao.message.orm_common.model.SessionModel;

import java.util.List;

/**
 * Whether a list of sessions already holds a session (same session id).
 */
public class SessionContainUtil {
    public static boolean isContain(List<SessionModel> sessions, SessionModel session) {
        // A null list or a null session counts as not contained.
        if (sessions == null || session == null) {
            return false;
        }
        for (SessionModel item : sessions) {
            // TextUtils.equals treats two null ids as equal, so a session with no id matches any
            // item whose id is also null.
            if (item != null && TextUtils.equals(item.getSessionId(), session.getSessionId())) {
                return true;
            }
        }
        return false;
    }
}
