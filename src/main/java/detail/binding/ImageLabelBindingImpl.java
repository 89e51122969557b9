/*
 * Concrete binding that loads an image URL into the image view and shows the label text, together
 * with a divider, only when a label is present. Each setter stores its value, sets its own bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears those bits and updates only
 * the views whose inputs changed. Bit 1 is the label, bit 2 the image URL, and bit 4 a full
 * refresh set by invalidateAll and by the constructor.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;
import com.taobao.tmoversea.android.R;

public class ImageLabelBindingImpl extends ImageLabelBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // No id-to-slot map is given, so all four slots that the second constructor reads come
        // from mapBindings alone.
        sViewsWithIds = null;
    }
    public final CardView cardView;
    public final View divider;

    // enumerate all mutable variable flag
    public long mDirtyFlags = -1L;
    public final AppCompatTextView labelView;

    public ImageLabelBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for the label and imageUrl ids; a value of another type under either
        // id fails the String cast.
        if (BindingIds.label == variableId) {
            setLabel((String) variable);
        }
        else if (BindingIds.imageUrl == variableId) {
            setImageUrl((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingIds.imageUrl);
        super.requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.label);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String label = this.label;
        String imageUrl = this.imageUrl;

        // Mask 5 is the label bit or a full refresh, and mask 6 is the image URL bit or a full
        // refresh. After setImageUrl alone the flags are 2, so 2&5 is 0 and the label views stay
        // as they are, while 2&6 is 2 and the image reloads.
        long bindingInvalidFlag = dirtyFlags & 5L;
        boolean labelIsNotNull = false;
        if (bindingInvalidFlag != 0L) {
            labelIsNotNull = label != null;
        }

        long bindingFlag = dirtyFlags & 6L;
        if (bindingFlag != 0L) {
            // Passes a loading drawable and an error drawable, both taken from the image view's
            // context, along with the URL; a null URL is still handed to the loader.
            ImageBinder.loadImage(this.imageView, imageUrl, AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.image_default_loading), null, AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.image_default_error), null, null, null, null, null);
        }
        if (bindingInvalidFlag != 0L) {
            // A null label passes false for both the divider and the label view and sets null
            // text; any non-null label, including an empty one, passes true.
            ViewVisibility.setVisibleIf(this.divider, labelIsNotNull);
            TextViewBindingAdapter.setText(this.labelView, label);
            ViewVisibility.setVisibleIf(this.labelView, labelIsNotNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public ImageLabelBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
                super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            );
        // Slot 0 is the card root, 1 the image, 2 the divider and 3 the label view; each view's
        // tag is cleared once the view has been captured.
        this.imageView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.labelView = (AppCompatTextView) bindings[3];
        this.labelView.setTag(null);
        setRootTag(root);
        // Setting bit 4 here makes the first executeBindings apply both the image and the label
        // state.
        invalidateAll();
    }
}
