/*
 * Builds the highlights section, one text line per entry in the view model's texts LiveData. On
 * each bind the holder removes the old view model's observers for its lifecycleOwner, sets the
 * binding variables and observes the new list. Each update resizes highlightsLayout's children to
 * the list size, creating styled TextViews when more are needed, then writes the texts in order.
 */
package com.taobao.global.detail.components.highlights

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import app.detail.adapter.ViewHolderCreator
import app.util.NullSafe.runIfAllNotNull
import detail.binding.HighlightsBaseBinding
import app.detail.track.DetailSpacing
import app.detail.track.DisplayUtil2
import com.alibaba.global.detail.components.highlights.HighlightsViewModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class HighlightsProvider : ViewHolderCreator<HighlightsProvider.HighlightSectionViewHolder> {
    override fun createViewHolder(parent: ViewGroup): HighlightSectionViewHolder {
        val inflate: HighlightsBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_component_highlights,
            parent,
            false
        )
        return HighlightSectionViewHolder(inflate)
    }

    class HighlightSectionViewHolder(private val binding: HighlightsBaseBinding) :
        DataBindingViewHolder<HighlightsViewModel>(binding) {
        override fun bindViewModel(vm: HighlightsViewModel?) {
            // removeObservers drops every observer this owner registered on the old list, so a
            // recycled holder doesn't also react to the previous view model.
            runIfAllNotNull(binding.viewModel, lifecycleOwner) { viewModel, owner ->
                viewModel.texts.removeObservers(owner)
            }

            binding.viewModel = vm
            binding.priceModel = DetailSpacing
            runIfAllNotNull(binding.viewModel, lifecycleOwner) { vm, owner ->
                vm.texts.observe(owner, androidx.lifecycle.Observer {
                    val highlightsLayout = binding.highlightsLayout
                    // A null list counts as empty. For example, 3 texts over 5 children gives -2,
                    // and the first two views are removed; 5 texts over 3 children gives 2, and
                    // two new views are added.
                    val subStatics: Int = (it?.size ?: 0) - highlightsLayout.childCount

                    if (subStatics < 0) {
                        highlightsLayout.removeViews(0, -subStatics)
                    } else if (subStatics > 0) {
                        // The pixel values come from dp, and the text size is applied with
                        // COMPLEX_UNIT_PX so it isn't converted a second time.
                        val verticalPadding = DisplayUtil2.dpToPx(highlightsLayout.context, 4f)
                        val drawablePadding = DisplayUtil2.dpToPx(highlightsLayout.context, 6f)
                        val textSize = DisplayUtil2.dpToPx(highlightsLayout.context, 13f)
                                .toFloat()

                        for (i in 0 until subStatics) {
                            val tv = AppCompatTextView(highlightsLayout.context)
                            tv.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    textSize
                            )
                            tv.compoundDrawablePadding = drawablePadding
                            tv.setPadding(0, verticalPadding, 0, verticalPadding)
                            highlightsLayout.addView(tv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        }
                    }
                    // The child count now matches the list, so item i goes to child i; a child
                    // that isn't a TextView is skipped.
                    it?.forEachIndexed { index, item ->
                        val view = highlightsLayout.getChildAt(index) as? TextView
                        view?.text = item
                    }
                })
            }
        }
    }
}
