/*
 * Declares a share entry point whose false return means the share was not started; outcomes go to
 * the callback.
 */
package share.model;

import com.taobao.global.share.api.ShareRequest;

public interface ShareHandler {
    boolean share(ShareRequest shareRequest, ShareCallback callback);
}
