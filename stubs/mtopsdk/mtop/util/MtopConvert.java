// Stand-in for the RPC gateway SDK's converter (mtopsdk.mtop.util) from a request object to a
// request: the fields API_NAME, VERSION, NEED_ECODE and NEED_SESSION name the call, every other
// non-static field with a value becomes a data parameter (strings as they are, others as JSON);
// and from an answer's JSON to its BaseOutDo class.
package mtopsdk.mtop.util;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;

public final class MtopConvert {
    private static final Gson GSON = new Gson();

    private MtopConvert() {
    }

    /** The answer's JSON bound to the given BaseOutDo class; null when it does not parse. */
    public static BaseOutDo jsonToOutputDO(byte[] jsonData, Class<?> outClass) {
        if (jsonData == null || outClass == null || !BaseOutDo.class.isAssignableFrom(outClass)) {
            return null;
        }
        try {
            return (BaseOutDo) GSON.fromJson(new String(jsonData, java.nio.charset.StandardCharsets.UTF_8), outClass);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static MtopRequest inputDoToMtopRequest(Object input) {
        if (input instanceof MtopRequest) {
            return (MtopRequest) input;
        }
        MtopRequest request = new MtopRequest();
        if (input == null) {
            return request;
        }
        Map<String, String> params = new HashMap<>();
        for (Class<?> c = input.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String name = field.getName();
                if (field.isSynthetic() || name.startsWith("this$") || name.equals("serialVersionUID")
                        || name.equals("ORIGINALJSON")) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(Modifier.isStatic(field.getModifiers()) ? null : input);
                    if ("API_NAME".equals(name)) {
                        if (value != null) request.setApiName(String.valueOf(value));
                    } else if ("VERSION".equals(name)) {
                        if (value != null) request.setVersion(String.valueOf(value));
                    } else if ("NEED_ECODE".equals(name)) {
                        request.setNeedEcode(Boolean.TRUE.equals(value));
                    } else if ("NEED_SESSION".equals(name)) {
                        request.setNeedSession(Boolean.TRUE.equals(value));
                    } else if (!Modifier.isStatic(field.getModifiers()) && value != null && !params.containsKey(name)) {
                        params.put(name, value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                                ? String.valueOf(value) : GSON.toJson(value));
                    }
                } catch (Exception ignored) {
                    // a field that cannot be read is left out of the data
                }
            }
        }
        request.dataParams = params;
        request.setData(ReflectUtil.convertMapToDataStr(params));
        return request;
    }
}
