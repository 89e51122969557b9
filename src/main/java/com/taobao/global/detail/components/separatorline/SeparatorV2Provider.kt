/*
 * Draws a separator from white rounded strips inside a ConstraintLayout root. createViewHolder
 * makes the root, and each bind clears it and adds strips chosen by the data's type. Each strip's
 * height is the corner radius and the gap is the separator height, both converted through
 * DisplayUtil2.scaleToDesign, and strips are inset by DetailSpacing.spacing9 on both sides. The
 * top type gives one top-rounded strip below the gap, and the bottom type gives one bottom-rounded
 * strip above the gap. The medium type gives a bottom-rounded strip, then the gap, then a
 * top-rounded strip.
 */
package com.taobao.global.detail.components.separatorline

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.global.detail.ui.ViewHolderFactory
import com.taobao.tmoversea.android.R
import app.detail.adapter.ViewHolderCreator
import app.detail.track.DetailSpacing
import app.detail.track.DisplayUtil2
import app.util.NullSafe
import detail.separatorline.SeparatorV2ViewModel

class SeparatorV2Provider: ViewHolderCreator<SeparatorV2Provider.Holder> {
    override fun createViewHolder(parent: ViewGroup): Holder {
        return Holder(ConstraintLayout(parent.context).apply {
            // Child strips constrain to this id, so it must stay the root's id.
            id = R.id.detail_component_separator
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    class Holder(private val separatorView: ConstraintLayout): ViewHolderFactory.Holder<SeparatorV2ViewModel>(separatorView) {
        override fun bindViewModel(viewModel: SeparatorV2ViewModel?) {
            // Nothing happens unless viewModel and lifecycleOwner are non-null. A null bizData
            // returns before removeAllViews, so strips from an earlier bind stay in place.
            NullSafe.runIfAllNotNull(viewModel, lifecycleOwner) { it, _ ->
                val bizData = (it.data as SeparatorV2DataModel?)?.bizData ?: return@runIfAllNotNull null
                // Cleared on every bind because the holder is reused; without this, strips would
                // pile up.
                separatorView.removeAllViews()
                val cornerRadius = DisplayUtil2.scaleToDesign(bizData.cornerRadius, separatorView.context)
                // Heights and margins are whole pixels, so converted values are truncated. A
                // converted radius of 12.7 gives a 12 px strip, while the drawable keeps 12.7.
                val separatorHeight = DisplayUtil2.scaleToDesign(bizData.separatorHeight, separatorView.context).toInt()
                val leftRightPadding = DetailSpacing.spacing9.toInt()
                // Any other type, such as the default -1, adds no children.
                when(bizData.type) {
                    SeparatorV2DataModel.TYPE_TOP -> {
                        val view = View(separatorView.context).apply {
                            background = createTopBackground(cornerRadius)
                        }
                        val lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cornerRadius.toInt()).apply {
                            topToTop = R.id.detail_component_separator
                            setMargins(leftRightPadding, separatorHeight, leftRightPadding, 0)
                        }
                        separatorView.addView(view, lp)
                    }

                    SeparatorV2DataModel.TYPE_MEDIUM -> {
                        // The top strip gets an id so that the bottom strip can be placed below
                        // it. With a radius of 12 and a gap of 8, the strips span 12 + 8 + 12 = 32
                        // px.
                        val topView = View(separatorView.context).apply { id =
                            R.id.detail_component_separator_top
                            background = createBottomBackground(cornerRadius)
                        }
                        val topViewHeight = cornerRadius.toInt()
                        val topLayoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topViewHeight).apply {
                            leftMargin = leftRightPadding
                            rightMargin = leftRightPadding
                        }
                        separatorView.addView(topView, topLayoutParams)
                        val bottomView = View(separatorView.context).apply {
                            background = createTopBackground(cornerRadius)
                        }
                        val bottomLayoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topViewHeight).apply {
                            topToBottom = R.id.detail_component_separator_top
                            topMargin = separatorHeight
                            leftMargin = leftRightPadding
                            rightMargin = leftRightPadding
                        }
                        separatorView.addView(bottomView, bottomLayoutParams)
                    }

                    SeparatorV2DataModel.TYPE_BOTTOM -> {
                        val view = View(separatorView.context).apply {
                            background = createBottomBackground(cornerRadius)
                        }
                        val lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cornerRadius.toInt()).apply {
                            bottomToBottom = R.id.detail_component_separator
                            setMargins(leftRightPadding, 0, leftRightPadding, separatorHeight)
                        }
                        separatorView.addView(view, lp)
                    }
                }
                bizData
            }
        }

        /**
         * cornerRadii holds x/y pairs for top-left, top-right, bottom-right and bottom-left, so
         * only the two top corners are rounded.
         */
        private fun createTopBackground(cornerRadius: Float): GradientDrawable {
            val radii = floatArrayOf(
                cornerRadius, cornerRadius, 
                cornerRadius, cornerRadius, 
                0f, 0f, 
                0f, 0f
            )
            return GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadii = radii
            }
        }

        /**
         * The mirror of createTopBackground: only the bottom-right and bottom-left corners are
         * rounded.
         */
        private fun createBottomBackground(cornerRadius: Float): GradientDrawable {
            val radii = floatArrayOf(
                0f, 0f, 
                0f, 0f, 
                cornerRadius, cornerRadius, 
                cornerRadius, cornerRadius
            )
            return GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadii = radii
            }
        }
    }

}
