// In-process backend handler (see backend.Handlers) of the region picker's API. Request data:
// "siteId" (TW) and "addressId": empty for the cities, a city's id for its districts. Answers
// "result", the regions of that level (id, parentId, name, nameLocal, displayName).
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class SubAddressListHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.address.getSubAddressList";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String site = call.str("siteId", "TW");
        if (!"TW".equalsIgnoreCase(site)) {
            throw ApiException.biz("SITE_NOT_SUPPORTED", "Addresses of this region are not supported");
        }
        String parent = call.str("addressId", "");
        JsonArray result = new JsonArray();
        for (AddressBook.Region city : AddressBook.regions()) {
            if (parent.isEmpty() || parent.equals("TW")) {
                result.add(region(city, "TW"));
            } else if (city.id.equals(parent)) {
                for (AddressBook.Region district : city.children) {
                    result.add(region(district, city.id));
                }
            }
        }
        if (result.size() == 0) {
            throw ApiException.biz("REGION_NOT_FOUND", "No such region");
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    static JsonObject region(AddressBook.Region region, String parentId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", region.id);
        o.addProperty("parentId", parentId);
        o.addProperty("name", region.name);
        o.addProperty("nameLocal", region.name);
        o.addProperty("displayName", region.name);
        return o;
    }
}
