// Part of the in-process backend (see backend.Handlers): the seller accounts of
// stubs-data/backend/sellers.json (a seller signs in with its account name; its shop is in
// shops.json) and the signed-in seller's settings kept in that user's state. Used by the Seller*
// handlers of the seller screens.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.Catalog;
import backend.ServerState;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;

final class Sellers {
    private Sellers() {
    }

    static final class Field {
        String name;
        String label;
        String type;
        String elementValue;
        List<Choice> alternativeList;
    }

    static final class Choice {
        String value;
        String text;
    }

    static final class Address {
        String addressType;
        String addressTypeLabel;
        String addressId;
        String detailedAddress;
        String city;
        String district;
        String postCode;
    }

    static final class Staff {
        long userId;
        String name;
        String email;
    }

    static final class Seller {
        String loginId;
        String sellerId;
        String shopId;
        int sellerType;
        List<Field> account;
        List<Field> business;
        List<Address> addresses;
        List<Staff> staff;
    }

    private static volatile List<Seller> all;

    static List<Seller> all() {
        if (all == null) {
            all = DataFiles.list("sellers.json", new TypeToken<List<Seller>>() { }.getType());
        }
        return all;
    }

    /** The seller account of this user, or null for a buyer. */
    static Seller of(Catalog.User user) {
        if (user == null || user.loginId == null) {
            return null;
        }
        String key = user.loginId.toLowerCase(Locale.ROOT);
        for (Seller seller : all()) {
            if (seller.loginId.toLowerCase(Locale.ROOT).equals(key)) {
                return seller;
            }
        }
        return null;
    }

    /** The signed-in seller, else FAIL_SYS_SESSION_EXPIRED (signed out) or NOT_SELLER (a buyer). */
    static Seller require(ApiCall call) throws ApiException {
        Seller seller = of(call.requireUser());
        if (seller == null) {
            throw ApiException.biz("NOT_SELLER", "This account has no shop");
        }
        return seller;
    }

    /** The signed-in seller's own state (settings the seller saved). */
    static ServerState.UserState state(ApiCall call) throws ApiException {
        require(call);
        return call.userState();
    }
}
