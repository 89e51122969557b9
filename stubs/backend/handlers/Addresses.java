// Part of the in-process backend, trade handlers: the signed-in user's shipping addresses as the
// checkout reads them from the user's state (key "addresses": a list of maps with "addressId",
// "name", "phone", "detail", "postCode" and "isDefault", kept by the address handlers).
package backend.handlers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.ApiCall;
import backend.ApiException;

final class Addresses {

    private Addresses() {
    }

    static List<Map<String, Object>> of(ApiCall call) throws ApiException {
        List<Map<String, Object>> list = call.userState().peek("addresses");
        return list == null ? Collections.emptyList() : list;
    }

    /** The address marked default, else the first, else null. */
    static Map<String, Object> defaultOf(ApiCall call) throws ApiException {
        List<Map<String, Object>> list = of(call);
        for (Map<String, Object> a : list) {
            if (Boolean.TRUE.equals(a.get("isDefault")) || "true".equals(String.valueOf(a.get("isDefault")))) {
                return a;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    static Map<String, Object> byId(ApiCall call, String addressId) throws ApiException {
        for (Map<String, Object> a : of(call)) {
            if (String.valueOf(a.get("addressId")).equals(addressId)) {
                return a;
            }
        }
        return null;
    }
}
