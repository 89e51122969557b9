/*
 * Keeps, per identifier, a registry from container interface to implementation class and a cache
 * of the instances built from it. register records an implementation and drops its cached
 * instance; get returns the cached instance or builds one by reflection, trying a constructor
 * taking the identifier before the no-argument one. Both are synchronized on the one shared
 * instance.
 */
package com.alibaba.global.message.kit.container;

import com.alibaba.global.message.kit.Env;
import com.taobao.message.kit.util.MessageLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 创建IMContainer的地方
 */
public class ContainerManager {

    public final static String sTAG = "ContainerManager";

    /**
     * Identifier to (interface to implementation class), filled by register and read by get.
     */
    public Map<String, Map<Class<? extends IContainer>, Class<? extends IContainer>>> containerClzMap = null;
    /**
     * Identifier to (interface to built instance), filled by get and cleared per interface by
     * register.
     */
    public Map<String, Map<Class<? extends IContainer>, IContainer>> containerMap = null;

    private ContainerManager() {
        containerClzMap = new ConcurrentHashMap<>();
        containerMap = new ConcurrentHashMap<>();
    }

    /**
     * The singleton is created when Holder is first loaded, which the class loader does once.
     */
    public static class Holder {
        public static ContainerManager instance = new ContainerManager();
    }

    public static ContainerManager getInstance() {
        return Holder.instance;
    }

    /**
     *
     * @param identifier 容器所属的标识
     * @param cl         容器类型
     * @return 已注册实现的实例，未注册或创建失败时返回 null
     */
    public synchronized <T extends IContainer> T get(String identifier, Class<T> cl) {
        T containerInstance = null;

        if (identifier == null || cl == null) {
            return containerInstance;
        }

        // The per-identifier cache is created here so a newly built instance can be stored below.
        Map<Class<? extends IContainer>, IContainer> containers = containerMap.get(identifier);
        if (containers == null) {
            containers = new ConcurrentHashMap<Class<? extends IContainer>, IContainer>();
            containerMap.put(identifier, containers);
        }
        // A cached instance wins, so each identifier and interface pair is built once until it is
        // registered again.
        containerInstance = (T) containers.get(cl);
        if (containerInstance != null) {
            return containerInstance;
        }

        Map<Class<? extends IContainer>, Class<? extends IContainer>> clzMap = containerClzMap.get(identifier);
        if (clzMap == null) {
            clzMap = new ConcurrentHashMap<Class<? extends IContainer>, Class<? extends IContainer>>();
            containerClzMap.put(identifier, clzMap);
        }
        Class<? extends IContainer> containerClz = clzMap.get(cl);
        // Nothing registered: warn, and in debug builds also log a stack trace with the package
        // name to locate the caller, then return null.
        if (containerClz == null) {
            MessageLog.w(sTAG, cl + " service not registered.");
            if(Env.isDebug()){
                MessageLog.e(sTAG, Env.getContext().getPackageName(), new Throwable());
            }
            return containerInstance;
        }
        try {
            // The identifier constructor is tried first; any failure is logged and falls through
            // to the no-argument attempt.
            Constructor constructor = containerClz.getConstructor(String.class);
            containerInstance = (T) constructor.newInstance(identifier);
            containers.put(cl, containerInstance);
            return containerInstance;
        } catch (NoSuchMethodException e) {
            MessageLog.e(sTAG, "get failed.", e);
        } catch (InvocationTargetException e) {
            MessageLog.e(sTAG, "get failed.", e);
        } catch (IllegalAccessException e) {
            MessageLog.e(sTAG, "get failed.", e);
        } catch (InstantiationException e) {
            MessageLog.e(sTAG, "get failed.", e);
        }
        // 没有 String 参数的构造方法时，退回到无参构造
        try{
            // If this also fails, null is returned and nothing is cached, so the next get tries
            // again.
            containerInstance = (T) containerClz.newInstance();
            containers.put(cl, containerInstance);
            return containerInstance;
        } catch(InstantiationException ee){
            MessageLog.e(sTAG, "getService failed.", ee);
        } catch (IllegalAccessException ee){
            MessageLog.e(sTAG, "getService failed.", ee);
        }
        return containerInstance;
    }

    public synchronized <T extends IContainer>  boolean register(String identifier, Class<T> cl, Class<? extends T> instanceClz) {
        if (identifier == null || cl == null || instanceClz == null) {
            MessageLog.e(sTAG, "register failed, name or service is null.");
            return false;
        }

        Map<Class<? extends IContainer>, Class<? extends IContainer>> clzMap = containerClzMap.get(identifier);
        if (clzMap == null) {
            clzMap = new ConcurrentHashMap<Class<? extends IContainer>, Class<? extends IContainer>>();
            containerClzMap.put(identifier, clzMap);
        }

        // Replaces an earlier implementation; the old cached instance is removed so the next get
        // builds one of the new class.
        clzMap.put(cl, instanceClz);
        Map<Class<? extends IContainer>, IContainer> containerMap = this.containerMap.get(identifier);
        if (containerMap != null) {
            containerMap.remove(cl);
        }
        MessageLog.w(sTAG, " register services: " + instanceClz.getSimpleName());
        return true;
    }
}
