/*
 * Gives access to an optional MediaPlayerHolder, so callers must handle null.
 */
package app.video.player

interface MediaHolderSource {
    fun getHolder(): MediaPlayerHolder?
}
