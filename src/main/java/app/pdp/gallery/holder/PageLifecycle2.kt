/*
 * Declares six page lifecycle callbacks that gallery holders implement.
 */
package app.pdp.gallery.holder

interface PageLifecycle2 {
    fun onPageCreate()
    fun onPageResume()
    fun onPagePause()
    fun onPageStop()
    fun onPageDestroy()
    fun onPageStart()
}
