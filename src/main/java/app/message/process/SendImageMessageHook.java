/*
 * Send hook that uploads a message's local image before the message goes to the server.
 * hookBeforeSendRemote walks the list, uploads each message that has a "localUrl" in localData,
 * blocks until the callback answers or the wait times out, and writes the returned URL into the
 * message's templateData JSON. The save and remote-update hooks return the list unchanged. Upload
 * time and file size go into the caller's extraData map.
 */
package app.message.process;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.lock.AsyncToSyncLock;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.ripple.datasource.impl.sendmessage.ISendMessageHook;

import app.config.online.JsonUtils;
import app.service.FileUploader;
import app.service.ServiceRegistry;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 发送之前的hook函数，进行图片上传
 */
public class SendImageMessageHook implements ISendMessageHook {

    public List<MessageDO> prepareBeforeSaveToLocalDB(List<MessageDO> messageList, CallContext callContext, Map<String, Object> extraData) {
        return messageList;
    }

    public List<MessageDO> prepareBeforeRemoteUpdate(List<MessageDO> messageList, CallContext callContext, Map<String, Object> extraData) {
        return messageList;
    }

    public List<MessageDO> hookBeforeSendRemote(List<MessageDO> messageList, CallContext callContext, Map<String, Object> extraData) {
        // Messages are handled one after another and the thread blocks on each upload, so several
        // images take the sum of their upload times.
        for (final MessageDO messageObj:messageList) {
            final String localUrl = getLocalUrl(messageObj);
            // Messages without a local path, such as text or card messages, pass through
            // untouched.
            if (TextUtils.isEmpty(localUrl)) {
                continue;
            }
            // These are final locals so the callback can reach them; succeeded is volatile because
            // the callback may run on another thread.
            final UploadResult uploadResult = new UploadResult(false);
            final AsyncToSyncLock lock = new AsyncToSyncLock();
            long startUploadTime = MsgKitTimeUtil.getCurrentTimeStamp();
            ServiceRegistry.getInstance().getService(FileUploader.class).uploadFile(localUrl, new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(String key, String fileUrl, Object turbo) {
                    // An empty URL counts as a failure, and onError only releases the lock.
                    if (TextUtils.isEmpty(fileUrl)) {
                        onError("-1", null, turbo);
                    } else {
                        try {
                            //修改templateData模版数据，增加URL
                            JSONObject jsonObject = JsonUtils.parseObject(messageObj.templateData);
                            jsonObject.put(key, fileUrl);
                            messageObj.templateData = JsonUtils.toJSONString(jsonObject);
                            uploadResult.succeeded = true;
                            lock.tryNotify();
                        } catch (Exception e) {
                            onError("-1", null, turbo);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object turbo) {
                    lock.tryNotify();
                }

            });
            //同步上传结果
            lock.tryWait(30 * 1000);
            if (uploadResult.succeeded) {
                // Both values go into the one extraData map, so with several images each upload
                // overwrites the last.
                extraData.put("uploadTime", TimeStamp.getCurrentTimeStamp() - startUploadTime);
                try {
                    // The size is read from the local file; any exception here is ignored, and
                    // only the size is left out.
                    extraData.put("uploadSize", new File(localUrl).length());
                } catch (Exception e) {
                }
            } else {
                // One failed upload makes the whole call return null, even when earlier messages
                // in the list uploaded.
                return null;
            }
        }
        return messageList;
    }

    @Override
    public Object hookBeforeSaveToLocalDB(Object data, Object callContext, Map extraData) {
        return prepareBeforeSaveToLocalDB((List<MessageDO>)data, (CallContext)callContext, extraData);
    }

    @Override
    public Object hookBeforeSendRemote(Object data, Object callContext, Map extraData) {
        return hookBeforeSendRemote((List<MessageDO>)data, (CallContext)callContext, extraData);
    }

    @Override
    public Object hookBeforeUpdateRemoteData(Object data, Object callContext, Map extraData) {
        return prepareBeforeRemoteUpdate((List<MessageDO>)data, (CallContext)callContext, extraData);
    }

    public static class UploadResult {
        public volatile boolean succeeded;

        public UploadResult(boolean s) {
            succeeded = s;
        }
    }

    /**
     * 获取message的本地图片路径地址
     * @param messageObj
     * @return
     */
    public final String getLocalUrl(MessageDO messageObj) {
        try {
            // A null localData throws inside the try and is logged, so the message is treated as
            // having no image.
            Object localUrl = messageObj.localData.get("localUrl");
            return localUrl == null ? null : String.valueOf(localUrl);
        } catch (Exception e) {
            MessageLog.e("SendImageMessageHook", e);
        }
        return null;
    }
}
