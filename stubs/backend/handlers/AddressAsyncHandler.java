// In-process backend handler (see backend.Handlers) of the address form's save API. Request data:
// "page" ADD or EDIT and "params", the form as the app's ultron submit module sends it ({"data":
// {key: component}} with the inputs in each component's fields). Checks each field (required,
// mobile and post code formats, a known district, at most 10 addresses), then adds the address or
// changes the edited one; a new default address takes the default from the others. Errors of the
// form answer GLOBAL_UIC_ADDRESS_BLOCK_ERROR (shown in a dialog) and the address limit
// GLOBAL_UIC_ADDRESS_REACHED_MAX_ADDRESS.
package backend.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import java.util.List;
import java.util.Map;

public class AddressAsyncHandler implements ApiHandler {
    static final String BLOCK = "GLOBAL_UIC_ADDRESS_BLOCK_ERROR";
    static final String MAX = "GLOBAL_UIC_ADDRESS_REACHED_MAX_ADDRESS";

    @Override
    public String api() {
        return "mtop.taobao.tw.global.address.async";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String page = call.str("page", "ADD");
        JsonObject params = call.obj("params");
        JsonObject data = params == null ? null : params.getAsJsonObject("data");
        if (data == null) {
            throw ApiException.param("params");
        }
        String name = field(data, "nameinput", "value");
        String mobile = field(data, "mobileinput", "value");
        String regionId = field(data, "areaInput", "locationTreeAddressId");
        String street = field(data, "addressinput", "value");
        String postCode = field(data, "postCode", "value");
        String tag = field(data, "addressTag", "addressTag");
        boolean isDefault = "true".equalsIgnoreCase(field(data, "addressDefault", "value"));
        String editedId = "EDIT".equals(page) ? field(data, "nameinput", "userAddressId") : null;

        if (name == null || name.trim().isEmpty()) {
            throw new ApiException(BLOCK, "Enter the recipient's name");
        }
        if (mobile == null || !mobile.trim().matches(AddressBook.MOBILE_REG)) {
            throw new ApiException(BLOCK, "Enter a mobile number like 0912345678");
        }
        // The form sends the picked path (the root, city and district ids joined by "-", the root
        // may be empty): the district is the one the path ends with.
        AddressBook.Region district = AddressBook.districtAtEnd(regionId);
        if (district == null) {
            throw new ApiException(BLOCK, "Select the city and district");
        }
        if (street == null || street.trim().length() < 4) {
            throw new ApiException(BLOCK, "Enter the street, number and floor");
        }
        if (postCode != null && !postCode.trim().isEmpty() && !postCode.trim().matches(AddressBook.POST_CODE_REG)) {
            throw new ApiException(BLOCK, "Enter a post code of 3, 5 or 6 digits");
        }
        if (postCode != null && !postCode.trim().isEmpty() && !postCode.trim().startsWith(district.postCode)) {
            throw new ApiException(BLOCK, "The post code does not belong to " + district.name);
        }

        List<AddressBook.Entry> entries = AddressBook.list(call);
        AddressBook.Entry entry;
        if (editedId != null) {
            entry = AddressBook.find(call, editedId);
            if (entry == null) {
                throw ApiException.biz("ADDRESS_NOT_FOUND", "This address no longer exists");
            }
        } else {
            if (entries.size() >= AddressBook.MAX_ADDRESSES) {
                throw new ApiException(MAX, "You can keep up to " + AddressBook.MAX_ADDRESSES + " addresses");
            }
            entry = new AddressBook.Entry();
            entry.id = String.valueOf(call.server.nextId());
        }
        AddressBook.Region city = AddressBook.cityOf(district);
        entry.contactName = name.trim();
        entry.phone = mobile.trim();
        entry.regionId = district.id;
        entry.regionName = (city == null ? "" : city.name + " ") + district.name;
        entry.detailAddress = street.trim();
        entry.postCode = postCode == null || postCode.trim().isEmpty() ? district.postCode : postCode.trim();
        entry.tag = "WORK".equals(tag) ? "WORK" : "HOME";
        boolean first = entries.isEmpty() || entries.size() == 1 && entries.contains(entry);
        entry.isDefault = isDefault || first;
        if (entry.isDefault) {
            for (AddressBook.Entry other : entries) {
                if (other != entry) {
                    other.isDefault = false;
                }
            }
        }
        if (editedId == null) {
            entries.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("addressId", entry.id);
        answer.add("address", AddressBook.row(entry));
        return answer;
    }

    /** The field of the first component with this tag, or null. */
    static String field(JsonObject data, String tag, String name) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonObject()) {
                continue;
            }
            JsonObject component = e.getValue().getAsJsonObject();
            if (component.has("tag") && tag.equals(component.get("tag").getAsString())) {
                JsonObject fields = component.getAsJsonObject("fields");
                JsonElement value = fields == null ? null : fields.get(name);
                return value == null || value.isJsonNull() ? null : value.getAsString();
            }
        }
        return null;
    }
}
