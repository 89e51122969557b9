/*
 * Renders a group-buy status row made of an avatar strip, a styled description line and a
 * countdown timer. bindViewModel shows or hides each part, then bindContent styles the description
 * and bindContentText fills it, possibly starting an icon download. pendingText ties each download
 * to the bind that started it, so a result that arrives after a rebind is dropped.
 */
package com.taobao.global.detail.components.groupbuy.status

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.detail.adapter.ViewHolderCreator
import detail.components.groupbuy.status.GroupBuyStatusViewModel
import app.image.loader.ImageLoader
import app.image.loader.event.ErrorEvent
import app.image.loader.event.ImageCallback
import app.image.loader.event.ImageResult
import app.detail.track.BitmapUtils2
import app.detail.track.CollectionUtils
import app.detail.track.DisplayUtil2
import com.alibaba.global.detail.components.groupbuy.status.GroupContent
import com.alibaba.global.detail.ui.ViewHolderFactory
import com.taobao.global.detail.widget.TimerView
import com.taobao.tmoversea.android.R

class GroupBuyStatusProvider : ViewHolderCreator<GroupBuyStatusProvider.GroupBuyStatusVH> {
    override fun createViewHolder(parent: ViewGroup): GroupBuyStatusVH {
        val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.detail_group_buy_status, parent, false)
        return GroupBuyStatusVH(inflate)
    }

    class GroupBuyStatusVH(itemView: View) :
            ViewHolderFactory.Holder<GroupBuyStatusViewModel>(itemView) {
        val avatars: CascadingView = itemView.findViewById(R.id.groupUserAvatars)!!
        val timer: TimerView = itemView.findViewById(R.id.group_buy_timer)!!
        private val desc: TextView = itemView.findViewById(R.id.group_buy_status_desc)!!

        /**
         * Computed once per holder from 12dp and passed as both the width and the height when a
         * downloaded icon is resized.
         */
        private val iconSize = DisplayUtil2.dpToPx(itemView.context, 12f)

        /**
         * Identity token for the latest icon request. It is set to the new SpannableString when a
         * download starts and cleared whenever the description is bound without one, so the
         * callbacks compare with !== and ignore older results.
         */
        private var pendingText: SpannableString? = null

        /**
         * A null vm returns at once and leaves whatever the previous bind showed; an empty avatar
         * list hides the strip.
         */
        override fun bindViewModel(vm: GroupBuyStatusViewModel?) {
            if (vm == null) {
                return
            }

            if (!CollectionUtils.isEmpty(vm.avatars)) {
                avatars.visibility = View.VISIBLE
                avatars.setAvatars(vm.avatars)
            } else {
                avatars.visibility = View.GONE
            }

            bindContent(vm.groupContent)

            // A value of zero or below, e.g. 0, stops any countdown left from an earlier bind
            // before the timer is hidden; a positive value shows it with the view model's title.
            if (vm.getRemainingTime() <= 0) {
                timer.cancelCountDown()
                timer.visibility = View.GONE
            } else {
                timer.visibility = View.VISIBLE
                timer.setTitleAndTime(vm.getTimeTitle(), vm.getRemainingTime())
            }
        }

        /**
         * This runs only if the holder is registered as an observer of a Lifecycle, and it then
         * cancels the countdown when that lifecycle is destroyed.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public fun onDestroy() {
            timer.cancelCountDown()
        }

        fun bindContent(content: GroupContent?) {
            // A null content also clears pendingText, so an icon still loading for the old content
            // is ignored.
            if (content == null) {
                pendingText = null
                desc.visibility = View.GONE
                return
            }

            desc.visibility = View.VISIBLE

            if (content.textSize > 0) {
                desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, content.textSize)
            } else {
                desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
            }

            if (!TextUtils.isEmpty(content.textColor)) {
                // Color.parseColor throws for strings it can't parse, so a bad value gets the same
                // default as a missing one.
                try {
                    desc.setTextColor(Color.parseColor(content.textColor))
                } catch (e: Exception) {
                    desc.setTextColor(Color.parseColor("#333333"))
                }
            } else {
                desc.setTextColor(Color.parseColor("#333333"))
            }

            bindContentText(content)

        }

        private fun bindContentText(content: GroupContent) {
            // Empty or null text hides the line and clears pendingText, even when an icon URL is
            // present.
            if (TextUtils.isEmpty(content.content)) {
                pendingText = null
                desc.visibility = View.GONE
                return
            }

            desc.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(content.iconUrl)) {
                // the leading character is a placeholder that an icon span replaces
                val text = SpannableString("1 ${content.content}")
                pendingText = text
                // The plain text shows straight away so the line isn't blank while the icon loads;
                // the placeholder appears only once a span covers it.
                desc.text = content.content
                ImageLoader.instance().load(content.iconUrl).apply {
                    setSuccessListener(object : ImageCallback<ImageResult> {
                        override fun onHappen(r: ImageResult?): Boolean {
                            // The callback checks identity against the newest request, and a stale
                            // callback does nothing.
                            if (pendingText !== text) return true
                            // A success that carries no drawable is handled like a failure and
                            // gets the bundled fallback icon.
                            if (r?.drawable == null) {
                                applySuccessIcon(text)
                            } else {
                                val bitmap = BitmapUtils2.resize(
                                        r.drawable.bitmap,
                                        iconSize,
                                        iconSize
                                )
                                // The span covers index 0 only, so the bitmap replaces the
                                // placeholder and the content after the space stays plain text.
                                text.setSpan(
                                        ImageSpan(itemView.context, bitmap),
                                        0,
                                        1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                desc.text = text
                            }
                            return true
                        }
                    })
                    setFailListener(object : ImageCallback<ErrorEvent> {
                        override fun onHappen(e: ErrorEvent?): Boolean {
                            if (pendingText !== text) return true
                            applySuccessIcon(text)
                            return true
                        }
                    })
                }.start()
            } else {
                // Clearing the token here makes any download still pending from an earlier bind
                // drop its result.
                pendingText = null
                desc.text = content.content
            }

        }

        private fun applySuccessIcon(content: SpannableString) {
            val context = itemView.context
            val success = ImageSpan(
                    context,
                    R.drawable.detail_gb_success_icon
            )
            content.setSpan(success, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            desc.text = content
        }
    }
}
