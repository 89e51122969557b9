package app.detail.model.state

import androidx.lifecycle.LiveData
import app.detail.contract.DetailContract
import app.detail.event.Event2
import com.taobao.mediaplay.MediaPlayCenter

interface VideoSource : DetailContract {
    fun videoState(): LiveData<Event2<Data>>
    /**
     * mediaPlayer may be null, and needPlay and aspectRatio arrive in the same emission.
     */
    data class Data(
        val needPlay: Boolean,
        val aspectRatio: Float,
        val mediaPlayer: MediaPlayCenter?
    )
}
