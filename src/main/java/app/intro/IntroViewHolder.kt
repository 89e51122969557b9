/*
 * Row holder for the list; binding sets only the item's image drawable.
 */
package app.intro

import androidx.recyclerview.widget.RecyclerView
import app.splash.ui.binding.FirstEnteredItemViewBinding

class IntroViewHolder(val binding: FirstEnteredItemViewBinding): RecyclerView.ViewHolder(binding.root) {
    fun bindData(data: IntroData) {
        binding.itemImage.setImageDrawable(data.imageDrawable)
    }
}
