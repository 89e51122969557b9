// Part of the in-process backend, trade handlers: the signed-in user's shipping addresses as the
// checkout reads them, from the address book the address handlers keep (AddressBook), each as a
// map with "addressId", "name", "phone", "detail", "postCode" and "isDefault".
package backend.handlers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.ApiCall;
import backend.ApiException;

final class Addresses {

    private Addresses() {
    }

    static List<Map<String, Object>> of(ApiCall call) throws ApiException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (AddressBook.Entry entry : AddressBook.list(call)) {
            Map<String, Object> a = new HashMap<>();
            a.put("addressId", entry.id);
            a.put("name", entry.contactName);
            a.put("phone", entry.phone);
            a.put("detail", entry.regionName + " " + entry.detailAddress);
            a.put("postCode", entry.postCode);
            a.put("isDefault", entry.isDefault);
            list.add(a);
        }
        return list;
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
