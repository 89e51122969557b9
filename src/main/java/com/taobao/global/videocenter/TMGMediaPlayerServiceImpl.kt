/*
 * Gives callers a MediaPlayerHolder, built and create()d on first access and then reused.
 */
package com.taobao.global.videocenter

import app.video.player.MediaHolderSource
import app.video.player.MediaPlayerHolder

/**
 * @description 播发器基础能力实现类
 */
class TMGMediaPlayerServiceImpl : MediaHolderSource {
    @JvmField
    val playerCenter = lazy {
        val mediaPlayerHolder = MediaPlayerHolder()
        mediaPlayerHolder.create()
        mediaPlayerHolder
    }

    override fun getHolder() = getPlayerCenter()

    fun getPlayerCenter() = playerCenter.value
}
