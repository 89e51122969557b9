/*
 * Restarts the message tree engine for each logged-in identifier whose tree has no root node, and
 * logs any failure instead of throwing it.
 */
package com.alibaba.global.message.msgcompat;

import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.engine.ChainEngineImpl;
import com.taobao.message.msgboxtree.engine.TreeEngine;

import app.log.Logger;

public class MessageInitializerDelegate {

    public static final String TAG = "MessageInitializerDelegate";

    /**
     * 检查消息树是否已初始化，若未初始化则进行初始化
     */
    public static void checkTreeInit() {
        // Any exception, a failed cast included, is logged and ends the loop, so the remaining
        // identifiers are not checked.
        try {
            for (String loginId : LoginUtils.getLoginIdentifiers()) {
                ChainEngineImpl treeEngine = (ChainEngineImpl) Module.getInstance().get(TreeEngine.class, loginId);
                if (treeEngine != null && treeEngine.getTree().getRootNode() == null) {
                    treeEngine.restart();
                }
            }
        } catch (Exception e) {
            Logger.error("Message", TAG, e);
        }
    }

}
