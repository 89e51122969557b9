package com.alibaba.global.message.ripple.dao;

import com.alibaba.global.message.kit.Env;
import com.alibaba.global.message.ripple.domain.DaoMaster;
import com.alibaba.global.message.ripple.domain.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One session per identifier on its message box database (MBDatabaseHelper), opened on first use.
 */
public final class MBDaoSessions {
    public static final Map<String, DaoSession> sessions = new ConcurrentHashMap<>();

    private MBDaoSessions() {
    }

    public static synchronized DaoSession get(String identifier) {
        DaoSession session = sessions.get(identifier);
        if (session == null) {
            MBDatabaseHelper helper = new MBDatabaseHelper(Env.getContext(), identifier);
            session = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
            sessions.put(identifier, session);
        }
        return session;
    }
}
