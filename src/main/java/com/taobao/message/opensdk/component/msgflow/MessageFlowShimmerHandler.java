/*
 * Drives a shimmer placeholder through the message flow: it starts when the feature is created,
 * stops when the page pauses and finishes when messages load. Each step is skipped when no shimmer
 * view was given.
 */
package com.taobao.message.opensdk.component.msgflow;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.widget.shimmer.IShimmerLoadingView;
import com.taobao.message.uicommon.listener.OnPageLifecycleEventListener;
import com.taobao.message.uicommon.type.PageLifecycle;

import java.util.List;

public class MessageFlowShimmerHandler extends FeaturePresenter implements OnPageLifecycleEventListener {
    public IShimmerLoadingView mShimmerLoadingView;

    public MessageFlowShimmerHandler(IShimmerLoadingView shimmerLoadingView) {
        mShimmerLoadingView = shimmerLoadingView;
    }

    /**
     * Does not call super.onCreate, so mContainer stays unset and getHost() returns null for this
     * feature.
     */
    @Override
    public void onCreate(Host host) {
        if (mShimmerLoadingView != null) {
            mShimmerLoadingView.shimmering();
        }
    }

    @Override
    public void onLifecycleEvent(PageLifecycle pageLifecycle) {
        if (PageLifecycle.PAGE_PAUSE.equals(pageLifecycle)) {
            if (mShimmerLoadingView != null) {
                mShimmerLoadingView.stopShimmering();
            }
        }
    }

    @Override
    public void onMessageLoad(int type, List<MessageDO> messageVOList) {
        if (mShimmerLoadingView != null) {
            mShimmerLoadingView.finishShimmering();
        }
    }

}
