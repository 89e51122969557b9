// Stand-in for the image SDK's shared url decider (shrunk names): g() gives it, e(url, level,
// config) decides the url to load; here the url is loaded as given.
package g.r.a0.d;

import com.taobao.tao.image.ImageStrategyConfig;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 g() {
        return INSTANCE;
    }

    public String e(String sourceUrl, int desiredLevel, ImageStrategyConfig config) {
        return sourceUrl;
    }
}
