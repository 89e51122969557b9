/*
 * Binds one PromotionDataModel.PromotionItem to a row made of an icon and a text.
 * setPromotionItem() and invalidateAll() mark bits and request a rebind, and executeBindings()
 * then reads the item's text and icon URL and applies both together. No LiveData is involved, so
 * the binding observes nothing and onFieldChange() never reports a change.
 */
package detail.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.promotions.PromotionDataModel;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;

 public class PromotionBinding extends PromotionItemBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces that with 0x2.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout root;

    public PromotionBinding(DataBindingComponent bindingComponent, View root) {
        // Three view slots: 0 root layout, 1 icon, 2 text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BindingIds.data is accepted; any other id returns false.
        if (BindingIds.data== variableId) {
             setPromotionItem((PromotionDataModel.PromotionItem) variable);
        }
        else {
            variableSet = false;
            }
            return variableSet;
    }

    /**
     * Bit 0 is the promotion item; invalidateAll uses bit 1. Mask 0x3 in executeBindings() matches either.
     */
    @Override
    public void setPromotionItem(PromotionDataModel.PromotionItem item) {
        this.promotionItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.data);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PromotionDataModel.PromotionItem promotionItemGetter = this.promotionItem;
        String promotionItemGetText = null;
        String promotionItemGetIconUrl = null;
        boolean promotionItemGetIconUrlNonNull = false;
        if ((dirtyFlags & 0x3L) != 0L) {
            if (promotionItemGetter != null) {
                promotionItemGetText = promotionItemGetter.getText();
                promotionItemGetIconUrl = promotionItemGetter.getIconUrl();
            }
            // The icon is shown only when the item has a URL. A null item leaves both the URL and
            // the text null, which hides the icon and passes null text.
            promotionItemGetIconUrlNonNull = promotionItemGetIconUrl != null;
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            ViewVisibility.setVisibleIf(this.icon, promotionItemGetIconUrlNonNull);
            // The URL goes to ImageBinder even when null, and every other loader argument is null.
            ImageBinder.loadImage(this.icon, promotionItemGetIconUrl, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, promotionItemGetText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public PromotionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches an onFieldChange() that always returns false.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.icon.setTag(null);

        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);

        this.text.setTag(null);

        setRootTag(root);

        // Sets bit 1 and requests a rebind, so a pass runs even before any item is set.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
