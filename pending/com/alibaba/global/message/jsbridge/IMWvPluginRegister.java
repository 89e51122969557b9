package com.alibaba.global.message.jsbridge;

import c.b.a.k.c_2;

import app.hybrid.plugin.HybridPluginInfo;

public class IMWvPluginRegister implements HybridPluginInfo {

    @Override
    public Class<? extends c_2> getPluginClass() {
        return IMWvPlugin.class;
    }

    @Override
    public String getName() {
        // Bridge name under which sendProducts and sendOrders reach IMWvPlugin.
        return "IMClient";
    }
}
