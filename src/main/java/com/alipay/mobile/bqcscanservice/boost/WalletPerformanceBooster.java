/*
 * Calls a public static method, chosen by name and parameter types, on a class looked up by its
 * fully qualified name at run time. The four checked reflection failures are logged by message and
 * swallowed, while unchecked ones from getMethod or invoke reach the caller.
 */
package com.alipay.mobile.bqcscanservice.boost;

import com.alipay.mobile.bqcscanservice.LogUtil;

import java.lang.reflect.InvocationTargetException;

public class WalletPerformanceBooster {
    public static void invokeStaticMethod(String methodName, Class[] parameterTypes, Object[] args) {
        try {
            Class.forName("com.alipay.mobile.bqcscanservice.perf.mtk.MtkPpsBooster").getMethod(methodName, parameterTypes).invoke(null, args);
        } catch (IllegalAccessException e) {
            LogUtil.logMessage("WalletPerformanceBooster", e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtil.logMessage("WalletPerformanceBooster", e.getMessage());
        } catch (ClassNotFoundException e) {
            LogUtil.logMessage("WalletPerformanceBooster", e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtil.logMessage("WalletPerformanceBooster", e.getMessage());
        }
    }
}
