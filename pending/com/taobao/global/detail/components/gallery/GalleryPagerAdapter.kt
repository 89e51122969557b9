/*
 * Supplies ViewPager pages for a gallery of images and videos by inflating one image layout per
 * entry in items; tapping a page's image passes pureItemImgUrls and the page index to viewImages.
 * Video entries with source "aliyun" show an embedded controller bound to one shared, lazily
 * created MediaPlayHelper, "youtube" entries show a play icon over the cover, and other entries
 * show only the cover. setPrimaryItem pauses or plays that shared player as the pager settles on a
 * page. Callers fill items and pureItemImgUrls, and the page count comes from items alone.
 */
package com.taobao.global.detail.components.gallery

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.viewpager.widget.PagerAdapter
import androidx.appcompat.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.taobao.global.detail.resources.R
import com.taobao.global.detail.image.load
import com.alibaba.global.detail.components.gallery.GalleryDataModel
import com.taobao.global.detail.widget.VideoControllerView

class GalleryPagerAdapter(
    context: Context,
    private val viewImages: (ArrayList<String>, Int) -> Unit
) :
    PagerAdapter() {
    /**
     * One-shot flag: the first aliyun video page built while it is true starts playback and clears
     * it, so pages built later do not auto-start.
     */
    var autoPlay = false

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    var currentPrimaryItem: GalleryDataModel.GalleryItem? = null
    /**
     * Lazy, so the player helper is only created when an aliyun video page is first built; every
     * video page shares this single instance.
     */
    private val mediaPlayerHelperDelegate = lazy {
        MediaPlayHelper(context)
    }
    val mediaPlayerHelper: MediaPlayHelper
        get() = mediaPlayerHelperDelegate.value

    /**
     * The click handler passes this list with the page index, so its order must match items for
     * the viewer to open the tapped image.
     */
    val pureItemImgUrls: ArrayList<String> = ArrayList()
    val items: ArrayList<GalleryDataModel.GalleryItem> = ArrayList()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = layoutInflater.inflate(
            R.layout.detail_component_gallery_item_image,
            container, false
        )
        val currentItem = items[position]

        view.findViewById<AppCompatImageView>(R.id.image)!!.setOnClickListener {
            viewImages.invoke(pureItemImgUrls, position)
        }

        if (currentItem.isSupportedVideo()) {
            val videoIcon = view.findViewById<ImageView>(R.id.video_icon)!!
            val image = view.findViewById<ImageView>(R.id.image)!!
            val videoContainer = view.findViewById<FrameLayout>(R.id.video_container)!!

            when (currentItem.source) {
                "aliyun" -> {
                    videoContainer.findViewById<VideoControllerView>(R.id.video_controller)!!
                        .setCoverUrl(
                            currentItem.coverUrl
                        )
                    videoContainer.findViewById<VideoControllerView>(R.id.video_controller)!!
                        .setMediaPlayer(mediaPlayerHelper)
                    val helper = mediaPlayerHelper
                    val videoId = currentItem.videoInfo?.videoID
                    // Reloads only when the page's video ID differs from the loaded one, so
                    // building the same video's page again keeps the current media; mute is
                    // re-applied from helper.muted before the new ID is set.
                    if (helper.mediaId != videoId) {
                        // a different video replaces the one loaded before
                        if (helper.mediaId != null) {
                            helper.player.release()
                        }
                        helper.player.mute(helper.muted)
                        helper.player.setMediaId(videoId)
                        helper.mediaId = videoId
                    }
                    mediaPlayerHelper.setMute(currentItem.isMute())
                    mediaPlayerHelper.seekWithPlayWhenPause =
                            currentItem.videoInfo?.seekWithPlayWhenPause ?: false

                    // Runs on every build of an aliyun page, even when the media was not reloaded.
                    mediaPlayerHelper.player.setup()
                    if (autoPlay) {
                        autoPlay = false
                        mediaPlayerHelper.start()
                    }
                    videoIcon.visibility = View.GONE
                    videoContainer.visibility = View.VISIBLE
                    image.visibility = View.GONE
                }
                "youtube" -> {
                    videoIcon.visibility = View.VISIBLE
                    videoContainer.visibility = View.GONE
                    image.visibility = View.VISIBLE
                }
                else -> {
                    videoIcon.visibility = View.GONE
                    videoContainer.visibility = View.GONE
                    image.visibility = View.VISIBLE
                }
            }

            // Video entries load the cover with an opaque light grey ColorDrawable passed
            // alongside the URL, while non-video entries use load's defaults.
            view.findViewById<AppCompatImageView>(R.id.image)!!.load(
                currentItem.coverUrl, ColorDrawable(0xFFEEEEEE.toInt()),
                null, null, null, null, null, null, null
            )
        } else {
            view.findViewById<AppCompatImageView>(R.id.image)!!.load(currentItem.coverUrl)
        }

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A page is identified by the inflated view itself, which instantiateItem returns as its
        // key.
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes the pager destroy and re-create every page on
        // notifyDataSetChanged, so edits to items are always shown.
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val newItem = items[position]
        // The pager calls this repeatedly for the same page, so the comparison limits player
        // changes to real page switches.
        if (newItem != currentPrimaryItem) {
            // Because of the else-if, a switch from one aliyun video straight to another only
            // pauses and does not play the new one.
            if (currentPrimaryItem?.isAliYunVideo() == true) {// 切出去前一个是视频
                mediaPlayerHelper.pause(1)
            } else if (newItem.isAliYunVideo()) {// 切换到新的视频
                mediaPlayerHelper.play(1)
            }
            currentPrimaryItem = newItem
        }
    }
}
