// Stand-in for the maker's network-channel SDK's session centre, reached only under the shrunk name e.a.j_2:
// w(context, appKey, env) sets it up; it opens no session here (requests go to the in-process backend).
package e.a;

import android.content.Context;

import anet.channel.entity.ENV;

public class j_2 {
    public static volatile String appKey;
    public static volatile ENV env;

    public static void w(Context context, String appKey, ENV env) {
        j_2.appKey = appKey;
        j_2.env = env;
    }
}
