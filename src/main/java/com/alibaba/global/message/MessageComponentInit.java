package com.alibaba.global.message;

import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.message.kit.core.Module;
import com.taobao.message.opensdk.expression.ExpressionManager;

import app.message.ChatConfig;

/**
 * The chat UI's part of the IM start: the signed-in side's chat config and its expressions, which
 * the chat screens look up by the side's identifier.
 */
public class MessageComponentInit {
    public static void init() {
        String identifier = LoginUtils.getBuyerIdentifier();
        Module.getInstance().register(ChatConfig.class, identifier, new ChatConfig.Builder(identifier).build());
        Module.getInstance().register(ExpressionManager.class, identifier, new ExpressionManager(identifier));
    }
}
