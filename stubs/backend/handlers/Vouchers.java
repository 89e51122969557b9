// Part of the in-process backend, trade handlers: the shops' voucher templates
// (stubs-data/backend/vouchers.json: a fixed discount off an order of a shop that reaches the
// minimum spend), and a voucher's value for a given subtotal.
package backend.handlers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Vouchers {

    static final class Voucher {
        String voucherId;
        String sellerId;
        String title;
        long discount;
        long minSpend;
        int validDays;

        /** The discount this voucher takes off a shop subtotal, 0 below the minimum spend. */
        long valueFor(long subtotal) {
            return subtotal >= minSpend ? Math.min(discount, subtotal) : 0;
        }
    }

    private static volatile List<Voucher> all;

    private Vouchers() {
    }

    static List<Voucher> all() {
        if (all == null) {
            synchronized (Vouchers.class) {
                if (all == null) {
                    try (InputStream in = Vouchers.class.getResourceAsStream("/backend/vouchers.json");
                         Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        List<Voucher> list = new Gson().fromJson(reader, new TypeToken<List<Voucher>>() { }.getType());
                        all = Collections.unmodifiableList(new ArrayList<>(list));
                    } catch (Exception e) {
                        throw new IllegalStateException("backend data file unreadable: vouchers.json", e);
                    }
                }
            }
        }
        return all;
    }

    static List<Voucher> ofSeller(String sellerId) {
        List<Voucher> out = new ArrayList<>();
        for (Voucher v : all()) {
            if (v.sellerId.equals(sellerId)) {
                out.add(v);
            }
        }
        return out;
    }

    static Voucher byId(String voucherId) {
        for (Voucher v : all()) {
            if (v.voucherId.equals(voucherId)) {
                return v;
            }
        }
        return null;
    }
}
