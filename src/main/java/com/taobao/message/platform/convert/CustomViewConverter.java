package com.taobao.message.platform.convert;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.WrapperCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.CustomViewDO;
import com.taobao.message.common.inter.service.type.MessageType;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.tree.ContentNode;

import g.q.i.a.g.d_2;

import java.util.Map;

public class CustomViewConverter {
    public static final String TAG = "CustomViewConverter";

    static {
        d_2.a(2132712749);
    }

    public CustomViewConverter() {
    }

    /**
     * Expects the node's entity data to be a Folder; any other type fails the cast. The folder id
     * serves as the customId, the entity code and the source of the wrapper code.
     */
    public static MessageWrapper convert(ContentNode node, CallContext context) {
        Folder folder = (Folder) node.getEntityData();
        MessageWrapper wrapper = new MessageWrapper();
        wrapper.setWrapperCode(WrapperCodeConverter.fromFolder(folder.getFolderId()));
        wrapper.setMessageType(MessageType.CustomView);
        wrapper.setEntityCode(new Code(folder.getFolderId()));//使用folderId 作为code
        CustomViewDO customViewDO = new CustomViewDO();
        customViewDO.customId = folder.getFolderId();
        customViewDO.code = node.getNodeCode();
        customViewDO.localData = folder.getLocalData();
        // Fields are filled in order. Each number is parsed on its own, so a missing or malformed
        // "nonReadNumber" leaves only nonReadNumber at its default, while the other fields are set.
        try {
            Map<String, String> viewData = folder.getViewData();
            customViewDO.viewData = viewData;
            customViewDO.title = viewData.get("title");
            customViewDO.latestMessageId = viewData.get("lastMessageId");
            customViewDO.latestMessageId = viewData.get("lastMessageId");
            customViewDO.latestMessageContent = viewData.get("content");
            customViewDO.iconUrl = viewData.get("iconUrl");
            // A null or non-numeric value leaves just that field at its default.
            customViewDO.nonReadNumber = toInt(viewData.get("nonReadNumber"));
            customViewDO.remindType = toInt(viewData.get("nonReadDisplayType"));
            customViewDO.latestMessageTime = toLong(viewData.get("lastMessageTime"));
        }catch (Exception e){
            // missing or malformed view data leaves the remaining fields at their defaults
        }
        // Data is attached even when the view data failed to parse, so the wrapper is never
        // dropped for bad view data.
        wrapper.setData(customViewDO);
        return wrapper;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
