/*
 * Contract for loading and saving auto-reply settings, with results reported through a separately
 * set AutoReplyCallback.
 */
package quickreply.presenter;

import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyInfo;

public interface AutoReplyService {
    /**
     * 拉取自动回复设置
     */
    void fetchAutoReply();
    void setCallback(AutoReplyCallback callback);

    /**
     * 保存自动回复设置
     * @param info 自动回复设置
     */
    void saveAutoReply(AutoReplyInfo info);

}
