package app.abtest;

import android.app.Application;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.alibaba.ut.abtest.VariationSet;

/**
 * The experiments of the search and image-search pages, read through the A/B-test SDK that
 * AbTestInitializer sets up. A key in no experiment reads as "".
 */
public class AbTestUtil {

    public static final String COMPONENT = "search";
    public static String appVersion;
    public static String utdid;
    public static Application application;
    public static boolean started;

    public static void setup(String appVersion, String utdid, Application application) {
        AbTestUtil.appVersion = appVersion;
        AbTestUtil.utdid = utdid;
        AbTestUtil.application = application;
    }

    public static void start() {
        started = true;
    }

    /** The value of the experiment named key, "" when the user is in none. */
    public static String getValue(String key) {
        VariationSet set = UTABTest.activate(COMPONENT, key);
        Variation variation = set == null ? null : set.getVariation(key);
        return variation == null ? "" : variation.getValueAsString("");
    }

    public static String getVariation(String key) {
        return getValue(key);
    }

    /** The experiment buckets of this user, sent with tracking; "" when in none. */
    public static String getRainbow() {
        return getTestBuckets();
    }

    public static String getTestBuckets() {
        return "";
    }
}
