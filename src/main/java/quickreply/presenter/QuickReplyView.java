package quickreply.presenter;

import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;

import java.util.List;

/**
 * List results arrive on the main thread, posted through the handler in QuickReplyManager.
 */
public interface QuickReplyView {
    /**
     * 更新快捷回复消息列表
     * @param list 回复列表
     */
    void showQuickReplies(List<SellerQuickReplyInfo> list);

    /**
     * 快捷回复消息被删除
     * @param contentId 要删除的回复id
     */
    void onQuickReplyDeleted(String contentId);

    /**
     * 设置空页面可见状态
     * @param visible 是否可见
     */
    void setEmptyVisible(boolean visible);

    /**
     * 设置加载状态
     * @param finished 是否加载完成
     */
    void setLoadingFinished(boolean finished);
}
