/*
 * Decides which business models this factory accepts and turns them into sync tasks. isSupportType
 * parses only the protocol header. It accepts header types 1 and 12 when the login identifier
 * matches the one given at construction. createTasks then fully parses each model and packs every
 * message and session body into one MessageAndSessionTask.
 */
package com.taobao.message.ripple.sync.task;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.procotol.ProtocolInfo;
import com.taobao.message.kit.procotol.ProtocolParser;
import com.taobao.message.kit.result.Result;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.sync.executor.BizModel;
import com.taobao.message.sync.executor.inter.BaseTask;
import com.taobao.message.sync.executor.inter.BaseTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class MessageSyncTaskFactory implements BaseTaskFactory {
    /**
     * TAG
     */
    public final static String TAG = "IM_MessageSyncTaskFactory";
    /**
     * 调用者唯一标识
     */
    public String identifier;

    public MessageSyncTaskFactory(String identifier){
        this.identifier = identifier;
    }

    @Override
    public List<BaseTask> createTasks(List<BizModel> taskModels) {
        // Exactly one task is returned per call; when no model parses, that task holds only empty
        // lists.
        List<BaseTask> synctasks = new ArrayList<BaseTask>();
        MessageAndSessionTask messageAndSessionTask = new MessageAndSessionTask();
        for (BizModel model : taskModels) {
            // Models that fail to parse, have no data, or carry a body that is neither a
            // MessageModel nor a SessionModel are skipped without error.
            Result result = ProtocolParser.process(model.getBizData());
            if(result.isSuccess()&&result.getData()!=null){
                if (((ProtocolInfo) result.getData()).bodyEntity instanceof MessageModel) {
                    messageAndSessionTask.addMessage((MessageModel)((ProtocolInfo) result.getData()).bodyEntity, model.isFirstSync(), model.isHasMore(), model.getFromTaskId());
                }else if (((ProtocolInfo) result.getData()).bodyEntity instanceof SessionModel) {
                    messageAndSessionTask.addSession((SessionModel)((ProtocolInfo) result.getData()).bodyEntity, model.getFromTaskId());
                }
            }
        }
        synctasks.add(messageAndSessionTask);
        return synctasks;
    }

    @Override
    public boolean isSupportType(int namespace, int accountType, String accountId, BizModel bizModel) {
        Result<ProtocolInfo> result =ProtocolParser.processHead(bizModel.getBizData());
        if(result.isSuccess()&&result.getData()!=null){
            String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespace,accountType,accountId);
            // TextUtils.equals treats two nulls as equal, so a null login identifier matches a
            // factory built with null.
            if((result.getData().header.type== 1 ||result.getData().header.type== 12)&&TextUtils.equals(identifier,this.identifier)){
                return true;
            }
        }
        return false;
    }
}
