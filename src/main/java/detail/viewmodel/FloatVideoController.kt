/*
 * Shows, sizes and hides a floating video player in response to video play events. bindState
 * decides visibility and gives the player the MediaPlayCenter found for the lifecycle owner.
 * applyAspectRatio sizes the view and wires the close button once, guarded by layoutApplied until
 * reset clears it. videoGroup and floatVideoCloseBtn must be assigned before any of these methods
 * run.
 */
package detail.viewmodel

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import app.ui.helper.UiUtils2
import app.detail.event.Event2
import app.detail.model.state.VideoSource
import app.video.player.MediaHolderSource
import com.taobao.global.videocenter.ui.VideoView
import com.taobao.mediaplay.MediaPlayCenter
import com.tmall.falsework.servicehub.ServiceHub

// 负责悬浮视频的显示与关闭
class FloatVideoController(private val floatPDPVideoControllerView: VideoView, private val lifecycleOwner: LifecycleOwner) {
    lateinit var videoGroup: Group
    lateinit var floatVideoCloseBtn: View
    private var layoutApplied = false

    /**
     * Looked up again on each read. It is null when there is no holder, and bindState then hides
     * the video.
     */
    val mediaPlayCenter: MediaPlayCenter?
        get() {
            val holderSource = ServiceHub.getLifecycleService<MediaHolderSource>(MediaHolderSource::class.java, lifecycleOwner)
            return holderSource.getHolder()?.playCenter
        }

    // 绑定 view 和 view model
    fun bindState(data: Event2<VideoSource.VideoState>?) {
        if(data == null) return

        val state = data.peekContent()
        if (state.isNeedPlay) {
            applyAspectRatio(state.aspectRatio)
            updateVisibility(View.VISIBLE)
            videoGroup.requestLayout()
            mediaPlayCenter?.also {
                // A different play center is only assigned here; playVideo is called directly only
                // when the same one is already attached.
                if(floatPDPVideoControllerView.mediaPlayer != it){
                    floatPDPVideoControllerView.mediaPlayer = it
                }else{
                    floatPDPVideoControllerView.playVideo()
                }
            } ?: run {
                updateVisibility(View.GONE)
            }
        }else{
            updateVisibility(View.GONE)
        }
    }

    fun applyAspectRatio(aspectRatio: Float) {
        if (layoutApplied) return
       (floatPDPVideoControllerView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // A wide video with ratio 1.5 gets a 135dp height and the ratio "W,1:1.5"; a
                // portrait or square video with ratio 0.75 gets a 158dp width and "W,0.75:1".
                if (aspectRatio > 1) {
                    it.height = UiUtils2.dpToPx(floatPDPVideoControllerView.context, 135)
                    it.dimensionRatio = "W,1:$aspectRatio"
                } else {
                    it.width = UiUtils2.dpToPx(floatPDPVideoControllerView.context, 158)
                    it.dimensionRatio = "W,$aspectRatio:1"
                }
            floatPDPVideoControllerView.setLayoutParams(it)
            floatPDPVideoControllerView.requestLayout()
           floatVideoCloseBtn.setOnClickListener {
               videoGroup.visibility = View.GONE
               floatPDPVideoControllerView.stopVideo()
           }
           layoutApplied = true
        }
    }

    fun reset() {
        layoutApplied = false
        updateVisibility(View.GONE)
    }

    fun updateVisibility(visibility: Int) {
        videoGroup.visibility = visibility
        val constraintLayout = videoGroup.parent as? ConstraintLayout?
        constraintLayout?.also{ videoGroup.updatePreLayout(it) }
        // hide the mute button of the placeholder
        floatPDPVideoControllerView.viewPlaceHolder.mBinding.videoMute.visibility = View.GONE
    }


}
