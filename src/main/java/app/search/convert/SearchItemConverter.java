/*
 * Turns message search hits into list entries for chat record search. toSearchItem fills one entry
 * with a category label, search type 1 and the session id, and picks the other party's avatar and
 * nickname by checking whether the current account sent the message. toSearchItems merges hits
 * that produce equal entries into one and counts them.
 */
package app.search.convert;

import android.text.TextUtils;

import com.zalnotra.msg.ui.search.bean.SearchItemInfo;
import com.zalnotra.msg.ui.search.bean.SearchMessageDTO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：公共向全局模型的转换类.
 */
public class SearchItemConverter {

    /**
     * 全局搜索转化为如下启动参数
     *
     * @param item
     * @return
     */
    public static SearchItemInfo toSearchItem(SearchMessageDTO item, String myAccountId) {
        SearchItemInfo searchItemInfo = new SearchItemInfo();
        searchItemInfo.setCategory(Env.getApplication().getString(R.string.global_im_search_chat_record_category));
        searchItemInfo.setSearchType(1);
        searchItemInfo.setSearchItemId(item.getSessionId());
        // When the current account sent the message, the entry shows the recipient; otherwise it
        // shows the sender, so the entry names the other side of the chat.
        if (isSentByMe(item, myAccountId)) {
            searchItemInfo.setHeadUrl(item.getToHeadUrl());
            searchItemInfo.setNickName(item.getToNickName());
        } else {
            searchItemInfo.setHeadUrl(item.getFromHeadUrl());
            searchItemInfo.setNickName(item.getFromNickName());
        }
        return searchItemInfo;
    }

    /**
     * 批量
     *
     * @param items
     * @return
     */
    public static List<SearchItemInfo> toSearchItems(List<SearchMessageDTO> items, String mAccountId) {
        if (items != null && !items.isEmpty()) {
            List<SearchItemInfo> result = new ArrayList<>();
            int size = items.size();
            SearchItemInfo info;
            for (int i = 0; i < size; i++) {
                info = toSearchItem(items.get(i), mAccountId);
                // Merging depends on SearchItemInfo.equals, and indexOf scans the whole result
                // list for each hit. For example, if three hits produce equal entries, the list
                // holds the first one with a count of 3.
                int index = result.indexOf(info);
                if (index < 0) {
                    info.setMessageCount(1);
                    result.add(info);
                } else {
                    int count = result.get(index).getMessageCount();
                    result.get(index).setMessageCount(count + 1);
                }

            }
            return result;
        }
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        return null;
    }

    //判断这条消息发送的否
    public static boolean isSentByMe(SearchMessageDTO item, String accountId) {
        // A message counts as mine when its sender has both the account type and the user id
        // that the login adapter gives for accountId.
        int senderAccountType = item.getFromAccountType();
        int baseAccountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);
        return senderAccountType == baseAccountType
                && TextUtils.equals(item.getFromAccountId(), ConfigManager.getInstance().getLoginAdapter().getUserId(accountId));
    }
}
