// Stand-in for the maker's remote-config SDK's global settings, reached only under the shrunk name
// g.r.r.a_2: the environment, application context, app key and app version it runs with (kept).
package g.r.r;

import android.content.Context;

import com.taobao.orange.OConstant;

public class a_2 {
    public static volatile OConstant.ENV D = OConstant.ENV.ONLINE;
    public static volatile Context f;
    public static volatile String g;
    public static volatile String i;
}
