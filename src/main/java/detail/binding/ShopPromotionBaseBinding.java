/*
 * Abstract binding base for a shop promotion section that keeps the recycler and scroll text views
 * given by a subclass, along with the current ShopPromotionViewModel.
 */
package detail.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.detail.components.shoppromotion.ShopPromotionViewModel;
import com.taobao.global.detail.widget.ScrollTextView;

public abstract class ShopPromotionBaseBinding extends ViewDataBinding {

    public final RecyclerView mRecycler;
    public final ScrollTextView mScrollText;


    protected ShopPromotionViewModel mModel;

    public ShopPromotionBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                       RecyclerView mRecycler, LinearLayout mPromotions, ScrollTextView mScrollText, ImageView mSectionHeaderMore) {
        super(bindingComponent, root, localFieldCount);
        this.mRecycler = mRecycler;
        this.mScrollText = mScrollText;
    }

    public ShopPromotionViewModel getModel() {
        return mModel;
    }

    /**
     * ShopPromotionSectionBinding stores the model in mModel in its implementation, so getModel
     * returns the last model set, or null before any is set.
     */
    public abstract void setModel(ShopPromotionViewModel mModel);

}
