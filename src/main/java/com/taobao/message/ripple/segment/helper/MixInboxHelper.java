/*
 * Records, per session, which time ranges of messages have been synced, and filters messages
 * against those ranges. saveMessageSegment groups a batch by session id and builds one segment
 * spanning the whole batch with createMessageSegment. It then loads or recreates each session's
 * MixInbox, merges the segment in by the chosen mode, and writes the changed inboxes back in one
 * batch replace. selectMessageInSegment loads a session's inbox, picks either its newest segment
 * or the one covering a time, and keeps only the messages inside that segment plus locally
 * generated ones. All storage goes through one MixInboxDaoWrapper built from the identifier.
 */
package com.taobao.message.ripple.segment.helper;

import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.MixInboxModel;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;
import com.taobao.message.ripple.db.dao.MixInboxDaoWrapper;
import com.taobao.message.ripple.segment.MixInbox;
import com.taobao.message.ripple.segment.Segment;
import com.taobao.message.ripple.segment.SegmentTypeConstant;
import com.taobao.message.ripple.utils.MixInboxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixInboxHelper {
    public String mIdentifier;
    public MixInboxDaoWrapper mixInboxDaoWrapper;
    /**
     * A stored inbox is reused only when its version equals this string; otherwise
     * findIfNotCreateMixInbox replaces it with a newly created one.
     */
    public static final String MIXINBOX_VERSION = "0";
    public static final String TAG = "MixInboxHelper";
    /**
     * These are the merge modes for tryAddSegment. ADD, APPEND and REPLACE each call the matching
     * MixInbox method, while NONE, like any other value, leaves the inbox unchanged and keeps it
     * out of the save.
     */
    public static final int MODE_ADD = 0;
    public static final int MODE_REPLACE = 1;
    public static final int MODE_APPEND = 2;
    public static final int MODE_NONE = 3;
    /**
     * This is constant true, so tryAddSegment logs the inbox before and after every attempt.
     */
    public static final boolean LOG_SWITCH = true;

    public MixInboxHelper(String mIdentifier) {
        this.mIdentifier = mIdentifier;
        this.mixInboxDaoWrapper = new MixInboxDaoWrapper(mIdentifier);
    }

    private MixInbox findIfNotCreateMixInbox(String k, CallContext callContext) {
        MixInbox mixInbox = getMixInbox(k, callContext);
        if (mixInbox == null) {
            mixInbox = MixInbox.create(MIXINBOX_VERSION, k);
        } else {
            if (!MIXINBOX_VERSION.equals(mixInbox.getVersion())) {
                mixInbox = MixInbox.create(MIXINBOX_VERSION, k);
            }
        }
        return mixInbox;
    }

    private MixInbox getMixInbox(String k, CallContext callContext) {
        MixInboxModel m = new MixInboxModel();
        m.setKey(k);
        // The query matches by key only. When several rows come back, the first parsed one is
        // used; an empty or null parse gives null.
        List<MixInboxModel> result = mixInboxDaoWrapper.query(m, -1, null, callContext);
        List<MixInbox> mixInboxes = MixInboxUtils.listParseMixInboxModelToMixInboxDo(result);
        if (mixInboxes == null || mixInboxes.size() <= 0) {
            return null;
        }
        return mixInboxes.get(0);
    }

    private boolean saveMixInbox(List<MixInbox> mixInboxes, CallContext callContext) {
        // Converts the inboxes back to models and writes them in one replaceBatch call; that
        // call's boolean becomes the caller's result.
        return mixInboxDaoWrapper.replaceBatch(MixInboxUtils.listParseMixInboxDoToMixInboxModel(mixInboxes), callContext);
    }

    /**
     * select Message In Segment& add sdk send Message
     */
    private MessageQueryResult selectMessageInSegment(List<MessageModel> messages, Segment segment) {
        // Locally generated messages are always kept. Other messages are kept only when the
        // segment holds both their session id and their send time, so a null segment keeps just
        // the local ones. The result also carries the segment's bounds, or -1 for both when there
        // is no segment.
        List<MessageModel> rtnMessages = new ArrayList<>();
        if (messages != null) {
            for (MessageModel message : messages) {
                if (message.getGenerateFromLocal()) {//填充sdk send的消息
                    rtnMessages.add(message);
                } else {
                    if (segment != null && segment.contains(SessionCodeConverter.getSessionId(message.getSessionCode()), message.getSendTime())) {
                        rtnMessages.add(message);
                    }
                }
            }
        }
        MessageQueryResult result = new MessageQueryResult();
        result.setMessages(rtnMessages);
        if (segment == null) {
            result.setSegmentStartTime(-1);
            result.setSegmentEndTime(-1);
        } else {
            result.setSegmentStartTime(segment.getStartTime());
            result.setSegmentEndTime(segment.getEndTime());
        }
        return result;
    }

    /**
     * Groups messages by the session id derived from each session code, keeping input order within
     * each group.
     */
    private Map<String, List<MessageModel>> splitBySessionId(List<MessageModel> messageModels) {
        Map<String, List<MessageModel>> mapper = new HashMap<>();
        for (MessageModel messageModel : messageModels) {
            String key = SessionCodeConverter.getSessionId(messageModel.getSessionCode());
            List<MessageModel> clips = mapper.get(key);
            if (clips == null) {
                clips = new ArrayList<>();
                mapper.put(key, clips);
            }
            clips.add(messageModel);
        }
        return mapper;
    }

    /**
     * Returns true only when the segment was actually merged. An already contained segment or an
     * unknown mode gives false, which keeps the inbox out of the save batch. The finally block
     * logs the JSON before and after on every path, including the early returns.
     */
    private boolean tryAddSegment(String mixInboxKey, MixInbox mixInbox, int type, Segment segment, int mode) {
        String origin = mixInbox.toJSONString();
        try {
            if (mixInbox.isContainSegment(type, segment)) {
                return false;
            }
            if (mode == MODE_ADD) {
                mixInbox.addSegment(type, segment);
            } else if (mode == MODE_APPEND) {
                mixInbox.appendSegment(type, segment);
            } else if (mode == MODE_REPLACE) {
                mixInbox.replaceSegment(type, segment);
            } else {
                return false;
            }
        } finally {
            if (LOG_SWITCH) {
                MessageLog.d(TAG, mixInbox.hashCode() + "|" + type + "|" + segment.toString() + "|" + origin + "|" + mixInbox.toJSONString());
            }
        }
        return true;
    }


    /**
     * The segment starts at the smallest send time, ends at the largest and holds every session id
     * seen. For send times 500, 200 and 800 it covers 200 to 800. Any send time of zero or below
     * turns the whole batch into null, as does a null or empty list.
     */
    public Segment createMessageSegment(List<MessageModel> messages) {
        if (messages != null && !messages.isEmpty()) {
            Segment messageSegment = new Segment();
            long startTime = Long.MAX_VALUE;
            long endTime = Long.MIN_VALUE;
            for (MessageModel messageModel : messages) {
                if (messageModel.getSendTime() <= 0) {//非法消息
                    return null;
                }
                if (messageModel.getSendTime() < startTime) {
                    startTime = messageModel.getSendTime();
                }
                if (messageModel.getSendTime() > endTime) {
                    endTime = messageModel.getSendTime();
                }
                messageSegment.addId(SessionCodeConverter.getSessionId(messageModel.getSessionCode()));
            }
            if (startTime > endTime) {//获取不到任何一个消息的时间戳
                return null;
            }
            if (messageSegment.getIdSet() == null || messageSegment.getIdSet().isEmpty()) {
                return null;
            }
            messageSegment.setStartTime(startTime);
            messageSegment.setEndTime(endTime);
            return messageSegment;
        }
        return null;
    }

    public void deleteAll(CallContext callContext) {
        mixInboxDaoWrapper.deleteAll(callContext);
    }

    public boolean deleteBySessionId(List<String> ids) {
        return mixInboxDaoWrapper.deleteBySessionId(ids);
    }


    /**
     * Every session in the batch receives the same segment. With session A at times 100 and 300
     * and session B at 200, both inboxes get one segment from 100 to 300 holding A and B. When no
     * segment can be built or no inbox changed, true is returned without writing; otherwise the
     * batch save's result is returned.
     */
    public boolean saveMessageSegment(List<MessageModel> messages, int mode, CallContext callContext) {
        for (MessageModel message : messages) {
            MessageLog.d(TAG, message.getMessageCode() + "|" + message.getSendTime());
        }

        List<MixInbox> mixInboxes = new ArrayList<>();
        Map<String, List<MessageModel>> mapper = splitBySessionId(messages);
        Segment segment = createMessageSegment(messages);
        if (segment == null) {
            return true;
        }
        for (Map.Entry<String, List<MessageModel>> item : mapper.entrySet()) {
            MixInbox mixInbox = findIfNotCreateMixInbox(item.getKey(), callContext);
            if (mixInbox == null) {
                throw new RuntimeException("MixInbox drop!");
            }
            if (tryAddSegment(item.getKey(), mixInbox, SegmentTypeConstant.TYPE_MESSAGE, segment, mode)) {
                mixInboxes.add(mixInbox);
            }
        }

        if (mixInboxes.size() <= 0) {
            return true;
        }
        return saveMixInbox(mixInboxes, callContext);
    }


    /**
     * A null key gives null. A negative time asks the inbox for its newest message segment, and
     * any other time asks for the segment covering it. With no stored inbox or no matching
     * segment, the result keeps only locally generated messages and has bounds of -1.
     */
    public MessageQueryResult selectMessageInSegment(String k, long time, List<MessageModel> messages, CallContext callContext) {
        if (k == null) {
            return null;
        }
        MixInbox mixInbox = getMixInbox(k, callContext);
        if (mixInbox != null) {
            Segment segment;
            if (time < 0) {
                segment = mixInbox.findSegment(SegmentTypeConstant.TYPE_MESSAGE, FetchType.FetchTypeNew);
            } else {
                segment = mixInbox.findSegment(SegmentTypeConstant.TYPE_MESSAGE, time);
            }
            if (segment != null) {
                return selectMessageInSegment(messages, segment);
            }
        }
        return selectMessageInSegment(messages, null);
    }
}
