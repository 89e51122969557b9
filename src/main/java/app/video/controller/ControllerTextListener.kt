/*
 * Callback contract for pushing title, subtitle and time text, each of which may be null.
 */
package app.video.controller

interface ControllerTextListener {
    fun setTitle(text: String?)
    fun setSubtitle(text: String?)
    fun setTime(text: String?)
}
