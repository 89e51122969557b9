// Stand-in for the muise runtime's module call (muise.runtime.framework.sdk.module): runs the method a
// page's script names on one of the page's modules: a public method of that name with as many
// parameters, the script's values converted to the parameter's type (text, number, truth value, JSON).
package muise.runtime.framework.sdk.module;

import com.alibaba.fastjson.JSON;
import com.taobao.android.muise_sdk.MUSDKInstance;
import com.taobao.android.muise_sdk.MUSValue;
import com.taobao.android.muise_sdk.module.MUSModule;

import java.lang.reflect.Method;

import muise.runtime.framework.sdk.invoke.InvokeHelper;
import muise.runtime.framework.sdk.util.MUSLog;

public final class ModuleInvoker {
    private ModuleInvoker() {
    }

    public static Object invoke(MUSDKInstance instance, String moduleId, String methodName, MUSValue[] arguments,
                                InvokeHelper helper) {
        MUSModule module = instance.getModule(moduleId);
        int count = arguments == null ? 0 : arguments.length;
        if (module == null) {
            MUSLog.warn(instance, "no module " + moduleId);
            return null;
        }
        for (Method method : module.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(methodName) || types.length != count) {
                continue;
            }
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                values[i] = convert(arguments[i], types[i]);
            }
            try {
                return method.invoke(module, values);
            } catch (ReflectiveOperationException e) {
                MUSLog.error(instance, "module call failed: " + moduleId + "." + methodName + " " + e);
                return null;
            }
        }
        MUSLog.warn(instance, "no method " + moduleId + "." + methodName);
        return null;
    }

    private static Object convert(MUSValue value, Class<?> type) {
        if (type == MUSValue.class) {
            return value;
        }
        String text = value == null ? null : value.getStringValue();
        if (type == String.class) {
            return text;
        }
        if (type == int.class) {
            return text == null ? 0 : (int) Float.parseFloat(text);
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text == null ? null : JSON.parseObject(text, type);
    }
}
