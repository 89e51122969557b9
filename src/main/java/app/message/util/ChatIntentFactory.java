/*
 * Copies an account id, an account type and a conversation's session data and session id into a
 * new CommonIntentData.
 */
package app.message.util;

import com.zalnotra.msg.ui.bases.CommonIntentData;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;

public class ChatIntentFactory {
    public  static CommonIntentData buildIntentData(String busyType, String identity, ConversationDO bundle) {
        CommonIntentData data = new CommonIntentData();

        data.setAccountId(identity);
        data.setAccountType(busyType);
        // The bundle and its sessionCode must be non-null, or this throws a NullPointerException.
        data.setSessionData(bundle.sessionData);
        data.setSessionId(bundle.sessionCode.getId());
        return data;
    }

}
