/*
 * Creates floor view holders of type VH for a parent group that may be null.
 */
package ultron.floor.delegate

import android.view.ViewGroup
import app.common.item.Floor
import com.alibaba.global.floorcontainer.support.ViewHolderFactory

interface FloorViewHolderFactory<VH : ViewHolderFactory.Holder<out Floor>> {
    fun createViewHolder(parent: ViewGroup?): VH
}
