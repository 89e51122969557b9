/*
 * get builds a new TMGMediaPlayerServiceImpl on each call. setValue stores nothing and only
 * releases the holder of the given source.
 */
package app.video.player

import com.taobao.global.videocenter.TMGMediaPlayerServiceImpl
import util.holder.ValueHolder

class MediaServiceProvider : ValueHolder<MediaHolderSource> {
    override fun get(): MediaHolderSource {
        return TMGMediaPlayerServiceImpl()
    }

    override fun setValue(value: MediaHolderSource?) {
        value?.getHolder()?.release()
    }
}
