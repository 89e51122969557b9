// In-process backend handler (see backend.Handlers) of the address delete API. Request data:
// "addressId". Removes the user's address; when it was the default, the first remaining address
// becomes the default. Answers the ids left.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import java.util.List;

public class AddressDeleteHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.address.delete";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        AddressBook.Entry entry = AddressBook.find(call, call.requireStr("addressId"));
        if (entry == null) {
            throw ApiException.biz("ADDRESS_NOT_FOUND", "This address no longer exists");
        }
        List<AddressBook.Entry> entries = AddressBook.list(call);
        entries.remove(entry);
        if (entry.isDefault && !entries.isEmpty()) {
            entries.get(0).isDefault = true;
        }
        JsonArray ids = new JsonArray();
        for (AddressBook.Entry left : entries) {
            ids.add(left.id);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("deleted", entry.id);
        answer.add("addressIds", ids);
        return answer;
    }
}
