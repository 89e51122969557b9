// In-process backend handler (see backend.Handlers) of the address pages' render API. Request
// data: "page" ADD (the empty form), EDIT with "addressId" (the form of that address), LIST (the
// user's addresses to manage), SELECT or CATEGORY (to pick one), with an optional "filter" (a
// tag) and "scene". Answers the page (AddressBook).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class AddressRenderHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.taobao.tw.global.address.render";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String page = call.str("page", "LIST");
        switch (page) {
            case "ADD":
                return AddressBook.form(call, null);
            case "EDIT": {
                AddressBook.Entry entry = AddressBook.find(call, call.requireStr("addressId"));
                if (entry == null) {
                    throw ApiException.biz("ADDRESS_NOT_FOUND", "This address no longer exists");
                }
                return AddressBook.form(call, entry);
            }
            case "LIST":
            case "SELECT":
            case "CATEGORY":
                return AddressBook.listPage(call, page, call.str("filter"));
            default:
                throw ApiException.param("page");
        }
    }
}
