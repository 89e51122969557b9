/*
 * Reports a native hook by reflecting over the nested checker class. detect() walks every method
 * that class declares and sets isNativeHook on a fresh Result when any of them carries the native
 * modifier, logging a warning for each one. getHookMethod is written as ordinary Java, so the
 * check only trips when the runtime reports that method as native.
 */
package com.taobao.global.antihook;

import shared.app.core.security.DetectPlugin;
import shared.app.instrument.runtime.classload.ClassLoadRecorder;
import app.log.Logger;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

    /**
     * Detect callee native method to check for hook.<br/>
     * Notice: it will detect all methods defined in 'NativeReplaceChecker'
     */
    public class MethodNativeDetectPlugin implements DetectPlugin {

        static {
            ClassLoadRecorder.record(-89830561);
            ClassLoadRecorder.record(1476004010);
        }

        /**
         * Holds the method whose modifiers detect() inspects; it must stay non-native in source,
         * or detect() would report a hook on every call.
         */
        public static class NativeReplaceChecker implements Serializable {

            static {
                ClassLoadRecorder.record(-1790625123);
                ClassLoadRecorder.record(1028243835);
            }

            /**
             * if xposed is installed,this function maybe hooked
             *
             * @return hook function name
             */
            public String getHookMethod() {
                return "check";
            }
        }

        @Override
        public String getName() {
            return "native";
        }

        @Override
        public Result detect() {
            Result result = new Result();
            // getDeclaredMethods covers only this nested class, not inherited methods, and the
            // loop does not stop at the first match, so several native methods give several
            // warnings but still one flag.
            for (Method method : NativeReplaceChecker.class.getDeclaredMethods()) {
                if (Modifier.isNative(method.getModifiers())) {
                    Logger.warn("AntiHook", "MethodNativeDetectPlugin", "Native function found (could be hooked by Substrate or Xposed)");
                    result.isNativeHook = true;
                }
            }
            return result;
        }
    }
