/*
 * Builds a CoreContext from chained settings. display() writes the screen figures straight into
 * ScreenConfig's static fields when it is called, while the other setters only store their values
 * until build(). build() first hands the error callback to ToastUtil, then makes the context, then
 * installs two business configs by class name through reflection, so this class needs no
 * compile-time link to them.
 */
package com.taobao.android.searchbaseframe;

import android.content.Context;

import com.taobao.android.searchbaseframe.util.ToastUtil;

/**
 * Makes the CoreContext of the app: screen figures, settings, error callback, and the result-page
 * and recommend configs installed (each through its kept static install method).
 */
public class CoreBootstrap {

    /** Collects the settings of a CoreContext; build() makes it. */
    public static class CoreConfigBuilder {
        private Context context;
        private SdkConfig sdkConfig;
        private String bizName;
        private ToastUtil.Callback errorCallback;

        public CoreConfigBuilder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The figures reach ScreenConfig here, not in build(), so they apply to the whole process
         * even if build() is never called, and a later call overwrites them.
         */
        public CoreConfigBuilder display(float density, int screenHeight, int screenWidth, int statusBarHeight, String version) {
            ScreenConfig.init(density, screenHeight, screenWidth, statusBarHeight);
            return this;
        }

        public CoreConfigBuilder bizName(String bizName) {
            this.bizName = bizName;
            return this;
        }

        public CoreConfigBuilder sdkConfig(SdkConfig sdkConfig) {
            this.sdkConfig = sdkConfig;
            return this;
        }

        public CoreConfigBuilder errorCallback(ToastUtil.Callback callback) {
            this.errorCallback = callback;
            return this;
        }

        /**
         * The callback is set only when one was given, so an earlier one stays in place; the
         * result page config is installed before the recommend config.
         */
        public CoreContext build() {
            if (errorCallback != null) {
                ToastUtil.setCallback(errorCallback);
            }
            CoreContext core = new CoreContext(context, sdkConfig, bizName);
            install("com.taobao.android.searchbaseframe.business.srp.SFSrpConfig", core);
            install("com.taobao.android.searchbaseframe.business.recommend.RcmdConfig", core);
            return core;
        }

        /** Runs the static install(CoreContext) of the business config className, when present. */
        private static void install(String className, CoreContext core) {
            // install is static, so invoke gets a null target. A missing class is only logged and
            // build() goes on; a missing public install(CoreContext), or an exception thrown
            // inside it, becomes an IllegalStateException.
            try {
                Class.forName(className).getMethod("install", CoreContext.class).invoke(null, core);
            } catch (ClassNotFoundException e) {
                core.getLog().warn("CoreBootstrap", "no " + className);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot install " + className, e);
            }
        }
    }

    public static CoreConfigBuilder builder() {
        return new CoreConfigBuilder();
    }
}
