/*
 * Converts stored mix inbox rows to inboxes by parsing each row's JSON data, and inboxes to rows
 * by writing each inbox's key and JSON. Both methods return null for a null list and skip null or
 * unparseable entries, so the output can be shorter than the input.
 */
package com.taobao.message.ripple.utils;

import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.MixInboxModel;
import com.taobao.message.ripple.segment.MixInbox;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between mix inboxes and their stored rows (the key and the inbox as JSON).
 */
public class MixInboxUtils {

    public static List<MixInbox> listParseMixInboxModelToMixInboxDo(List<MixInboxModel> models) {
        if (models == null) {
            return null;
        }
        List<MixInbox> result = new ArrayList<>();
        for (MixInboxModel model : models) {
            // A null row, or a row whose JSON createWithJSON turns into null, is dropped rather
            // than failing the whole list.
            MixInbox mixInbox = model == null ? null : MixInbox.createWithJSON(model.getData());
            if (mixInbox != null) {
                result.add(mixInbox);
            }
        }
        return result;
    }

    public static List<MixInboxModel> listParseMixInboxDoToMixInboxModel(List<MixInbox> mixInboxes) {
        if (mixInboxes == null) {
            return null;
        }
        List<MixInboxModel> result = new ArrayList<>();
        // One local timestamp is used for every row. Create, modify and server time are all set to
        // it, so server time here is the device clock.
        long now = TimeStamp.getCurrentTimeStamp();
        for (MixInbox mixInbox : mixInboxes) {
            if (mixInbox == null) {
                continue;
            }
            MixInboxModel model = new MixInboxModel();
            model.setKey(mixInbox.getKey());
            model.setData(mixInbox.toJSONString());
            model.setCreateTime(now);
            model.setModifyTime(now);
            model.setServerTime(now);
            result.add(model);
        }
        return result;
    }
}
