/*
 * Holds the CoreContext built by SearchBootstrap.init; null until that runs.
 */
package app.list.padding;

import com.taobao.android.searchbaseframe.CoreContext;

public class SdkHolder {

    public static CoreContext sdk;

}
