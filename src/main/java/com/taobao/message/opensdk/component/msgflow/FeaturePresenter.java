/*
 * Base for optional message-flow features. onCreate stores the host, which gives access to the
 * view, the message list, message lookup and message removal. Every other hook is an empty default
 * that subclasses override as needed.
 */
package com.taobao.message.opensdk.component.msgflow;

import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.List;

public class FeaturePresenter {
    //上层组件
    public Host mContainer;

    public Host getHost() {
        return mContainer;
    }

    public void onCreate(Host host) {
        mContainer = host;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onListScrolled(int dx, int dy) {

    }

    public void onMessageHandleBefore(int type, List<MessageDO> messageVOList) {

    }

    public void onCache(int type, List<MessageDO> messageVOList, int failCount, String errorMessage) {

    }

    public void onMessageLoad(int type, List<MessageDO> messageVOList) {

    }

    public void onMessageLoadFail(int type, String errorMessage) {

    }

    public void onMessageDeleted(MessageDO messageDO) {

    }


    /**
     * Implemented by MessageFlowPresenter, whose getMessageVO answers null.
     */
    public interface Host {
        MessageFlowView getView();

        ObservableList<MessageDO> getMessageList();

        MessageVO getMessageVO(Code code);

        void removeMessages(List<MessageDO> messages);
    }
}
