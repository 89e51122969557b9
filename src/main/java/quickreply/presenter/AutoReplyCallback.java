/*
 * Receives the loaded auto-reply settings, and the outcome of each save.
 */
package quickreply.presenter;

import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyInfo;

public interface AutoReplyCallback {
    void onAutoReplyLoaded(AutoReplyInfo autoReplyInfo);
    void onSaveSuccess();
    void onSaveFailure();
}
