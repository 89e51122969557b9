/*
 * Recycler adapter that inflates one binding-based holder per row and passes each non-null item to
 * it. A null list counts as zero rows.
 */
package app.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.splash.ui.binding.FirstEnteredItemViewBinding

class IntroAdapter : RecyclerView.Adapter<IntroViewHolder>() {
    var items: List<IntroData>? = null

    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        // Null entries are skipped, so their holder keeps whatever it showed before.
        if (items != null && items?.get(position) != null) {
            holder.bindData(items!![position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
        val binding = FirstEnteredItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IntroViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setData(introList: List<IntroData>) {
        // Keeps the caller's list itself rather than a copy, then redraws all rows.
        this.items = introList
        this.notifyDataSetChanged()
    }
}
