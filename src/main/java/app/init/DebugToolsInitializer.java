/*
 * Starts optional debug tooling: four tools are found by class name through reflection, and
 * EagleEye is called directly. Each reflective step catches the lookup and invocation errors it
 * lists, logs them and returns. A build without a given tool therefore still finishes init, and
 * the remaining tools still start.
 */
package app.init;

import android.app.Application;
import android.content.Context;

import app.log.Logger;
import app.platform.PlatformInfo;
import com.taobao.global.mtop.ext.EagleEyeProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mtopsdk.mtop.intf.Mtop;

public class DebugToolsInitializer {
    public static void init(Context app, Object secrets) {
        initDebugTools();
        startMtopMocker(app);
        startTelescope();
        setupEagleEye();
        startApmDebugger();
    }

    public static void startApmDebugger() {
        try {
            // starter is invoked as an instance method, so this class needs an accessible
            // no-argument constructor to build the object it runs on.
            Class<?> clazz = Class.forName("com.taobao.global.test_entry_bundle.util.apm.APMDebugStarter");
            Method method = clazz.getMethod("starter");
            Object object = clazz.newInstance();
            method.invoke(object);

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            Logger.logError("App", "DebugToolsInit", "Failed to start DebugAPM", e);
        }
    }

    public static void initDebugTools() {
        try {
            Class<?> clazz = Class.forName("com.taobao.global.test_entry_bundle.DebugTools");
            Method method = clazz.getMethod("init");
            // A null receiver works only because init is looked up as a static method; for an
            // instance method invoke would throw NullPointerException, which the catch does not
            // list.
            method.invoke(null);

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.logError("App", "DebugToolsInit", "Failed to start DebugTools", e);
        }
    }

    public static void setupEagleEye() {
        EagleEyeProvider.setup();
    }

    public static void startMtopMocker(Context app) {
        try {
            Class<?> clazz = Class.forName("com.alibaba.android.mocker.mtop.MtopMocker");
            Method method = clazz.getMethod("autoStart", Context.class, Mtop.class);
            // The mocker receives the Mtop instance named "INNER", the same name AppBootstrap
            // gives its Mtop data source.
            method.invoke(null, app, Mtop.instance("INNER", app));

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.logError("App", "DebugToolsInit", "Failed to start MtopMocker", e);
        }
    }

    public static void startTelescope() {
        try {
            Class<?> clazz = Class.forName("com.taobao.global.test_entry_bundle.TelescopeEntry");
            Method method = clazz.getMethod("init", Application.class);
            method.invoke(null, PlatformInfo.getApplication());

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.logError("App", "DebugToolsInit", "Failed to start TelescopeEntry", e);
        }
    }

}
