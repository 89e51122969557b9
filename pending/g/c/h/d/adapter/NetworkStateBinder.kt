package g.c.h.d.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.generated.FloorItemBindingBase
import app.common.item.Floor
import app.common.item.LoadingFloor
import com.taobao.tmoversea.android.R
import androidx.databinding.DataBindingUtil

class NetworkStateBinder : BaseFloorBinder<NetworkStateBinder.NetworkStateViewHolder>() {
    override fun getItemViewType(viewModel: Floor): Int? {
        // Only LoadingFloor gets type 1; other floors return null.
        return when (viewModel) {
            is LoadingFloor -> 1
            else -> null
        }
    }

    override fun newViewHolder(parent: ViewGroup, viewType: Int): NetworkStateViewHolder {
        return when (viewType) {
            // 1 is the only type getItemViewType returns; any other value throws below.
            1 -> NetworkStateViewHolder(
                    DataBindingUtil.inflate<FloorItemBindingBase>(
                            LayoutInflater.from(parent.context),
                            R.layout.floor_container_network_state_item,
                            parent, false
                    )
            )
            else -> throw RuntimeException("Unknown viewType of value: $viewType")
        }
    }

    class NetworkStateViewHolder(
            val binding: FloorItemBindingBase
    ) : BaseFloorBinder.BaseFloorViewHolder(binding.root) {
        /**
         * A floor that is not a LoadingFloor sets the binding data to null.
         */
        override fun bind(data: Floor?) {
            binding.setViewModel(data as? LoadingFloor)
        }
    }
}
