package com.taobao.message.kit.core;

/**
 * The message kit's registry of per-identifier modules (event channels, tree engines, chat
 * configs...).
 */
public class Module extends BaseContainer {

    public static class SingletonHolder {
        public static Module instance = new Module();
    }

    public static Module getInstance() {
        return (Module) SingletonHolder.instance.getLazy();
    }
}
