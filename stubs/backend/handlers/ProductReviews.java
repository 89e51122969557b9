// Part of the in-process backend, detail handlers: the products that have a video
// (stubs-data/backend/reviews.json: its cover image, its stream and size), shown first in the
// product page's gallery.
package backend.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

final class ProductReviews {

    static final class Review {
        String itemId;
        String reviewId;
        String username;
        int rating;
        String time;
        String skuText;
        String content;
    }

    private static volatile List<Review> all;

    private ProductReviews() {
    }

    /** The reviews of an item, newest first as the file lists them; none when it has none. */
    static List<Review> of(String itemId) {
        if (all == null) {
            synchronized (ProductReviews.class) {
                if (all == null) {
                    all = DataFiles.list("reviews.json", new TypeToken<List<Review>>() { }.getType());
                }
            }
        }
        List<Review> reviews = new ArrayList<>();
        for (Review r : all) {
            if (r.itemId.equals(itemId)) {
                reviews.add(r);
            }
        }
        return reviews;
    }
}
