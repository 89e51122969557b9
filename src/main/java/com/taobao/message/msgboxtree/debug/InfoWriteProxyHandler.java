/*
 * Wraps an object in a JDK dynamic proxy that logs every interface call, with the thread, method
 * name and arguments before the call and the arguments and return value after it. Listener
 * arguments of three callback types are swapped for wrappers. Each wrapper logs its callbacks,
 * tagged with the method they came through, and then forwards them to the original listener. The
 * tag on every log line is the target's simple class name. Exceptions thrown by the target reach
 * the caller unwrapped.
 */
package com.taobao.message.msgboxtree.debug;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.util.MessageLog;

import app.config.online.JsonUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * 专门用途是产生log用的动态代理
 *
 */
public class InfoWriteProxyHandler implements InvocationHandler {

    /**
     * The real target that receives every forwarded call.
     */
    public Object obj;

    public InfoWriteProxyHandler(Object obj){
        this.obj = obj;
    }

    /**
     * The proxy implements only the interfaces declared directly by obj's own class, because
     * getInterfaces leaves out those inherited from superclasses, so callers must cast to one of
     * those. A null obj throws NullPointerException.
     */
    public static <T>T createProxy(T obj) {
        InfoWriteProxyHandler myInvocationHandler = new InfoWriteProxyHandler(obj);
        @SuppressWarnings("unchecked")
        T proxy = (T) Proxy.newProxyInstance(InfoWriteProxyHandler.class.getClassLoader(),
                obj.getClass().getInterfaces(), myInvocationHandler);
        return proxy;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String objStr = obj.getClass().getSimpleName();
        final String methodName = method.getName();
        // args is null for methods that take no parameters and is logged as "/N".
        MessageLog.d(objStr, Thread.currentThread().getName(), " [call] method: ", methodName, ", param: ", args == null ? "/N" : Arrays.toString(args));
        // The array is changed in place, so the target receives the wrappers and the after-call
        // log shows them too.
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                Object param = args[i];
                // The checks are exclusive and run in this order, so an argument implementing more
                // than one of these interfaces is wrapped only as the first match.
                if (param instanceof EventListener) {
                    EventListener listener = (EventListener)param;
                    listener = new EventWrapper(objStr, methodName, listener);
                    args[i] = listener;
                } else if(param instanceof GetResultCacheListener){
                    GetResultCacheListener cacheListener = (GetResultCacheListener)param;
                    cacheListener = new GetResultCacheListenerWrapper(objStr, methodName, cacheListener);
                    args[i] = cacheListener;
                } else if (param instanceof GetResultListener){
                    GetResultListener getResultListener = (GetResultListener)param;
                    getResultListener = new GetResultListenerWrapper(objStr, methodName, getResultListener);
                    args[i] = getResultListener;
                }
            }
        }
        Object result;
        try {
            // InvocationTargetException wraps whatever the target threw. Rethrowing its cause
            // gives callers the original exception; without this, a checked exception the
            // interface does not declare would surface as UndeclaredThrowableException.
            result = method.invoke(obj, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        MessageLog.d(objStr, Thread.currentThread().getName(), " [return] method: ", methodName, ", param: ", args == null ? "/N" : Arrays.toString(args), ", returnValue: ", (result == null ? "/N": result));
        return result;
    }


    /**
     * Logs each event as JSON, or as an empty string when null, before passing it unchanged to the
     * wrapped listener.
     */
    public static class EventWrapper implements EventListener{
        public String tag;
        public String method;
        public EventListener eventListener;

        public EventWrapper(String tag, String method, EventListener eventListener) {
            this.tag = tag;
            this.method = method;
            this.eventListener = eventListener;
        }

        @Override
        public void onEvent(Event<?> event) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onEvent, event: ", event == null ? "" : JsonUtils.toJSONString(event));
            eventListener.onEvent(event);
        }

        /**
         * Equality depends only on the wrapped listener, so a freshly created wrapper equals an
         * earlier wrapper around the same listener. This lets a later call made with the same
         * listener match one registered earlier, if the target compares with equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || EventWrapper.class != o.getClass()) {
                return false;
            }

            EventWrapper that = (EventWrapper) o;

            return eventListener != null ? eventListener.equals(that.eventListener) : that.eventListener == null;
        }

    }


    /**
     * Logs the error code, message and JSON form of the context on error, or the JSON form of the
     * result on success, then forwards the same arguments.
     */
    public static class GetResultListenerWrapper implements GetResultListener{
        public String tag;
        public String method;
        public GetResultListener listener;

        public GetResultListenerWrapper(String tag, String method, GetResultListener listener) {
            this.tag = tag;
            this.method = method;
            this.listener = listener;
        }

        @Override
        public void onError(String errorInfo, String msg, Object context) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onChildError, errorCode: ", errorInfo, ", errorMsg: ", msg, ", result: ", (context == null ? "" : JsonUtils.toJSONString(context)));
            listener.onError(errorInfo, msg, context);
        }

        @Override
        public void onSuccess(Object result, Object context) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onSuccess, result: ", (result == null ? "" : JsonUtils.toJSONString(result)));
            listener.onSuccess(result, context);
        }
    }

    /**
     * Like GetResultListenerWrapper, with an extra onCache callback that logs the cached result as
     * JSON before forwarding it.
     */
    public static class GetResultCacheListenerWrapper implements GetResultCacheListener{
        public String tag;
        public String method;
        public GetResultCacheListener listener;

        public GetResultCacheListenerWrapper(String tag, String method, GetResultCacheListener listener) {
            this.tag = tag;
            this.method = method;
            this.listener = listener;
        }

        @Override
        public void onCache(Object result, Object context) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onCache, result: ", (result == null ? "" : JsonUtils.toJSONString(result)));
            listener.onCache(result, context);
        }

        @Override
        public void onError(String errorInfo, String msg, Object context) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onChildError, errorCode: ", errorInfo, ", errorMsg: ", msg, ", result: ", (context == null ? "" : JsonUtils.toJSONString(context)));
            listener.onError(errorInfo, msg, context);
        }

        @Override
        public void onSuccess(Object result, Object context) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onSuccess, result: ", (result == null ? "" : JsonUtils.toJSONString(result)));
            listener.onSuccess(result, context);
        }
    }
}
