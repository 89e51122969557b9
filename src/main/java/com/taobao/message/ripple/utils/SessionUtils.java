/*
 * Static helpers for SessionModel: in-place conversion through RippleManager's converter,
 * null/empty string normalisation between the two string forms, and merging a stored session into
 * another.
 */
package com.taobao.message.ripple.utils;

import android.text.TextUtils;

import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.RippleManager;

import java.util.List;

public class SessionUtils {


    public static List<SessionModel> listParseSessionModelToSessionDo(List<SessionModel> sessions) {
        // Null or empty input is returned unchanged; otherwise each session is converted in place
        // and the same list is returned.
        if (sessions != null && !sessions.isEmpty()) {
            for (SessionModel sessionModel : sessions) {
                parseSessionDoToSessionModel(sessionModel);
            }
        }
        return sessions;
    }

    public static void parseSessionDoToSessionModel(SessionModel session) {
        if (session == null) {
            return;
        }
        if (RippleManager.getRippleDatabaseModelConverter() != null) {
            RippleManager.getRippleDatabaseModelConverter().sessionModelConvert(session);
        }
    }

    /**
     * 空字符串转换为null
     */
    public static String ensureModelToDoStr(String str) {
        // Both null and "" map to null; any other string is returned unchanged.
        return TextUtils.isEmpty(str) ? null : str;
    }

    /**
     * null转空字符串
     */
    public static String ensureDoToModelStr(String str){
        // Only null becomes ""; every other value, "" included, passes through unchanged.
        return str == null ? "" : str;
    }

    public static SessionModel sessionMerge(SessionModel from,SessionModel to){
        // Like messageMerge, but without generateFromLocal: only id, createTime and the merged
        // localData are copied into to, which is also the return value.
        to.setId(from.getId());
        to.setCreateTime(from.getCreateTime());
        to.setLocalData(CollectionUtil.mapMerge(from.getLocalData(),to.getLocalData()));
        return to;
    }
}
