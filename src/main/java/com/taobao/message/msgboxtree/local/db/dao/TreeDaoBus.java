/*
 * Process-wide container for database access objects: the holder class creates one TreeDaoBus when
 * it is loaded, and getInstance returns it through BaseContainer's getLazy.
 */
package com.taobao.message.msgboxtree.local.db.dao;

import com.taobao.message.kit.core.BaseContainer;

import g.q.i.a.g.d_2;

/**
 * 数据库的访问总线
 */
public class TreeDaoBus extends BaseContainer {
    static {
        d_2.a(433464138);
    }

    public static TreeDaoBus getInstance(){
        return (TreeDaoBus) SingletonHolder.instance.getLazy();
    }

    public static class SingletonHolder {
        public static TreeDaoBus instance;

        static {
            d_2.a(-220071907);
            instance = new TreeDaoBus();
        }
    }

}
