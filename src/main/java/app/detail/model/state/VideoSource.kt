/*
 * Detail contract that publishes video play state as LiveData of Event2: whether to play, the
 * aspect ratio and an optional MediaPlayCenter.
 */
package app.detail.model.state

import androidx.lifecycle.LiveData
import app.detail.contract.DetailContract
import app.detail.event.Event2
import com.taobao.mediaplay.MediaPlayCenter

interface VideoSource : DetailContract {
    fun getVideoPlayLiveData(): LiveData<Event2<VideoState>>
    data class VideoState(
        val isNeedPlay: Boolean,
        val aspectRatio: Float,
        val mediaPlayer: MediaPlayCenter?
    )
}
