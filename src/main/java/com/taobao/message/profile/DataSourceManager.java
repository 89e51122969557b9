package com.taobao.message.profile;

import com.taobao.message.kit.core.BaseContainer;

import g.q.i.a.g.d_2;

public class DataSourceManager extends BaseContainer {

    static {
        d_2.a(64900263);
    }

    public static class SingletonHolder {
        public static DataSourceManager instance;

        static {
            d_2.a(1328400250);
            instance = new DataSourceManager();
        }
    }

    public static DataSourceManager getInstance(){
        // SingletonHolder is initialized only on first access, so the instance is built once, on
        // the first call. Callers get what getLazy() returns, not the holder field.
        return (DataSourceManager) SingletonHolder.instance.getLazy();
    }

}
