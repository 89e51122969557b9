// Part of the in-process backend, detail handlers: the products that have a video
// (stubs-data/backend/videos.json: its cover image, its stream and size), shown first in the
// product page's gallery.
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
                    try (InputStream in = ProductVideos.class.getResourceAsStream("/backend/videos.json");
                         Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        List<Video> list = new Gson().fromJson(reader, new TypeToken<List<Video>>() { }.getType());
                        all = Collections.unmodifiableList(new ArrayList<>(list));
                    } catch (Exception e) {
                        throw new IllegalStateException("backend data file unreadable: videos.json", e);
                    }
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
