// Stand-in for the maker's crash-reporting SDK's configuration, reached only under the shrunk name
// g.c.l.b.h_2: a(item) sets one named value (kept, not used).
package g.c.l.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class h_2 {
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public void a(a_2 item) {
        values.put(item.key, item.value);
    }

    public static class a_2 {
        public final String key;
        public final Object value;

        public a_2(String key, int value) {
            this.key = key;
            this.value = value;
        }
    }
}
