/*
 * Hides the mute control of the base video controller: after the parent inflates its views, and
 * again after every controller visibility change, the mute button is set to GONE.
 */
package com.taobao.global.detail.widget.video

import android.content.Context
import android.view.View

import app.video.controller.VideoControllerView
import com.taobao.global.videocenter.ui.VideoView

class PDPVideoViewPlaceHolder : VideoControllerView() {
    override fun inflateView(context: Context, videoView: VideoView) {
        super.inflateView(context, videoView)
        mBinding.videoMute.visibility = View.GONE
    }

    override fun setControllerVisibility(visibility: Int, videoView: VideoView, windowMode: Int) {
        super.setControllerVisibility(visibility, videoView, windowMode)
        // Running after the super call means this line decides the mute button's final visibility,
        // whatever the parent set.
        mBinding.videoMute.visibility = View.GONE
    }
}
