/*
 * Keeps a process-wide list of hooks and calls each one before a node-list query, passing the
 * code, fetch type and tree version. Register and unregister ignore null and, like the snapshot
 * copy, synchronize on the class. beforeQueryNodeList iterates over a copy, so hooks can be added
 * or removed while it runs. An exception from one hook is printed and does not stop the others.
 */
package com.taobao.message.msgboxtree.repository;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.type.FetchType;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.List;

public class MessageBoxHookManager {

    /**
     * msgboxtree hook callback
     */
    public interface MessageBoxHook{
        void HookBeforeQueryNodeList(Code code, FetchType fetchType, String treeVersion);
    }

    static {
        d_2.a(-1742893619);
    }

    /**
     * Adding the same hook twice keeps two entries, and one unregister call removes only one of
     * them.
     */
    public static final List<MessageBoxHook> list = new ArrayList<MessageBoxHook>(4);

    public static void beforeQueryNodeList(Code code, FetchType fetchType, String treeVersion){
        for(MessageBoxHook messageBoxHook : getAllMessageBoxHook()){
            try {
                messageBoxHook.HookBeforeQueryNodeList(code, fetchType, treeVersion);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public synchronized static List<MessageBoxHook> getAllMessageBoxHook(){
        return new ArrayList<>(list);
    }

    public synchronized  static void registerMessageBoxHook(MessageBoxHook messageBoxHook){
        if(messageBoxHook == null){
            return ;
        }
        list.add(messageBoxHook);
    }

    public synchronized  static void unRegisterMessageBoxHook(MessageBoxHook messageBoxHook){
        if(messageBoxHook == null){
            return;
        }
        list.remove(messageBoxHook);
    }
}
