// Part of the in-process backend (see backend.Handlers): the seller notice categories and notices
// of stubs-data/backend/seller_notices.json, and each seller's notice settings (sound, category
// switches; all on at first) in the seller's state. Used by the SellerNotice* handlers.
package backend.handlers;

import backend.ServerState;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SellerNotices {
    private SellerNotices() {
    }

    static final class Category {
        long categoryId;
        String categoryKey;
        String categoryCode;
        String displayKey;
        String displayName;
        String icon;
    }

    static final class Notice {
        String msgId;
        String categoryCode;
        String title;
        List<String> content;
        long minutesAgo;
        String url;
    }

    static final class Data {
        List<Category> categories;
        List<Notice> notices;
    }

    private static volatile Data data;

    static Data data() {
        if (data == null) {
            try (InputStream in = SellerNotices.class.getResourceAsStream("/backend/seller_notices.json");
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(reader, Data.class);
            } catch (Exception e) {
                throw new IllegalStateException("backend data file unreadable: seller_notices.json", e);
            }
        }
        return data;
    }

    static Category category(String code) {
        for (Category c : data().categories) {
            if (c.categoryCode.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** Category code -> notified; a category never switched is on. */
    static Map<String, Boolean> switches(ServerState.UserState state) {
        return state.get("sellerNoticeSwitches", HashMap::new);
    }
}
