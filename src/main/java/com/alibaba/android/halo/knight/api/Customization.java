/*
 * Finds and runs a generated binding for a view object. bind looks for a class named after the
 * view's class plus "$$Binding", moving up the superclasses until one loads or a framework package
 * is reached. It caches the result per runtime class, builds the binding with a matching
 * constructor and calls bindCustomization. Failures are logged, not thrown.
 */
package com.alibaba.android.halo.knight.api;

import android.util.Log;

import androidx.annotation.Keep;

import app.common.trade.kit.binding.core.runtime.ViewModelBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

@Keep
public final class Customization {

    /**
     * Maps each runtime class to the binding class found for it; only hits are stored, so a class
     * with no binding repeats the full search on every bind.
     */
    public static final Map<Class<?>, Class<?>> mapOfBindingClass = new HashMap<>();
    public static final String TAG = "Customization";
    public static boolean debug = false;

    public Customization() {
        // No instances.
        throw new AssertionError("No instances.");
    }

    @Keep
    public static void bind(Object bizView) {
        Class<?> targetClass = bizView.getClass();
        Class<?> bindingClass = findBindClassByTarget(targetClass);
        if (bindingClass == null) {
            Log.d(TAG,"do not find binding class of this view model");

            return;
        }
        mapOfBindingClass.put(targetClass,bindingClass);
        try {
            // The binding class needs a public constructor whose parameter type is the
            // view's runtime class or one of its superclasses.
            Constructor<?> constructor = findConstructor(bindingClass, targetClass);
            // newInstance wraps exceptions thrown by the constructor in InvocationTargetException,
            // which the first catch logs; a failed cast to ViewModelBinding reaches the generic
            // catch instead.
            ViewModelBinding bService = (ViewModelBinding)constructor.newInstance(bizView);
            bService.bindCustomization();
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException e) {
            Log.e(TAG,"error when call bindCustomization", e);
        } catch (Exception e) {
            Log.e(TAG,"error when call bindCustomization");
        }
    }

    @Keep
    public static Class<?> findBindClassByTarget(Class<?> target) {
        Class<?> bindClz = mapOfBindingClass.get(target);
        if (bindClz != null) {
            return bindClz;
        }

        String bindClassName = target.getName() + "$$Binding";
        Class<?> bindingClass = null;

        // Ends the search at platform classes, so a view extending android.view.View returns null
        // here rather than probing android.view.View$$Binding.
        if (target.getName().startsWith("android.") ||
                target.getName().startsWith("java.") ||
                target.getName().startsWith("androidx.")) {
            if (debug) Log.d(TAG,"MISS: Reached framework class. Abandoning search");
            return null;
        }

        try {
            bindingClass = target.getClassLoader().loadClass(bindClassName);

        }
        catch(ClassNotFoundException e) //在当前类加载器找不到类定义
        {
            // Recurses into the superclass; the search ends at Object at the latest, because its
            // name starts with "java.".
            bindingClass = findBindClassByTarget(target.getSuperclass());
        }
        catch (Exception e) {
            if (debug) Log.d(TAG,"MISS: not found"+bindClassName);
        }

        return bindingClass;
    }

    private static Constructor<?> findConstructor(Class<?> bindingClass, Class<?> targetClass) throws NoSuchMethodException {
        // Tries the exact runtime class first and then each superclass, so the most specific
        // public one-argument constructor wins.
        for (Class<?> c = targetClass; c != null; c = c.getSuperclass()) {
            try {
                return bindingClass.getConstructor(c);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(bindingClass.getName() + "(" + targetClass.getName() + ")");
    }

    @Keep
    public static void setDebug(boolean flag){
        debug = flag;
    }
}
