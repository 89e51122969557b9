// In-process backend (see backend.Handlers), address part: the signed-in user's addresses (kept in
// the user's state) and the address pages as the address render API answers them, in the page
// format the app's ultron parser reads ({"data": {"data", "hierarchy", "container"}}): the add and
// edit forms (name, mobile, region, street, post code, tag, default, save/delete) and the lists
// (one row per address, the add footer, or the empty notice). Regions come from
// stubs-data/backend/regions.json (cities and their districts).
package backend.handlers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import backend.ApiCall;
import backend.ApiException;
import backend.Catalog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AddressBook {
    static final String KEY = "addresses";
    static final int MAX_ADDRESSES = 10;
    static final String MOBILE_REG = "^09\\d{8}$";
    static final String POST_CODE_REG = "^\\d{3}(\\d{2,3})?$";

    /** One of the user's addresses. */
    static final class Entry {
        String id;
        String contactName;
        String phone;
        String regionId;
        String regionName;
        String detailAddress;
        String postCode;
        String tag = "HOME";
        boolean isDefault;
    }

    /** A city or district of the region tree. */
    static final class Region {
        String id;
        String parentId;
        String name;
        String postCode;
        String postCodePre;
        List<Region> children;
    }

    private static volatile List<Region> regions;

    private AddressBook() {
    }

    static List<Region> regions() {
        if (regions == null) {
            synchronized (AddressBook.class) {
                if (regions == null) {
                    try (InputStream in = AddressBook.class.getResourceAsStream("/backend/regions.json");
                         Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        List<Region> list = new Gson().fromJson(reader, new TypeToken<List<Region>>() { }.getType());
                        regions = Collections.unmodifiableList(list);
                    } catch (Exception e) {
                        throw new IllegalStateException("backend data file missing: regions.json", e);
                    }
                }
            }
        }
        return regions;
    }

    /** The district whose id ends the picked path ("root-city-district"), or null. */
    static Region districtAtEnd(String path) {
        if (path == null) {
            return null;
        }
        for (Region city : regions()) {
            for (Region district : city.children) {
                if (path.equals(district.id) || path.endsWith(city.id + "-" + district.id)) {
                    return district;
                }
            }
        }
        return null;
    }

    static Region cityOf(Region district) {
        for (Region city : regions()) {
            if (city.children.contains(district)) {
                return city;
            }
        }
        return null;
    }

    static List<Entry> list(ApiCall call) throws ApiException {
        return call.userState().get(KEY, () -> Collections.synchronizedList(new ArrayList<>()));
    }

    static Entry find(ApiCall call, String id) throws ApiException {
        if (id == null) {
            return null;
        }
        for (Entry entry : list(call)) {
            if (entry.id.equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /** Builds ultron pages: components under a root, each in a native container of its type. */
    static final class Page {
        final JsonObject data = new JsonObject();
        final JsonObject structure = new JsonObject();
        final JsonArray rootChildren = new JsonArray();
        final JsonArray containers = new JsonArray();
        final JsonArray containerTypes = new JsonArray();
        int next = 1;

        Page(String rootTag) {
            JsonObject root = new JsonObject();
            root.addProperty("id", "0");
            root.addProperty("tag", rootTag);
            root.addProperty("type", "root");
            root.add("fields", new JsonObject());
            data.add(rootTag + "_0", root);
        }

        JsonObject add(String tag, JsonObject fields, String position) {
            String id = String.valueOf(next++);
            JsonObject component = new JsonObject();
            component.addProperty("id", id);
            component.addProperty("tag", tag);
            component.addProperty("type", "native$" + tag);
            component.addProperty("submit", "true");
            if (position != null) {
                component.addProperty("position", position);
            }
            component.add("fields", fields);
            data.add(tag + "_" + id, component);
            rootChildren.add(tag + "_" + id);
            String type = "native$" + tag;
            boolean known = false;
            for (int i = 0; i < containerTypes.size(); i++) {
                known |= containerTypes.get(i).getAsString().equals(type);
            }
            if (!known) {
                containerTypes.add(type);
            }
            return component;
        }

        JsonObject build(String rootTag) {
            structure.add(rootTag + "_0", rootChildren);
            JsonObject hierarchy = new JsonObject();
            hierarchy.addProperty("root", rootTag + "_0");
            hierarchy.add("structure", structure);
            JsonObject container = new JsonObject();
            JsonObject nativeContainer = new JsonObject();
            nativeContainer.addProperty("name", "native");
            nativeContainer.addProperty("containerType", "native");
            nativeContainer.addProperty("version", "1");
            nativeContainer.add("type", containerTypes);
            containers.add(nativeContainer);
            container.add("data", containers);
            JsonObject page = new JsonObject();
            page.add("data", data);
            page.add("hierarchy", hierarchy);
            page.add("container", container);
            page.add("linkage", new JsonObject());
            page.add("endpoint", new JsonObject());
            page.add("global", new JsonObject());
            return page;
        }
    }

    static JsonObject input(String label, String value, boolean required, String reg, String errorTip, Entry entry) {
        JsonObject fields = new JsonObject();
        fields.addProperty("label", label);
        fields.addProperty("value", value == null ? "" : value);
        fields.addProperty("required", required);
        if (reg != null) {
            fields.addProperty("reg", reg);
        }
        fields.addProperty("errorTip", errorTip);
        JsonArray checks = new JsonArray();
        if (required) {
            checks.add(check("required", null, errorTip));
        }
        if (reg != null) {
            checks.add(check("regexp", reg, errorTip));
        }
        if (checks.size() > 0) {
            JsonObject checkRule = new JsonObject();
            checkRule.addProperty("checkConfigs", checks.toString());
            fields.add("checkRule", checkRule);
        }
        if (entry != null) {
            fields.addProperty("userAddressId", entry.id);
        }
        return fields;
    }

    /** One of a field's checks as the form checks them while typing and on save. */
    static JsonObject check(String type, String pattern, String message) {
        JsonObject rule = new JsonObject();
        rule.addProperty("type", type);
        if (pattern != null) {
            rule.addProperty("pattern", pattern);
        }
        rule.addProperty("errorMessage", message);
        return rule;
    }

    /** The add form (entry null) or the edit form of entry. */
    static JsonObject form(ApiCall call, Entry entry) throws ApiException {
        Catalog.User user = call.requireUser();
        Page page = new Page("addressForm");
        page.add("nameinput", input("Recipient name", entry == null ? user.nick : entry.contactName, true, "^.{1,32}$",
                "Enter the recipient's name", entry), null);
        page.add("mobileinput", input("Mobile number", entry == null ? user.phone : entry.phone, true, MOBILE_REG,
                "Enter a mobile number like 0912345678", entry), null);
        JsonObject area = input("City / District", entry == null ? "" : entry.regionName, true, null,
                "Select the city and district", entry);
        area.addProperty("rootLocationTreeAddressId", "");
        area.addProperty("rootLocationTreeAddressName", "");
        area.addProperty("rootLocationTreeAddressDisplayName", "");
        if (entry != null) {
            area.addProperty("locationTreeAddressId", entry.regionId);
            area.addProperty("locationTreeAddressName", entry.regionName);
        }
        page.add("areaInput", area, null);
        page.add("addressinput", input("Street address", entry == null ? "" : entry.detailAddress, true, "^.{4,120}$",
                "Enter the street, number and floor", entry), null);
        page.add("postCode", input("Post code", entry == null ? "" : entry.postCode, false, POST_CODE_REG,
                "Enter a post code of 3, 5 or 6 digits", entry), null);
        JsonObject tag = input("Tag", entry == null ? "Home" : tagText(entry.tag), false, null, "", entry);
        tag.addProperty("addressTag", entry == null ? "HOME" : entry.tag);
        tag.addProperty("addressId", entry == null ? "" : entry.id);
        JsonArray tags = new JsonArray();
        for (String t : new String[] {"HOME", "WORK"}) {
            JsonObject item = new JsonObject();
            item.addProperty("tag", t);
            item.addProperty("tagText", tagText(t));
            item.addProperty("content", tagText(t));
            if (entry != null && t.equals(entry.tag)) {
                item.addProperty("addressId", entry.id);
            }
            tags.add(item);
        }
        tag.add("list", tags);
        page.add("addressTag", tag, null);
        JsonObject def = input("Set as default address", String.valueOf(entry == null ? list(call).isEmpty() : entry.isDefault),
                false, null, "", entry);
        page.add("addressDefault", def, null);
        if (entry != null) {
            JsonObject delete = new JsonObject();
            delete.addProperty("addressId", entry.id);
            delete.addProperty("label", "Delete address");
            delete.addProperty("action", "delete");
            page.add("deleteAddress", delete, "footer");
            JsonObject save = new JsonObject();
            save.addProperty("value", "Save");
            save.addProperty("addressId", entry.id);
            page.add("editAddressSave", save, "footer");
        } else {
            JsonObject save = new JsonObject();
            save.addProperty("value", "Save");
            page.add("saveAddress", save, "footer");
        }
        return page.build("addressForm");
    }

    static String tagText(String tag) {
        return "WORK".equals(tag) ? "Work" : "Home";
    }

    static JsonObject row(Entry entry) {
        JsonObject fields = new JsonObject();
        fields.addProperty("userAddressId", entry.id);
        fields.addProperty("addressId", entry.id);
        fields.addProperty("contactName", entry.contactName);
        fields.addProperty("phone", entry.phone);
        fields.addProperty("phonePrefixCode", "+886");
        fields.addProperty("detailAddress", entry.regionName + " " + entry.detailAddress);
        fields.addProperty("postCode", entry.postCode == null ? "" : entry.postCode);
        fields.addProperty("isDefaultShipping", entry.isDefault);
        fields.addProperty("defaultAddressText", "Default");
        fields.addProperty("addressTag", entry.tag);
        fields.addProperty("tagText", tagText(entry.tag));
        fields.addProperty("addressType", "HOME");
        fields.addProperty("addressStatus", "VALID");
        return fields;
    }

    /** The list page (LIST: manage; SELECT or CATEGORY: pick one), default address first. */
    static JsonObject listPage(ApiCall call, String page, String filter) throws ApiException {
        List<Entry> entries = new ArrayList<>(list(call));
        entries.sort((a, b) -> Boolean.compare(b.isDefault, a.isDefault));
        Page p = new Page("addressList");
        if (entries.isEmpty()) {
            JsonObject empty = new JsonObject();
            empty.addProperty("text", "You have no address yet");
            empty.addProperty("icon", "");
            p.add("addressListEmpty", empty, null);
        }
        for (Entry entry : entries) {
            if (filter != null && !filter.isEmpty() && !filter.equalsIgnoreCase(entry.tag)) {
                continue;
            }
            p.add("address", row(entry), null);
        }
        if ("LIST".equals(page)) {
            JsonObject footer = new JsonObject();
            footer.addProperty("leftText", "");
            footer.addProperty("rightText", "Add address");
            p.add("addaddress", footer, "footer");
        } else {
            JsonObject entryRow = new JsonObject();
            entryRow.addProperty("text", "Add address");
            p.add("addressentry", entryRow, "footer");
        }
        return p.build("addressList");
    }

}
