/*
 * Sends a control hit to UT analytics for a page and arg1, with the given properties and an
 * optional spm value.
 */
package app.message.util;

import android.text.TextUtils;

import com.alibaba.analytics.core.model.LogField;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

public class UtTracker {
    public static void sendControlHit( String page, String arg1, Map<String, String> args, String spmD) {
        if (!TextUtils.isEmpty(spmD)) {
            // spm is added only when spmD is non-empty; a null args map is replaced, otherwise the
            // caller's map itself gains the "spm" entry.
            if(args == null)
                args = new HashMap<String,String>();
            args.put("spm", spmD);
        }

        UTHitBuilders.UTHitBuilder build = new UTHitBuilders.UTControlHitBuilder(page, arg1);

        build.setProperties(args);

        Map<String, String> par = build.build();

        // ARG1 is written into the built map after build, so the sent map carries arg1 under that
        // field.
        par.put(LogField.ARG1.toString(), arg1);

        UTTracker dt = UTAnalytics.getInstance().getDefaultTracker();
        dt.send(par);
    }
}
