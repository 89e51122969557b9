// Stand-in for the muise runtime's storage answers, reached only under the shrunk name g.r.f.s.q.e.a.b_2:
// a(callback) answers a call with a missing key or value, b(callback) a call with no storage adapter.
package g.r.f.s.q.e.a;

import com.alibaba.fastjson.JSONObject;

import ext.runtime.framework.sdk.bridge.MUSCallback;

public final class b_2 {
    private b_2() {
    }

    public static void a(MUSCallback callback) {
        answer(callback, "invalid_param");
    }

    public static void b(MUSCallback callback) {
        answer(callback, "no_storage_adapter");
    }

    private static void answer(MUSCallback callback, String data) {
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("result", "failed");
            result.put("data", data);
            callback.invoke(result);
        }
    }
}
