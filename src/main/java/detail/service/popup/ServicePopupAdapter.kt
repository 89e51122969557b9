/*
 * Lists service items in a popup RecyclerView, giving each row its own ServiceItemViewModel and
 * turning link events into navigation. setData replaces the adapter's list and refreshes every
 * row, and onCreateViewHolder inflates a data-bound row. bind builds a fresh item model on every
 * binding, attaches it to the layout and observes its URL events with the shared LifecycleOwner.
 * Non-empty URLs go to the global navigator with a fixed spm value, and navigation errors are
 * logged instead of thrown.
 */
package detail.service.popup

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.GlobalEngine
import app.detail.service.ServiceItemViewModel
import app.util.Logger
import com.alibaba.global.detail.components.service.ServiceDataModel
import com.taobao.tmoversea.android.R
import detail.binding.SelectableItemBinding

class ServicePopupAdapter(private val owner : LifecycleOwner) : RecyclerView.Adapter<ServicePopupAdapter.ServiceViewHolder>() {

    val items: MutableList<ServiceDataModel.ServiceItem> = ArrayList()

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val binding: SelectableItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_popup_service_item, parent, false
        )
        return ServiceViewHolder(binding, owner)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null list clears every row, and the elements are added into the adapter's own list.
     */
    fun setData(list: List<ServiceDataModel.ServiceItem>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    class ServiceViewHolder(private val binding: SelectableItemBinding, private val owner : LifecycleOwner) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept so the previous item's URL observers can be removed when this holder is rebound.
         */
        private var boundModel: ServiceItemViewModel? = null

        init {
            // Set once per holder so clickable spans in the subtitle respond to taps.
            binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()
        }

        fun bind(item: ServiceDataModel.ServiceItem) {
            binding.lifecycleOwner = owner
            // Without this removal, a recycled holder would keep observing old item models, and
            // their URL events would still trigger navigation.
            boundModel?.getUrlEvents()?.removeObservers(owner)
            val itemModel = ServiceItemViewModel(item)
            boundModel = itemModel
            binding.itemModel = itemModel
            itemModel.getUrlEvents().observe(owner, Observer {

                try {
                    // Null or empty URLs are ignored.
                    if (!it.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("spm", "a2w01.pdp.service.link")
                        GlobalEngine.getInstance().addressSource.navigate(
                            binding.titleView.context,
                            it, 0, bundle, null, 0
                        )
                    }
                } catch (e: Exception) {
                    // Any exception from navigation is caught here and logged, so a bad URL does
                    // not crash the popup.
                    Logger.error(
                            "ProductDetailActivity",
                            "navigation error $e")
                }
            })
        }
    }
}
