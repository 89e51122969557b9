/*
 * Sets up the ripple SDK for one identifier and holds process-wide hooks. init registers the
 * message, session and config data sources for the identifier with DataSourceManager, then
 * registers the protocol body codec, and then registers a message sync task factory bound to the
 * same identifier. The database change listener and model converter are static fields that start
 * as null. The getters return them exactly as they were last set.
 */
package com.taobao.message.ripple;

import com.taobao.message.kit.core.BaseLazySingleInstance;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.ripple.datasource.ConfigDatasource;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.impl.ConfigDatasourceImpl;
import com.taobao.message.ripple.datasource.impl.MessageDatasourceImpl;
import com.taobao.message.ripple.datasource.impl.SessionDatasourceImpl;
import com.taobao.message.ripple.listener.RippleDatabaseChangeListener;
import com.taobao.message.ripple.listener.RippleModelConverter;
import com.taobao.message.ripple.protocol.RippleProtocolRegister;
import com.taobao.message.ripple.sync.task.MessageSyncTaskFactory;
import com.taobao.message.sync.MessageSyncFacade;

/**
 * Ripple init manager.
 *
 */
public class RippleManager extends BaseLazySingleInstance<RippleManager>{
    public static RippleDatabaseChangeListener databaseChangeListener;
    public static RippleModelConverter modelConverter;
    public static final String TAG = "ripple_sdk:RippleManager";

    public static RippleDatabaseChangeListener getRippleDatabaseChangedListener(){
        return databaseChangeListener;
    }

    public static RippleModelConverter getRippleDatabaseModelConverter(){
        return modelConverter;
    }

    /**
     * Static and synchronized, so concurrent init calls run one at a time instead of interleaving
     * their registrations.
     */
    public static synchronized void init(String identifier){
        //注册需要被外部侵入指定实现的datasource
        injectDatasource(identifier);
        //注册协议栈body编码解码
        RippleProtocolRegister.registerRippleBodyHandler();
        //注册全域消息同步task
        MessageSyncFacade.getInstance().registerTaskFactory(new MessageSyncTaskFactory(identifier));
    }

    /**
     * 注册需要被外部侵入指定实现的datasource
     */
    public static void injectDatasource(String identifier){
        // Each interface is registered with the identifier as its second key, so lookups through
        // DataSourceManager must pass the same identifier.
        DataSourceManager.getInstance().register(MessageDatasource.class, identifier, new MessageDatasourceImpl(identifier));
        DataSourceManager.getInstance().register(SessionDatasource.class, identifier, new SessionDatasourceImpl(identifier));
        DataSourceManager.getInstance().register(ConfigDatasource.class, identifier, new ConfigDatasourceImpl(identifier, 0));
    }

    /**
     * Returns the lazily obtained singleton held by SingletonHolder. init and the static hooks do
     * not use this instance.
     */
    public static RippleManager instance(){
        return SingletonHolder.instance.getLazy();
    }

    public static class SingletonHolder{
        public static RippleManager instance = new RippleManager();
    }

    /**
     * Replaces any previous listener. Passing null clears it, and the getter then returns null.
     */
    public static void setRippleDatabaseChangedListener(RippleDatabaseChangeListener listener){
        databaseChangeListener = listener;
    }

    public static void setRippleDatabaseModelConverter(RippleModelConverter converter){
        modelConverter = converter;
    }

    @Override
    public RippleManager costlyIdempotentOperation() {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {

            }
        });
        return this;
    }
}
