// Part of the in-process backend, detail handlers: the products that have a video
// (stubs-data/backend/videos.json: its cover image, its stream and size), shown first in the
// product page's gallery.
package backend.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ProductVideos {

    static final class Video {
        String itemId;
        String coverImgUrl;
        String originStream;
        int width;
        int height;
    }

    private static volatile List<Video> all;

    private ProductVideos() {
    }

    /** The video of an item, or null when it has none. */
    static Video of(String itemId) {
        if (all == null) {
            synchronized (ProductVideos.class) {
                if (all == null) {
                    all = DataFiles.list("videos.json", new TypeToken<List<Video>>() { }.getType());
                }
            }
        }
        for (Video v : all) {
            if (v.itemId.equals(itemId)) {
                return v;
            }
        }
        return null;
    }
}
