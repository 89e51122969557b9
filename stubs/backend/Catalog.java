// Part of the in-process backend (see Backend): the data files under stubs-data/backend/ (a few
// products with their SKUs, prices and images, a few shops and a few users), read once from the
// class path. The lists are shared and must not be changed; state that changes lives in
// ServerState.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Catalog {
    public static final class Sku {
        public String skuId;
        /** Property name -> value, e.g. {"Color": "Black", "Size": "M"}. */
        public java.util.Map<String, String> props;
        public long price;
        public long originalPrice;
        public int stock;
        public String image;
    }

    public static final class Product {
        public String itemId;
        public String title;
        public String shopId;
        public String categoryId;
        public String brand;
        public String description;
        public String currency;
        public List<String> images;
        public List<Sku> skus;
        public double rating;
        public int reviews;
        public int sold;

        public Sku sku(String skuId) {
            for (Sku sku : skus) {
                if (sku.skuId.equals(skuId)) {
                    return sku;
                }
            }
            return null;
        }

        /** The lowest SKU price. */
        public long minPrice() {
            long min = Long.MAX_VALUE;
            for (Sku sku : skus) {
                min = Math.min(min, sku.price);
            }
            return skus.isEmpty() ? 0 : min;
        }
    }

    public static final class Shop {
        public String shopId;
        public String sellerId;
        public String name;
        public String logo;
        public double rating;
        public int followers;
    }

    public static final class User {
        public String userId;
        public String loginId;
        public String nick;
        public String email;
        public String phone;
        /** The country calling code of the phone, without "+". */
        public String phoneCode;
        public String avatar;
        public String gender;
        public String birthday;
    }

    private static volatile Catalog instance;

    private final List<Product> products;
    private final List<Shop> shops;
    private final List<User> users;

    private Catalog() {
        Gson gson = new Gson();
        products = load(gson, "products.json", new TypeToken<List<Product>>() { }.getType());
        shops = load(gson, "shops.json", new TypeToken<List<Shop>>() { }.getType());
        users = load(gson, "users.json", new TypeToken<List<User>>() { }.getType());
    }

    public static Catalog get() {
        if (instance == null) {
            synchronized (Catalog.class) {
                if (instance == null) {
                    instance = new Catalog();
                }
            }
        }
        return instance;
    }

    private static <T> List<T> load(Gson gson, String name, Type type) {
        try (InputStream in = Catalog.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) {
                throw new IllegalStateException("backend data file missing: " + name);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                List<T> list = gson.fromJson(reader, type);
                return Collections.unmodifiableList(new ArrayList<>(list));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend data file unreadable: " + name, e);
        }
    }

    public List<Product> products() {
        return products;
    }

    public Product product(String itemId) {
        for (Product product : products) {
            if (product.itemId.equals(itemId)) {
                return product;
            }
        }
        return null;
    }

    /** The product that has this SKU, or null. */
    public Product productOfSku(String skuId) {
        for (Product product : products) {
            if (product.sku(skuId) != null) {
                return product;
            }
        }
        return null;
    }

    public List<Shop> shops() {
        return shops;
    }

    public Shop shop(String shopId) {
        for (Shop shop : shops) {
            if (shop.shopId.equals(shopId)) {
                return shop;
            }
        }
        return null;
    }

    /** The users the data file knows; users made at first sign-in are in ServerState. */
    public List<User> users() {
        return users;
    }
}
