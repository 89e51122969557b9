/*
 * View holder for floors that have no dedicated view. create inflates a debug layout when
 * DebugConfig is enabled and a plain layout otherwise. bind writes the floor's toString into the
 * debug text view when the layout has one.
 */
package g.c.h.d.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.DebugConfig
import app.common.item.Floor
import com.taobao.tmoversea.android.R

class FallbackViewHolder(itemView: View) : BaseFloorBinder.BaseFloorViewHolder(itemView) {
    private val debugText: TextView? = itemView.findViewById(R.id.floor_container_debug_text)

    /**
     * A null floor shows the text "null".
     */
    override fun bind(data: Floor?) {
        debugText?.text = data.toString()
    }

    companion object {
        fun create(context: Context, parent: ViewGroup): FallbackViewHolder {
            return FallbackViewHolder(LayoutInflater.from(context).inflate(
                if (DebugConfig.isEnabled()) R.layout.floor_container_fallback_debug_floor else R.layout.floor_container_fallback_floor,
                parent, false))
        }
    }
}
