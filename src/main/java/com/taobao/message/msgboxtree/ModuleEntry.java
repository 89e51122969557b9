/*
 * Wires an account's message box tree into the Module registry under its identifier. prepare
 * builds one server interface and shares it with the node and message repositories, registers
 * those and a session repository, then registers an engine built on the node repository. start
 * launches that engine, so it finds only what prepare registered before it.
 */
package com.taobao.message.msgboxtree;

import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.engine.ChainEngineImpl;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.remote.mtop.MtopTreeRemote;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.repository.impl.MessageRepositoryImpl;
import com.taobao.message.msgboxtree.repository.impl.NodeRepositoryImpl;
import com.taobao.message.msgboxtree.repository.impl.SessionRepositoryImpl;

/**
 * Sets up an account's message box tree: prepare registers its server interface, repositories
 * and engine in the Module (the engine's handler chains are configured next), start builds the
 * tree in the background.
 */
public class ModuleEntry {

    public static void prepare(String identifier) {
        TreeRemoteInterface remote = new MtopTreeRemote(identifier);
        Module.getInstance().register(TreeRemoteInterface.class, identifier, remote);
        NodeRepository nodeRepository = new NodeRepositoryImpl(identifier, remote);
        Module.getInstance().register(NodeRepository.class, identifier, nodeRepository);
        Module.getInstance().register(SessionRepository.class, identifier, new SessionRepositoryImpl(identifier));
        Module.getInstance().register(MessageRepository.class, identifier, new MessageRepositoryImpl(identifier, remote));
        // The engine is registered only once per identifier. A repeated prepare replaces the
        // repositories but keeps the existing engine, which still holds the node repository it was
        // first built with.
        if (Module.getInstance().get(TreeEngine.class, identifier) == null) {
            Module.getInstance().register(TreeEngine.class, identifier, new ChainEngineImpl(identifier, nodeRepository));
        }
    }

    public static void start(String identifier) {
        TreeEngine engine = Module.getInstance().get(TreeEngine.class, identifier);
        // Only a ChainEngineImpl is started; any other engine, or none, makes start do nothing.
        if (engine instanceof ChainEngineImpl) {
            ((ChainEngineImpl) engine).start();
        }
    }
}
