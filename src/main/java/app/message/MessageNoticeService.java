package app.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.net.MessageNet;
import com.alibaba.global.message.noread.SellerMessageNonReadNumber;

import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class MessageNoticeService {
    private MessageNoticeService() {
    }

    public static class InstanceHolder{
        public static MessageNoticeService instance = new MessageNoticeService();

        public static MessageNoticeService getInstance(){
            return instance;
        }
    }

    public static MessageNoticeService getInstance(){
        return InstanceHolder.getInstance();
    }

    public void handleUnreadMessage(JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                return;
            }
            int type = jsonObject.getIntValue("type");
            //1 未读消息列表
            String categoryCode;
            if (type == 1) {
                categoryCode = jsonObject.getString("cCode");
                if (!TextUtils.isEmpty(categoryCode)) {
                    int count = jsonObject.getIntValue("count");
                    SellerMessageNonReadNumber.getInstance().setCategoryUnread(categoryCode, count);
                }
            }
        } catch (Exception e) {
            Logger.errorWithCause("Message", "NoticeService", "message receive error", e);
        }
    }

    public void markMessageRead(JSONObject params){
        if(params == null){
            return;
        }
        String categoryCode = params.getString("cCode");
        if(TextUtils.isEmpty(categoryCode)){
            return;
        }

        int unreadCount = SellerMessageNonReadNumber.getInstance().getCategoryUnread(categoryCode);
        unreadCount = Math.max(unreadCount - 1,0);
        SellerMessageNonReadNumber.getInstance().updateNoticeNonReadNumber(unreadCount);
        Map<String, String> dataParams = new HashMap<>();
        if(!TextUtils.isEmpty(categoryCode)){
            dataParams.put("categoryCode", categoryCode);
        }
        String msgId = params.getString("msgId");
        if(!TextUtils.isEmpty(msgId)){
            dataParams.put("msgId",msgId);
        }
        String gmtCreate = params.getString("gmtCreate");
        if(!TextUtils.isEmpty(gmtCreate)){
            dataParams.put("gmtCreate",gmtCreate);
        }
        MessageNet.sendHttpRequest("mtop.alibaba.iopnotify.message.read",dataParams,null);
    }
}
